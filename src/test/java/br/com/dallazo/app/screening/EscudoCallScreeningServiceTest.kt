/*
 * Drives EscudoCallScreeningService through its binder as the system telecom service does, with an
 * incoming ringing call whose handle is a tel URI or absent. A stub adapter captures the
 * ParcelableCallResponse. The test waits until both the answer and a new history entry exist, then
 * maps the response flags to allow, silence or block. The tests pin the decision order: empty
 * number, then missing session, then the local list, block-all, the backend lookup with mode bands
 * and blocked brands, and finally the cache or a plain allow when the lookup fails.
 */
package br.com.dallazo.app.screening

import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.telecom.Call
import android.telecom.CallScreeningService
import android.telecom.CallScreeningService.ParcelableCallResponse
import android.telecom.ParcelableCall
import br.com.dallazo.app.AppTest
import br.com.dallazo.app.data.DecisionEntry
import com.android.internal.telecom.ICallScreeningAdapter
import com.android.internal.telecom.ICallScreeningService
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

/** Job 16, run as telecom runs it: onBind, then screenCall on the binder. */
class EscudoCallScreeningServiceTest : AppTest() {

    private enum class Outcome { ALLOW, SILENCE, BLOCK }

    /** Screens one incoming call and returns what the service answered and the history entry. */
    private fun screen(numero: String?): Pair<Outcome, DecisionEntry> {
        // History size before the call, so the wait can tell when this call's entry has been
        // written.
        val before = prefs.decisionHistory().size
        var answer: ParcelableCallResponse? = null
        val adapter = object : ICallScreeningAdapter.Stub() {
            override fun onScreeningResponse(id: String?, c: ComponentName?, r: ParcelableCallResponse) {
                answer = r
            }
        }
        val call = ParcelableCall.ParcelableCallBuilder()
            .setId("call-1")
            .setState(Call.STATE_RINGING)
            .setCallDirection(Call.Details.DIRECTION_INCOMING)
            .setCannedSmsResponses(emptyList())
            .setChildCallIds(emptyList())
            .setConferenceableCallIds(emptyList())
            .setHandle(numero?.let { Uri.fromParts("tel", it, null) })
            .createParcelableCall()
        val service = Robolectric.setupService(EscudoCallScreeningService::class.java)
        val binder = service.onBind(Intent(CallScreeningService.SERVICE_INTERFACE))
        ICallScreeningService.Stub.asInterface(binder).screenCall(adapter, call)
        // The answer and the history write may land at different times, so both are awaited before
        // either is read.
        waitUntil { answer != null && prefs.decisionHistory().size > before }
        val r = answer!!
        // Block means disallow plus reject; silence is checked next, and anything else counts as
        // allow.
        val outcome = when {
            r.shouldDisallowCall() && r.shouldRejectCall() -> Outcome.BLOCK
            r.shouldSilenceCall() -> Outcome.SILENCE
            else -> Outcome.ALLOW
        }
        // A block must hide the notification but still leave the call in the log.
        if (outcome == Outcome.BLOCK) assertTrue(r.shouldSkipNotification() && !r.shouldSkipCallLog())
        return outcome to prefs.decisionHistory().first()
    }

    private fun lookup(score: String, marca: String = "TIM") {
        routes["consulta.php"] = """{"ok":true,"encontrado":true,"score":$score,"risco":"alto",
            "smp":{"encontrado":true,"marca":"$marca","prestadora":"x"}}"""
    }

    @Test
    fun lookupDecidesByModeKeepsHistoryAndSendsTheDecision() {
        login()
        lookup("50", "VIVO")
        val (outcome, entry) = screen("+55 11 98765-4321")
        assertEquals(Outcome.SILENCE, outcome)
        // History keeps the normalized number and the lookup's brand and score; at is taken from
        // the entry because the time varies.
        assertEquals(DecisionEntry("5511987654321", "silenciado", "modo", "VIVO", 50, entry.at), entry)
        val sent = JSONObject(request("decisao.php").body.readUtf8())
        // The decision sent to decisao.php carries the number as received, with decidido_por
        // sistema.
        assertEquals(listOf("+55 11 98765-4321", "silenciado", "modo", "sistema"),
            listOf("numero", "status", "motivo", "decidido_por").map { sent.getString(it) })
        assertEquals(50, prefs.getCachedReputation("11987654321")!!.score)

        // Under tranquilo, score 50 is below the silence band, so the same number is allowed. A
        // lower-case blocked brand then blocks it.
        prefs.modo = "tranquilo"
        assertEquals(Outcome.ALLOW, screen("11987654321").first)
        prefs.setBlockedMarcas(setOf("vivo"))
        assertEquals(Outcome.BLOCK, screen("11987654321").first)
    }

    @Test
    fun emptyNumberAndNoLoginAllowWithoutTheBackend() {
        val (empty, e1) = screen(null)
        assertEquals(Outcome.ALLOW, empty)
        assertEquals("liberado" to "vazio", e1.status to e1.motivo)
        lookup("99")
        val (noLogin, e2) = screen("11987654321")
        assertEquals(Outcome.ALLOW, noLogin)
        assertEquals("sem_login", e2.motivo)
        // Without a session nothing reaches the server, neither a lookup nor a decision, even
        // though a route is set.
        assertEquals(0, server.requestCount)
    }

    @Test
    fun localListThenBlockAllComeBeforeTheLookup() {
        login()
        lookup("0")
        prefs.bloquearTudo = true
        prefs.addBlockedNumber("11987654321")
        // The local list is checked before block-all and matches the 0-prefixed variant; such
        // blocks are sent as decided by usuario.
        val (local, e1) = screen("011987654321")
        assertEquals(Outcome.BLOCK, local)
        assertEquals("bloqueado" to "lista_local", e1.status to e1.motivo)
        assertEquals("usuario", JSONObject(request("decisao.php").body.readUtf8()).getString("decidido_por"))

        val (all, e2) = screen("21912345678")
        assertEquals(Outcome.BLOCK, all)
        assertEquals("bloquear_tudo", e2.motivo)
        request("decisao.php")
        assertEquals("two decisions sent, no lookup", 2, server.requestCount)
    }

    @Test
    fun failedLookupFallsBackToTheCacheOrAllows() {
        login()
        // consulta.php has no route here, so every lookup fails with 404 and the cache decides.
        prefs.putCachedReputation("11987654321", 70, "alto", "permitir", "")
        val (cached, e1) = screen("11987654321")
        // With a cached score the mode bands decide, so 70 blocks even though the cached action
        // was permitir.
        assertEquals(Outcome.BLOCK, cached)
        assertEquals("bloqueado" to "cache", e1.status to e1.motivo)
        assertEquals(70, e1.score)

        prefs.putCachedReputation("2133334444", null, "?", "silenciar", "CLARO")
        // With no cached score the cached action is used, and a blocked brand still overrides it.
        assertEquals(Outcome.SILENCE, screen("2133334444").first)
        prefs.setBlockedMarcas(setOf("CLARO"))
        assertEquals(Outcome.BLOCK, screen("2133334444").first)

        val (error, e2) = screen("31999998888")
        assertEquals(Outcome.ALLOW, error)
        assertEquals("liberado" to "erro_rede", e2.status to e2.motivo)
        assertNull(e2.score)
        // A failed lookup with no cache only allows the call; it does not add the number to the
        // local list.
        assertFalse(prefs.isBlockedLocally("31999998888"))
    }
}
