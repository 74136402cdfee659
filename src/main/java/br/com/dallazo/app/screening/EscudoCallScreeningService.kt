/*
 * Screens each incoming call on a background thread by checking, in order, the local block list,
 * the block-everything flag and the login state, and otherwise asking the backend through
 * ApiClient, whose suggested action picks block, silence or allow. resolveAcaoComCache falls back
 * to a reputation cached in Prefs when the lookup throws; if there is no cache, or anything else
 * throws, the call is allowed. After responding, the decision is stored locally and, when logged
 * in, sent to the backend. The shared OkHttpClient's short timeouts bound how long a backend call
 * can run.
 */
package br.com.dallazo.app.screening

import android.telecom.Call
import android.telecom.CallScreeningService
import android.util.Log
import br.com.dallazo.app.EscudoApp
import br.com.dallazo.app.data.ApiClient
import br.com.dallazo.app.data.DecisionEntry
import br.com.dallazo.app.data.PhoneNumbers
import br.com.dallazo.app.data.Prefs
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

/**
 * Triagem de chamadas: lista local, bloquear tudo e consulta de reputação
 * no backend (com cache local em caso de falha).
 */
class EscudoCallScreeningService : CallScreeningService() {

    /**
     * A single worker keeps network work off the thread that calls onScreenCall and runs
     * screenings one at a time in arrival order.
     */
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()

    /**
     * Telecom unbinds the service after each call. Queued screenings still finish, then the worker
     * thread ends.
     */
    override fun onDestroy() {
        executor.shutdown()
        super.onDestroy()
    }

    override fun onScreenCall(callDetails: Call.Details) {
        // For a tel: URI this is the number itself; a missing handle becomes an empty string,
        // which is allowed with motivo "vazio".
        val handle = callDetails.handle?.schemeSpecificPart.orEmpty()
        val prefs = EscudoApp.instance.prefs

        executor.execute {
            // statusFinal and motivo are set on every path, but score and marca only on the API
            // path, so other entries store null and an empty string.
            var response: CallResponse
            var statusFinal = "liberado"
            var motivo = ""
            var marca = ""
            var score: Int? = null
            try {
                // The local list wins over bloquearTudo, and both apply even when logged out; the
                // backend is only consulted for a logged-in user.
                if (handle.isBlank()) {
                    motivo = "vazio"
                    response = allow()
                    statusFinal = "liberado"
                } else if (prefs.isBlockedLocally(handle)) {
                    Log.i(TAG, "Bloqueio local: $handle")
                    statusFinal = "bloqueado"
                    motivo = "lista_local"
                    response = block()
                } else if (prefs.bloquearTudo) {
                    Log.i(TAG, "Bloquear tudo: $handle")
                    statusFinal = "bloqueado"
                    motivo = "bloquear_tudo"
                    response = block()
                } else if (!prefs.isLoggedIn) {
                    motivo = "sem_login"
                    response = allow()
                } else {
                    val api = ApiClient(prefs, screeningClient)
                    // Destructuring is positional, so this order must match the fields of
                    // Quintuple.
                    val (acao, scoreApi, riscoApi, marcaApi, fromCache) =
                        resolveAcaoComCache(api, handle)
                    score = scoreApi
                    marca = marcaApi
                    motivo = if (fromCache) "cache" else "modo"

                    // Any other action, including unknown values from the backend, allows the
                    // call.
                    response = when (acao) {
                        "bloquear" -> { statusFinal = "bloqueado"; block() }
                        "silenciar" -> { statusFinal = "silenciado"; silence() }
                        else -> { statusFinal = "liberado"; allow() }
                    }
                    Log.i(TAG, "Ação=$acao cache=$fromCache risco=$riscoApi nº=$handle")
                }
            } catch (e: Exception) {
                Log.w(TAG, "Falha; permitindo", e)
                // This motivo is recorded for any exception, including the "sem cache" one thrown
                // by resolveAcaoComCache.
                motivo = "erro_rede"
                statusFinal = "liberado"
                response = allow()
            }

            // The response is sent before saving and syncing, so those steps do not delay the
            // verdict.
            respondToCall(callDetails, response)
            prefs.addDecisionLocal(
                DecisionEntry(
                    PhoneNumbers.normalizeBr(handle),
                    statusFinal,
                    motivo,
                    marca,
                    score,
                    System.currentTimeMillis()
                )
            )
            try {
                // The source is "usuario" only for local list blocks and "sistema" for every other
                // motivo; a failed sync is logged and not retried.
                if (prefs.isLoggedIn && handle.isNotBlank()) {
                    ApiClient(prefs, screeningClient).registrarDecisao(
                        handle, statusFinal, motivo,
                        when (motivo) { "lista_local" -> "usuario"; else -> "sistema" }
                    )
                }
            } catch (e: Exception) {
                Log.d(TAG, "Sync decisão falhou: ${e.message}")
            }
        }
    }

    /**
     * Carries the resolved action together with the score, risk and marca that are logged and
     * stored.
     */
    private data class Quintuple(
        val acao: String,
        val score: Int?,
        val risco: String,
        val marca: String,
        val fromCache: Boolean
    )

    /** Tenta a API; em falha usa a reputação em cache local. */
    private fun resolveAcaoComCache(api: ApiClient, handle: String): Quintuple {
        val prefs = EscudoApp.instance.prefs
        return try {
            val consulta = api.consultar(handle, prefs.modo)
            val marca = consulta.smp?.marca.orEmpty()
            // A successful lookup refreshes the cache for this handle, so a later failure reuses
            // the latest answer.
            prefs.putCachedReputation(handle, consulta.score, consulta.risco, consulta.acaoSugerida, marca)
            Quintuple(consulta.acaoSugerida, consulta.score, consulta.risco, marca, fromCache = false)
        } catch (e: Exception) {
            // With no cached entry the exception reaches onScreenCall, which allows the call.
            val cached = prefs.getCachedReputation(handle) ?: throw IllegalStateException("sem cache")
            // The cached action is rebuilt from current settings: a blocked marca wins, then a
            // cached score mapped through the current modo, and only without a score the stored
            // acao; a score cached under an older modo thus gets the new modo's action.
            val acao = when {
                cached.marca.isNotBlank() && prefs.isMarcaBlocked(cached.marca) -> "bloquear"
                cached.score != null -> ApiClient.acaoModo(cached.score, prefs.modo)
                else -> cached.acao
            }
            Quintuple(acao, cached.score, cached.risco, cached.marca, fromCache = true)
        }
    }

    private fun allow(): CallResponse = CallResponse.Builder()
        .setDisallowCall(false).setRejectCall(false).setSilenceCall(false)
        .setSkipCallLog(false).setSkipNotification(false).build()

    private fun silence(): CallResponse = CallResponse.Builder()
        .setDisallowCall(false).setRejectCall(false).setSilenceCall(true)
        .setSkipCallLog(false).setSkipNotification(false).build()

    /**
     * Blocking rejects the call and skips the notification but keeps the call log entry.
     */
    private fun block(): CallResponse = CallResponse.Builder()
        .setDisallowCall(true).setRejectCall(true)
        .setSkipCallLog(false).setSkipNotification(true).build()

    companion object {
        private const val TAG = "EscudoScreening"

        // Connect and read are each capped at 2 s and the whole request at 3 s.
        private val screeningClient: OkHttpClient = OkHttpClient.Builder()
            .connectTimeout(2, TimeUnit.SECONDS)
            .readTimeout(2, TimeUnit.SECONDS)
            .callTimeout(3, TimeUnit.SECONDS)
            .build()
    }
}
