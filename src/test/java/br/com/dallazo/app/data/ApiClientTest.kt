/*
 * Checks ApiClient against canned backend bodies and checks its pure decision helpers. Network
 * tests route one endpoint, call the client and compare the parsed result or the Portuguese error
 * message. acaoModo and resolveAcao are called directly with scores, modes, carrier info and
 * blocked brands.
 */
package br.com.dallazo.app.data

import br.com.dallazo.app.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test

class ApiClientTest : AppTest() {

    private val api get() = ApiClient(prefs)

    @Test
    fun consultarPrestadoraReadsTheCarrierOrNull() {
        routes["prestadora.php"] = """{"ok":true,"smp":{"encontrado":true,"marca":"CLARO","prestadora":"Claro S.A."}}"""
        // The number goes out unchanged as the numero query parameter; the fourth SmpInfo field is
        // empty when the reply has none.
        assertEquals(SmpInfo(true, "CLARO", "Claro S.A.", ""), api.consultarPrestadora("+55 11 94444-5555"))
        assertEquals("+55 11 94444-5555", request("prestadora.php").requestUrl!!.queryParameter("numero"))

        routes["prestadora.php"] = """{"ok":true}"""
        // A reply without an smp object gives null.
        assertNull(api.consultarPrestadora("11944445555"))
    }

    @Test
    fun consultarKeepsANullScoreAndAllows() {
        routes["consulta.php"] = """{"ok":true,"encontrado":false,"score":null,"total_denuncias":0}"""
        val r = api.consultar("11944445555", "radical")
        assertNull(r.score)
        // A null score still yields permitir, even in radical mode, where score 1 already blocks.
        assertEquals("permitir", r.acaoSugerida)
    }

    @Test
    fun eachModeHasItsScoreBands() {
        // In tranquilo, scores up to 60 allow, 61–80 silence and anything above 80 blocks.
        // protecao moves the cuts to 30 and 60, and radical blocks from 1. "Radical" shows that
        // case is ignored, and an unknown mode behaves like tranquilo.
        val cases = mapOf(
            "tranquilo" to listOf(60 to "permitir", 61 to "silenciar", 80 to "silenciar", 81 to "bloquear"),
            "protecao" to listOf(30 to "permitir", 31 to "silenciar", 60 to "silenciar", 61 to "bloquear"),
            "Radical" to listOf(0 to "permitir", 1 to "bloquear"),
            "outro" to listOf(60 to "permitir", 61 to "silenciar", 81 to "bloquear"),
        )
        for ((modo, bands) in cases) for ((score, acao) in bands) {
            assertEquals("$modo $score", acao, ApiClient.acaoModo(score, modo))
        }
    }

    @Test
    fun aBlockedBrandComesBeforeTheScore() {
        val tim = SmpInfo(true, "TIM", "TIM S.A.")
        // Brand matching ignores case, and a blocked brand wins even at score 0.
        assertEquals("bloquear", ApiClient.resolveAcao(0, "tranquilo", tim, setOf("tim")))
        assertEquals("permitir", ApiClient.resolveAcao(0, "tranquilo", tim, setOf("VIVO")))
        // A carrier lookup that was not found is ignored even when its brand is blocked. With no
        // carrier, 45 in protecao falls in the silence band.
        assertEquals("permitir", ApiClient.resolveAcao(null, "radical", SmpInfo(false, "TIM", ""), setOf("TIM")))
        assertEquals("silenciar", ApiClient.resolveAcao(45, "protecao", null, setOf("TIM")))
    }

    @Test
    fun nonJsonOkFalseAndMissingOkAreApiErrors() {
        fun error(body: String?): String {
            if (body == null) routes.remove("stats-operadoras.php") else routes["stats-operadoras.php"] = body
            return assertThrows(ApiException::class.java) { api.statsOperadoras() }.messagePt
        }
        // No route gives 404, and HTML served with 200 still fails as non-JSON. ok false surfaces
        // the erro text, and a body without ok gets the generic message.
        assertEquals("Falha na API (404).", error(null))
        assertEquals("Falha na API (200).", error("<html>erro</html>"))
        assertEquals("Sem permissão.", error("""{"ok":false,"erro":"Sem permissão."}"""))
        assertEquals("Erro na consulta.", error("""{"global":[]}"""))
    }
}
