package br.com.dallazo.app.ui

import android.content.Intent
import android.widget.Spinner
import br.com.dallazo.app.AppTest
import br.com.dallazo.app.R
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class ReportTest : AppTest() {

    private fun open(numero: String): ReportActivity {
        login()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.type(R.id.inputNumero, numero)
        main.click(R.id.btnDenunciar)
        val intent: Intent = shadowOf(main).nextStartedActivity
        return Robolectric.buildActivity(ReportActivity::class.java, intent).setup().get()
    }

    @Test
    fun denunciarPostsTheReportThenBlocksLocally() {
        routes["denunciar.php"] = """{"ok":true}"""
        val activity = open("(11) 98765-4321")
        assertEquals("(11) 98765-4321", activity.text(R.id.inputNumero))
        activity.findViewById<Spinner>(R.id.spinnerCategoria)!!.setSelection(3)
        activity.type(R.id.inputComentario, "Pediu Pix")
        activity.click(R.id.btnEnviar)

        waitUntil { prefs.isBlockedLocally("11987654321") }
        val req = request("denunciar.php")
        assertEquals("Bearer tok-1", req.getHeader("Authorization"))
        val body = JSONObject(req.body.readUtf8())
        assertEquals(listOf("(11) 98765-4321", "golpe", "Pediu Pix", "app"),
            listOf("numero", "categoria", "comentario", "origem").map { body.getString(it) })
        assertEquals("Denúncia registrada e número bloqueado neste aparelho.", activity.text(R.id.txtStatus))
    }

    @Test
    fun invalidNumberAndRefusedReportBlockNothing() {
        val activity = open("119876")
        activity.click(R.id.btnEnviar)
        assertEquals("Número inválido.", activity.text(R.id.txtStatus))

        routes["denunciar.php"] = """{"ok":false,"erro":"Limite de denúncias atingido."}"""
        activity.type(R.id.inputNumero, "11987654321")
        activity.click(R.id.btnEnviar)
        waitUntil { activity.text(R.id.txtStatus) == "Limite de denúncias atingido." }
        assertTrue(prefs.blockedNumbers().isEmpty())
    }
}
