package br.com.dallazo.app.ui

import android.view.View
import br.com.dallazo.app.AppTest
import br.com.dallazo.app.R
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class LoginTest : AppTest() {

    @Test
    fun entrarSavesTypedUrlFirstThenTheSession() {
        val url = server.url("/").toString()
        prefs.apiBaseUrl = "http://127.0.0.3:9/"
        routes["auth-app.php"] =
            """{"ok":true,"token":"t-9","usuario":{"nome":"Ana","email":"ana@example.com","ref":"R1"}}"""
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        activity.type(R.id.inputEmail, " ana@example.com ")
        activity.type(R.id.inputSenha, " s3nha")
        activity.type(R.id.inputApiUrl, url.trimEnd('/'))
        activity.click(R.id.btnEntrar)

        waitUntil { activity.isFinishing }
        val body = JSONObject(request("auth-app.php").body.readUtf8())
        assertEquals("ana@example.com", body.getString("email"))
        assertEquals(" s3nha", body.getString("senha"))
        assertEquals(url, prefs.apiBaseUrl)
        assertEquals(listOf("t-9", "Ana", "ana@example.com", "R1"), listOf(prefs.token, prefs.nome, prefs.email, prefs.usuarioRef))
        assertEquals(OnboardingActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun blankFieldsAndServerErrorsShowInTxtErro() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        activity.click(R.id.btnEntrar)
        assertEquals("Informe e-mail e senha.", activity.text(R.id.txtErro))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.txtErro)!!.visibility)
        assertEquals(0, server.requestCount)

        activity.type(R.id.inputEmail, "ana@example.com")
        activity.type(R.id.inputSenha, "errada")
        routes["auth-app.php"] = """{"ok":false,"erro":"Senha incorreta."}"""
        activity.click(R.id.btnEntrar)
        waitUntil { activity.text(R.id.txtErro) == "Senha incorreta." }

        routes.remove("auth-app.php")
        activity.click(R.id.btnEntrar)
        waitUntil { activity.text(R.id.txtErro) == "Resposta inválida do servidor (404)." }
        assertNull(prefs.token)
    }
}
