/*
 * Exercises Prefs' local state on a fresh app: the blocked-number list, the reputation cache,
 * decision history, session clearing, the API base URL and DecisionEntry's JSON form. Each test
 * writes through Prefs and reads back. One test writes raw JSON into the escudo shared preferences
 * to fake old data.
 */
package br.com.dallazo.app.data

import android.content.Context
import br.com.dallazo.app.AppTest
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class PrefsTest : AppTest() {

    @Test
    fun localListMatchesVariantsAndRefusesShortNumbers() {
        assertTrue(prefs.addBlockedNumber("(11) 98765-4321"))
        // Nine digits are refused with false. Accepted numbers are stored in normalized 55 form
        // and then match in any variant.
        assertFalse(prefs.addBlockedNumber("987654321"))
        assertEquals(setOf("5511987654321"), prefs.blockedNumbers())
        assertTrue(prefs.isBlockedLocally("011987654321"))
        assertTrue(prefs.isBlockedLocally("+55 11 98765-4321"))
        assertFalse(prefs.isBlockedLocally("11987654320"))
        prefs.removeBlockedNumber("011 98765-4321")
        assertTrue(prefs.blockedNumbers().isEmpty())
    }

    @Test
    fun reputationCacheExpiresAndKeepsTheNewest60() {
        prefs.putCachedReputation("11987654321", null, "baixo", "permitir", "TIM")
        // copy(savedAt = 0) drops the save time so the other fields can be compared, and the
        // lookup works from a formatted variant.
        assertEquals(CachedReputation(null, "baixo", "permitir", "TIM", 0), prefs.getCachedReputation("(11) 98765-4321")!!.copy(savedAt = 0))
        assertNull(prefs.getCachedReputation("11987654321", maxAgeMs = -1))

        // An entry saved one second beyond CACHE_TTL_MS, under its normalized key, counts as
        // expired at the default age.
        val stale = JSONObject().put("5511900000000", JSONObject().put("score", 90).put("at", System.currentTimeMillis() - Prefs.CACHE_TTL_MS - 1000))
        app.getSharedPreferences("escudo", Context.MODE_PRIVATE).edit().putString("rep_cache", stale.toString()).commit()
        assertNull(prefs.getCachedReputation("11900000000"))

        // 81 writes with scores 0 to 80: the 21 oldest, scores 0 to 20, are evicted, which leaves
        // 21 to 80.
        for (i in 0 until 81) prefs.putCachedReputation("11" + (900000000 + i), i, "", "", "")
        assertNull(prefs.getCachedReputation("11900000020"))
        assertEquals(21, prefs.getCachedReputation("11900000021")!!.score)
        assertEquals(80, prefs.getCachedReputation("11900000080")!!.score)
    }

    @Test
    fun historyKeepsTheNewest100First() {
        // 101 entries: the newest comes first, and n1, the oldest, is dropped at the 100 cap.
        for (i in 1..101) prefs.addDecisionLocal(DecisionEntry("n$i", "liberado", "", "", i, i.toLong()))
        val history = prefs.decisionHistory()
        assertEquals(100, history.size)
        assertEquals("n101", history.first().numero)
        assertEquals("n2", history.last().numero)
    }

    @Test
    fun clearSessionKeepsSettingsListsAndHistory() {
        login()
        prefs.usuarioRef = "R1"
        prefs.modo = "radical"
        prefs.addBlockedNumber("11987654321")
        prefs.addDecisionLocal(DecisionEntry("11987654321", "bloqueado", "lista_local", "", null, 1))
        prefs.clearSession()
        assertFalse(prefs.isLoggedIn)
        assertEquals(listOf(null, null, null), listOf(prefs.nome, prefs.email, prefs.usuarioRef))
        assertEquals("radical", prefs.modo)
        assertTrue(prefs.onboardingDone)
        assertEquals(1, prefs.blockedNumbers().size)
        assertEquals(1, prefs.decisionHistory().size)
    }

    @Test
    fun apiBaseUrlReplacesASavedLocalAddress() {
        prefs.apiBaseUrl = "http://192.168.0.5/api"
        assertEquals("http://192.168.0.5/api/", prefs.apiBaseUrl)
        for (local in listOf("http://localhost/api/", "http://127.0.0.1:80/", "http://10.0.2.2/api/")) {
            prefs.apiBaseUrl = local
            assertEquals("https://app.example/api/", prefs.apiBaseUrl)
        }
    }

    @Test
    fun decisionEntryKeepsANullScoreThroughJson() {
        val none = DecisionEntry("5511987654321", "liberado", "vazio", "", null, 5)
        assertEquals(none, DecisionEntry.fromJson(JSONObject(none.toJson().toString())))
        // Score 0 stays 0 through JSON, distinct from the null kept above.
        assertEquals(0, DecisionEntry.fromJson(none.copy(score = 0).toJson())!!.score)
    }
}
