/*
 * Keeps the session, user settings, plan status, local block lists, a reputation cache and a
 * decision history in one private SharedPreferences file, with every write going through apply().
 * Lists are stored as comma-joined strings, and the cache and history as JSON text, so each read
 * parses the stored string again and each change rewrites it whole. Phone numbers are keyed
 * through PhoneNumbers.normalizeBr and compared with PhoneNumbers.matches. clearSession drops only
 * the four session fields and leaves settings, lists, cache and history in place.
 */
package br.com.dallazo.app.data

import android.content.Context
import android.content.SharedPreferences
import org.json.JSONArray
import org.json.JSONObject

class Prefs(context: Context) {
    private val sp: SharedPreferences =
        context.getSharedPreferences("escudo", Context.MODE_PRIVATE)

    var token: String?
        get() = sp.getString(KEY_TOKEN, null)
        set(value) = sp.edit().putString(KEY_TOKEN, value).apply()

    var nome: String?
        get() = sp.getString(KEY_NOME, null)
        set(value) = sp.edit().putString(KEY_NOME, value).apply()

    var email: String?
        get() = sp.getString(KEY_EMAIL, null)
        set(value) = sp.edit().putString(KEY_EMAIL, value).apply()

    var usuarioRef: String?
        get() = sp.getString(KEY_REF, null)
        set(value) = sp.edit().putString(KEY_REF, value).apply()

    var modo: String
        get() = sp.getString(KEY_MODO, "protecao") ?: "protecao"
        set(value) = sp.edit().putString(KEY_MODO, value).apply()

    var bloquearTudo: Boolean
        get() = sp.getBoolean(KEY_BLOQUEAR_TUDO, false)
        set(value) = sp.edit().putBoolean(KEY_BLOQUEAR_TUDO, value).apply()

    /** Endereços de emulador/localhost salvos são trocados pelo endereço padrão. */
    var apiBaseUrl: String
        get() {
            val saved = sp.getString(KEY_API, null)
            val default = "https://app.example/api/"
            // A missing or blank value falls back to the default without being written back,
            // unlike the loopback case below.
            if (saved.isNullOrBlank()) return default
            if (saved.contains("10.0.2.2") || saved.contains("localhost") || saved.contains("127.0.0.1")) {
                sp.edit().putString(KEY_API, default).apply()
                return default
            }
            return saved
        }
        set(value) = sp.edit().putString(KEY_API, value.trimEnd('/') + "/").apply()

    /**
     * A blank token counts as logged out, the same as a missing one.
     */
    val isLoggedIn: Boolean get() = !token.isNullOrBlank()

    var planoStatus: String
        get() = sp.getString(KEY_PLANO_STATUS, "nenhuma") ?: "nenhuma"
        set(value) = sp.edit().putString(KEY_PLANO_STATUS, value).apply()

    var planoNome: String
        get() = sp.getString(KEY_PLANO_NOME, "") ?: ""
        set(value) = sp.edit().putString(KEY_PLANO_NOME, value).apply()

    /**
     * The comparison ignores case, so "ATIVA" also counts as active.
     */
    val planoAtivo: Boolean get() = planoStatus.equals("ativa", ignoreCase = true)

    fun blockedNumbers(): Set<String> {
        val raw = sp.getString(KEY_BLOCKED, "") ?: ""
        if (raw.isBlank()) return emptySet()
        // Trimming and dropping empties turns "a, ,b," into {"a","b"}, and the set collapses
        // duplicates.
        return raw.split(',').map { it.trim() }.filter { it.isNotEmpty() }.toSet()
    }

    /** Verifica a lista local de bloqueio usando PhoneNumbers.matches. */
    fun isBlockedLocally(numero: String): Boolean =
        blockedNumbers().any { PhoneNumbers.matches(it, numero) }

    fun addBlockedNumber(numero: String): Boolean {
        val key = PhoneNumbers.normalizeBr(numero)
        // Normalized keys shorter than 10 characters are refused with false and nothing is
        // written. Re-adding a stored number rewrites the same set.
        if (key.length < 10) return false
        val set = blockedNumbers().toMutableSet()
        set.add(key)
        sp.edit().putString(KEY_BLOCKED, set.joinToString(",")).apply()
        return true
    }

    fun removeBlockedNumber(numero: String) {
        // Removal compares with PhoneNumbers.matches instead of normalizing, so every stored entry
        // that matches the input is dropped.
        val set = blockedNumbers().filterNot { PhoneNumbers.matches(it, numero) }.toSet()
        // The list is written even when nothing matched, and an empty result is stored as "".
        sp.edit().putString(KEY_BLOCKED, set.joinToString(",")).apply()
    }

    var onboardingDone: Boolean
        get() = sp.getBoolean(KEY_ONBOARDING, false)
        set(value) = sp.edit().putBoolean(KEY_ONBOARDING, value).apply()

    fun blockedMarcas(): Set<String> {
        val raw = sp.getString(KEY_BLOCKED_MARCAS, "") ?: ""
        if (raw.isBlank()) return emptySet()
        // Upper-casing on both write and read makes brand checks ignore case, so "abc" and "ABC"
        // are the same entry.
        return raw.split(',').map { it.trim().uppercase() }.filter { it.isNotEmpty() }.toSet()
    }

    fun setBlockedMarcas(marcas: Set<String>) {
        // Sorting keeps the stored string the same for equal sets, whatever order the caller
        // passes.
        val v = marcas.map { it.uppercase() }
            .filter { it.isNotBlank() }.sorted().joinToString(",")
        sp.edit().putString(KEY_BLOCKED_MARCAS, v).apply()
    }

    fun isMarcaBlocked(marca: String): Boolean {
        // A blank brand is never blocked, even if a blank entry were stored.
        if (marca.isBlank()) return false
        return blockedMarcas().contains(marca.uppercase())
    }

    /**
     * An entry is returned only if its "at" is positive and its age is at most maxAgeMs. With the
     * six-hour default, an entry five hours old is returned and one seven hours old gives null but
     * stays stored.
     */
    fun getCachedReputation(numero: String, maxAgeMs: Long = CACHE_TTL_MS): CachedReputation? {
        val key = PhoneNumbers.normalizeBr(numero)
        if (key.length < 10) return null
        val raw = sp.getString(KEY_CACHE, "{}") ?: "{}"
        // Unparseable stored JSON gives null instead of throwing.
        val root = runCatching { JSONObject(raw) }.getOrNull() ?: return null
        val o = root.optJSONObject(key) ?: return null
        val at = o.optLong("at", 0L)
        if (at <= 0L) return null
        if (System.currentTimeMillis() - at > maxAgeMs) return null
        return CachedReputation(
            if (o.isNull("score")) null else o.optInt("score"),
            o.optString("risco"),
            o.optString("acao"),
            o.optString("marca"),
            at
        )
    }

    fun putCachedReputation(numero: String, score: Int?, risco: String, acao: String, marca: String) {
        val key = PhoneNumbers.normalizeBr(numero)
        if (key.length < 10) return
        // If the stored cache cannot be parsed, it is replaced by a fresh object, so earlier
        // entries are lost on this write.
        val root = runCatching {
            JSONObject(sp.getString(KEY_CACHE, "{}") ?: "{}")
        }.getOrNull() ?: JSONObject()
        root.put(
            key,
            JSONObject()
                .put("score", score ?: JSONObject.NULL)
                .put("risco", risco)
                .put("acao", acao)
                .put("marca", marca)
                .put("at", System.currentTimeMillis())
        )
        // Acima de 80 entradas, mantém só as 60 mais recentes.
        if (root.length() > 80) {
            // takeLast(60) keeps the last 60 keys in the order keys() yields them. For example, 81
            // entries shrink to 60.
            val keep = root.keys().asSequence().toList().takeLast(60)
            for (k in root.keys().asSequence().toList()) if (k !in keep) root.remove(k)
        }
        sp.edit().putString(KEY_CACHE, root.toString()).apply()
    }

    fun addDecisionLocal(entry: DecisionEntry) {
        val raw = sp.getString(KEY_HISTORY, "[]") ?: "[]"
        val arr = runCatching { JSONArray(raw) }.getOrNull() ?: JSONArray()
        val next = JSONArray()
        next.put(entry.toJson())
        // The new entry goes first, followed by at most 99 older ones, so the history holds at
        // most 100. With 100 stored, the oldest is dropped.
        val max = minOf(arr.length(), 99)
        for (i in 0 until max) next.put(arr.getJSONObject(i))
        sp.edit().putString(KEY_HISTORY, next.toString()).apply()
    }

    fun decisionHistory(): List<DecisionEntry> {
        val raw = sp.getString(KEY_HISTORY, "[]") ?: "[]"
        val arr = runCatching { JSONArray(raw) }.getOrNull() ?: return emptyList()
        // Entries for which DecisionEntry.fromJson returns null are skipped, not reported.
        return (0 until arr.length()).mapNotNull { DecisionEntry.fromJson(arr.getJSONObject(it)) }
    }

    fun clearSession() {
        // All four removals go in one edit, so they are applied together.
        sp.edit().remove(KEY_TOKEN).remove(KEY_NOME).remove(KEY_EMAIL).remove(KEY_REF).apply()
    }

    companion object {
        private const val KEY_TOKEN = "token"
        private const val KEY_NOME = "nome"
        private const val KEY_EMAIL = "email"
        private const val KEY_REF = "ref"
        private const val KEY_MODO = "modo"
        private const val KEY_BLOQUEAR_TUDO = "bloquear_tudo"
        private const val KEY_API = "api_base"
        private const val KEY_PLANO_STATUS = "plano_status"
        private const val KEY_PLANO_NOME = "plano_nome"
        private const val KEY_BLOCKED = "blocked_numbers"
        private const val KEY_ONBOARDING = "onboarding_done"
        private const val KEY_BLOCKED_MARCAS = "blocked_marcas"
        private const val KEY_CACHE = "rep_cache"
        private const val KEY_HISTORY = "decision_history"
        /**
         * 6 × 60 × 60 × 1000 = 21,600,000 ms, which is six hours.
         */
        const val CACHE_TTL_MS = 6 * 60 * 60 * 1000L
    }
}
