package br.com.dallazo.app.ui

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import br.com.dallazo.app.AppTest
import br.com.dallazo.app.R
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

class PlanTest : AppTest() {

    private val clipboard get() = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

    @Test
    fun showsStatusThenGerarPixShowsAndCopiesTheCode() {
        login()
        routes["assinatura-status.php"] = """{"ok":true,"status":"nenhuma","plano":"","mensagem":"Sem assinatura."}"""
        routes["pix-criar.php"] = """{"ok":true,"plano":"cliente","valor":19.9,"chave_pix":"pix@escudo",
            "mensagem":"Pague pelo Pix.","pix_copia_cola":"000201PIXCODE"}"""
        val activity = Robolectric.buildActivity(PlanActivity::class.java).setup().get()
        waitUntil { activity.text(R.id.txtPlanoStatus) == "Status: NENHUMA · Plano: —" }
        assertEquals("Sem assinatura.", activity.text(R.id.txtPlanoMsg))

        activity.click(R.id.btnGerarPix)
        waitUntil { activity.findViewById<View>(R.id.txtPix)!!.visibility == View.VISIBLE }
        val pix = activity.text(R.id.txtPix)
        assertTrue(pix, pix.contains("Chave: pix@escudo") && pix.endsWith("Copia e cola:\n000201PIXCODE"))
        assertEquals("000201PIXCODE", clipboard.primaryClip!!.getItemAt(0).text)
        assertEquals("pendente", prefs.planoStatus)
        val body = JSONObject(request("pix-criar.php").body.readUtf8())
        assertEquals(listOf("cliente", "ana@example.com", "Ana"), listOf("plano", "email", "nome").map { body.getString(it) })

        routes["assinatura-status.php"] = """{"ok":true,"status":"pendente","plano":"cliente"}"""
        activity.click(R.id.btnAtualizarStatus)
        waitUntil { activity.text(R.id.txtPlanoStatus) == "Status: PENDENTE · Plano: cliente" }
    }

    @Test
    fun pixWithoutCodeTakesTheStatusFromTheServer() {
        login()
        routes["assinatura-status.php"] = """{"ok":true,"status":"nenhuma","plano":""}"""
        routes["pix-criar.php"] = """{"ok":true,"mensagem":"Pix indisponível."}"""
        val activity = Robolectric.buildActivity(PlanActivity::class.java).setup().get()
        activity.click(R.id.btnGerarPix)
        waitUntil { activity.text(R.id.txtPix).isNotEmpty() }
        assertEquals("nenhuma", prefs.planoStatus)
        assertFalse(clipboard.hasPrimaryClip())
    }
}
