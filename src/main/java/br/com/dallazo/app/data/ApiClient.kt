/*
 * Wraps JSON HTTP endpoints under prefs.apiBaseUrl with blocking OkHttp calls, so each public
 * method must run off the main thread. Each reply is parsed as a JSONObject whose "ok" flag gates
 * success; failures become ApiException with the server's "erro" text or the HTTP code, except in
 * registrarDecisao, which only logs. Every request except login attaches the bearer token from
 * prefs when one exists. consultar feeds the server score, the carrier (smp) data and the user's
 * blocked brands into the companion's resolveAcao and acaoModo to pick "permitir", "silenciar" or
 * "bloquear".
 */
package br.com.dallazo.app.data

import android.util.Log
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.Locale
import java.util.concurrent.TimeUnit
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject

/**
 * Base URL and token are read from prefs on every call, so changes there apply to the next
 * request.
 */
class ApiClient(
    private val prefs: Prefs,
    private val client: OkHttpClient = defaultClient,
) {

    private val jsonType = "application/json; charset=utf-8".toMediaType()

    /**
     * Sends the trimmed email and the untouched password with no Authorization header; the
     * returned token is not written to prefs here.
     */
    fun login(email: String, senha: String): LoginResult {
        val payload = JSONObject()
            .put("email", email.trim())
            .put("senha", senha)
            .toString()
        val body = payload.toRequestBody(jsonType)
        val req = Request.Builder()
            .url(prefs.apiBaseUrl + "auth-app.php")
            .post(body)
            .header("Accept", "application/json")
            .build()
        client.newCall(req).execute().use { resp ->
            val raw = resp.body?.string().orEmpty()
            // A body that is not a JSON object becomes an ApiException naming the HTTP status,
            // e.g. "(502)".
            val json = runCatching { JSONObject(raw) }.getOrElse {
                throw ApiException("Resposta inválida do servidor (${resp.code}).")
            }
            if (!json.optBoolean("ok", false)) throw ApiException(json.optString("erro", "Login inválido."))
            // If "usuario" or "token" is absent while ok is true, getJSONObject or getString
            // throws JSONException rather than ApiException.
            val user = json.getJSONObject("usuario")
            return LoginResult(
                token = json.getString("token"),
                nome = user.optString("nome"),
                email = user.optString("email"),
                ref = user.optString("ref"),
            )
        }
    }

    /** GET JSON da consulta de número; a ação recomendada é calculada no cliente. */
    fun consultar(numero: String, modo: String): ConsultaResult {
        val blockedMarcas = prefs.blockedMarcas()
        // URLEncoder uses form encoding: "+55 11" becomes "%2B55+11".
        val url = prefs.apiBaseUrl + "consulta.php?numero=" +
            URLEncoder.encode(numero, "UTF-8") + "&origem=app"
        val json = getJson(url)
        // isNull is true for a missing key as well as JSON null, so both give a null score, which
        // resolveAcao treats as 0.
        val score = if (json.isNull("score")) null else json.optInt("score")
        val smp = parseSmp(json)
        val acao = resolveAcao(score, modo, smp, blockedMarcas)
        return ConsultaResult(
            encontrado = json.optBoolean("encontrado"),
            numero = json.optString("numero"),
            score = score,
            risco = json.optString("risco"),
            tipo = json.optString("tipo"),
            resumo = json.optString("resumo"),
            totalDenuncias = json.optInt("total_denuncias"),
            acaoSugerida = acao,
            smp = smp,
        )
    }

    /**
     * The token is optional, so the report goes out without an Authorization header when prefs
     * holds none; a non-JSON reply or "ok": false is thrown.
     */
    fun denunciar(numero: String, categoria: String, comentario: String) {
        val payload = JSONObject()
            .put("numero", numero)
            .put("categoria", categoria)
            .put("comentario", comentario)
            .put("origem", "app")
            .toString()
        val body = payload.toRequestBody(jsonType)
        val builder = Request.Builder()
            .url(prefs.apiBaseUrl + "denunciar.php")
            .post(body)
            .header("Accept", "application/json")
            .header("Content-Type", "application/json")
        prefs.token?.let { builder.header("Authorization", "Bearer $it") }
        val req = builder.build()
        client.newCall(req).execute().use { resp ->
            val raw = resp.body?.string().orEmpty()
            val json = runCatching { JSONObject(raw) }.getOrElse {
                throw ApiException("Falha ao denunciar (${resp.code}).")
            }
            if (!json.optBoolean("ok", false)) throw ApiException(json.optString("erro", "Erro ao denunciar."))
        }
    }

    /**
     * With no stored email an empty parameter is sent; a missing status reads as "nenhuma" and a
     * missing valor_mensal as 0.0.
     */
    fun assinaturaStatus(): AssinaturaStatus {
        val email = prefs.email.orEmpty()
        val url = prefs.apiBaseUrl + "assinatura-status.php?email=" +
            URLEncoder.encode(email, "UTF-8")
        val json = getJson(url)
        return AssinaturaStatus(
            status = json.optString("status", "nenhuma"),
            plano = json.optString("plano"),
            valorMensal = json.optDouble("valor_mensal", 0.0),
            proximaCobranca = json.optString("proxima_cobranca"),
            mensagem = json.optString("mensagem"),
        )
    }

    /**
     * A missing valor falls back to 9.9 and a missing plano to the requested plan.
     */
    fun criarPix(plano: String = "cliente"): PixPedido {
        val payload = JSONObject()
            .put("plano", plano)
            .put("email", prefs.email.orEmpty())
            .put("nome", prefs.nome.orEmpty())
            .toString()
        val body = payload.toRequestBody(jsonType)
        val builder = Request.Builder()
            .url(prefs.apiBaseUrl + "pix-criar.php")
            .post(body)
            .header("Accept", "application/json")
            .header("Content-Type", "application/json")
        prefs.token?.let { builder.header("Authorization", "Bearer $it") }
        val req = builder.build()
        client.newCall(req).execute().use { resp ->
            val raw = resp.body?.string().orEmpty()
            val json = runCatching { JSONObject(raw) }.getOrElse {
                throw ApiException("Falha ao gerar Pix (${resp.code}).")
            }
            if (!json.optBoolean("ok", false)) throw ApiException(json.optString("erro", "Erro ao gerar Pix."))
            return PixPedido(
                copiaCola = json.optString("pix_copia_cola"),
                valor = json.optDouble("valor", 9.9),
                plano = json.optString("plano", plano),
                mensagem = json.optString("mensagem"),
                chavePix = json.optString("chave_pix"),
            )
        }
    }

    /** Consulta rápida de prestadora (GET /prestadora.php?numero=). */
    @Throws(UnsupportedEncodingException::class)
    fun consultarPrestadora(numero: String): SmpInfo? {
        // Returns null when the reply has no smp object, even though getJson already required ok
        // to be true.
        val url = prefs.apiBaseUrl + "prestadora.php?numero=" +
            URLEncoder.encode(numero, "UTF-8")
        val json = getJson(url)
        return parseSmp(json)
    }

    fun statsOperadoras(): OperadorasStats {
        val json = getJson(prefs.apiBaseUrl + "stats-operadoras.php")
        // A missing "global" array yields an empty items list rather than an error.
        val arr = json.optJSONArray("global") ?: JSONArray()
        val items = mutableListOf<OperadoraStat>()
        for (i in 0 until arr.length()) {
            val o = arr.getJSONObject(i)
            // optDouble gives NaN for a missing percentual, so that item carries Float.NaN.
            items.add(
                OperadoraStat(
                    marca = o.optString("marca"),
                    total = o.optInt("total"),
                    percentual = o.optDouble("percentual").toFloat(),
                )
            )
        }
        return OperadorasStats(
            titulo = json.optString("titulo", "Quem mais incomoda"),
            subtitulo = json.optString("subtitulo"),
            lider = json.optString("lider"),
            fonte = json.optString("fonte"),
            items = items,
        )
    }

    /** Registra a decisão tomada para o número; falhas da API só são registradas em log. */
    @Throws(IOException::class)
    fun registrarDecisao(
        numero: String,
        status: String,
        motivo: String,
        decididoPor: String = "sistema",
    ) {
        val payload = JSONObject()
            .put("numero", numero)
            .put("status", status)
            .put("motivo", motivo)
            .put("decidido_por", decididoPor)
            .toString()
        val body = payload.toRequestBody(jsonType)
        val builder = Request.Builder()
            .url(prefs.apiBaseUrl + "decisao.php")
            .post(body)
            .header("Accept", "application/json")
            .header("Content-Type", "application/json")
        prefs.token?.let { builder.header("Authorization", "Bearer $it") }
        val req = builder.build()
        client.newCall(req).execute().use { resp ->
            val raw = resp.body?.string().orEmpty()
            // A non-JSON reply ends the call silently; transport errors from execute still
            // propagate as IOException.
            val json = runCatching { JSONObject(raw) }.getOrNull() ?: return
            if (!json.optBoolean("ok", false)) {
                logSoft("decisao: ${json.optString("erro")}")
            }
        }
    }

    private fun logSoft(msg: String) {
        Log.d("ApiClient", msg)
    }

    /**
     * Shared GET path for consultar, assinaturaStatus, consultarPrestadora and statsOperadoras; it
     * returns the whole parsed object only when "ok" is true.
     */
    private fun getJson(url: String): JSONObject {
        val builder = Request.Builder()
            .url(url)
            .get()
            .header("Accept", "application/json")
        prefs.token?.let { builder.header("Authorization", "Bearer $it") }
        val req = builder.build()
        client.newCall(req).execute().use { resp ->
            val raw = resp.body?.string().orEmpty()
            val json = runCatching { JSONObject(raw) }.getOrElse {
                throw ApiException("Falha na API (${resp.code}).")
            }
            if (!json.optBoolean("ok", false)) throw ApiException(json.optString("erro", "Erro na consulta."))
            return json
        }
    }

    companion object {
        val MARCA_OPTIONS: List<String> = listOf("TIM", "CLARO", "VIVO", "OI", "ALGAR")

        /**
         * Reused by every ApiClient built without its own client, so they share one connection
         * pool; connecting waits up to 20 s, each read up to 30 s.
         */
        private val defaultClient: OkHttpClient = OkHttpClient.Builder()
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build()

        fun parseSmp(json: JSONObject): SmpInfo? {
            // An absent key and JSON null both give null; otherwise missing inner fields become
            // false or empty strings, so marca may be blank.
            if (!json.has("smp") || json.isNull("smp")) return null
            val s = json.getJSONObject("smp")
            return SmpInfo(
                encontrado = s.optBoolean("encontrado"),
                marca = s.optString("marca"),
                prestadora = s.optString("prestadora"),
                motivo = s.optString("motivo"),
            )
        }

        /** Marca bloqueada pelo usuário prevalece; senão vale a faixa de score do modo. */
        fun resolveAcao(
            score: Int?,
            modo: String,
            smp: SmpInfo?,
            blockedMarcas: Set<String>,
        ): String {
            // A brand block needs a found carrier, a non-blank marca and at least one blocked
            // brand; e.g. marca "claro" with blocked {"Claro"} returns "bloquear" even for score
            // 0.
            if (smp?.encontrado == true && smp.marca.isNotBlank() && blockedMarcas.isNotEmpty()) {
                // Locale.ROOT keeps the case comparison independent of the device locale.
                val m = smp.marca.uppercase(Locale.ROOT)
                if (blockedMarcas.any { it.uppercase(Locale.ROOT) == m }) return "bloquear"
            }
            // A missing score counts as 0, which is "permitir" in every mode.
            return acaoModo(score ?: 0, modo)
        }

        /** Faixas de score por modo: "radical", "protecao" e o padrão para qualquer outro valor. */
        fun acaoModo(score: Int, modo: String): String {
            // Mode matches case-insensitively. Score 40 gives "bloquear" in radical, "silenciar"
            // in protecao and "permitir" in the default; score 75 gives "bloquear", "bloquear" and
            // "silenciar".
            return when (modo.lowercase(Locale.ROOT)) {
                "radical" -> if (score <= 0) "permitir" else "bloquear"
                "protecao" -> when {
                    // So protecao permits up to 30, silences 31–60 and blocks from 61.
                    score < 31 -> "permitir"
                    score < 61 -> "silenciar"
                    else -> "bloquear"
                }
                else -> when {
                    // The default permits up to 60, silences 61–80 and blocks from 81.
                    score < 61 -> "permitir"
                    score < 81 -> "silenciar"
                    else -> "bloquear"
                }
            }
        }
    }
}
