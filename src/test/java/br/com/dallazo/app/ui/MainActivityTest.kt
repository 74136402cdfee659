package br.com.dallazo.app.ui

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.provider.Settings
import android.widget.CheckBox
import androidx.appcompat.app.AlertDialog
import br.com.dallazo.app.AppTest
import br.com.dallazo.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class MainActivityTest : AppTest() {

    private fun start(): MainActivity {
        login()
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    @Test
    fun showsNameRankingAndPlanBannerThatOpensPlan() {
        routes["stats-operadoras.php"] = """{"ok":true,"titulo":"Quem mais incomoda","subtitulo":"5 denúncias",
            "lider":"VIVO","global":[{"marca":"VIVO","total":3,"percentual":60},{"marca":"TIM","total":2,"percentual":40}]}"""
        routes["assinatura-status.php"] = """{"ok":true,"status":"ativa","plano":"cliente"}"""
        val activity = start()
        assertEquals("Ana", activity.text(R.id.txtNomeCliente))
        waitUntil { activity.text(R.id.txtChartLider) == "Líder: VIVO" && prefs.planoAtivo }
        assertEquals("QUEM MAIS INCOMODA", activity.text(R.id.txtChartTitulo))
        assertEquals(activity.getString(R.string.plano_banner_ativa), activity.text(R.id.bannerPlano))
        assertTrue(request("assinatura-status.php").requestUrl!!.queryParameter("email") == "ana@example.com")

        activity.click(R.id.bannerPlano)
        assertEquals(PlanActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun rankingFailureShowsPlaceholders() {
        val activity = start()
        waitUntil { activity.text(R.id.txtChartSub) == "Conecte-se à API para ver o ranking." }
        assertEquals(activity.getString(R.string.plano_banner), activity.text(R.id.bannerPlano))
    }

    @Test
    fun modeAndBlockAllAreSaved() {
        val activity = start()
        assertEquals(activity.getString(R.string.modo_hint_protecao), activity.text(R.id.txtModoHint))
        activity.click(R.id.radioRadical)
        assertEquals("radical", prefs.modo)
        assertEquals(activity.getString(R.string.modo_hint_radical), activity.text(R.id.txtModoHint))
        activity.click(R.id.radioTranquilo)
        assertEquals("tranquilo", prefs.modo)

        activity.click(R.id.switchBloquearTudo)
        assertTrue(prefs.bloquearTudo)
    }

    @Test
    fun brandsAreSavedOnlyAfterConfirmAndAplicar() {
        val activity = start()
        val tim = activity.findViewById<CheckBox>(R.id.chkMarcaTim)!!
        tim.performClick()
        assertFalse(tim.isChecked)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        waitUntil { !ShadowDialog.getLatestDialog().isShowing }
        assertFalse(tim.isChecked)

        tim.performClick()
        activity.findViewById<CheckBox>(R.id.chkMarcaOi)!!.performClick()
        val dialog: Dialog = ShadowDialog.getLatestDialog()
        (dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { activity.findViewById<CheckBox>(R.id.chkMarcaOi)!!.isChecked }
        assertTrue(prefs.blockedMarcas().isEmpty())
        activity.click(R.id.btnAplicarMarcas)
        assertEquals(setOf("OI"), prefs.blockedMarcas())
        assertEquals("Marcas bloqueadas: OI", activity.text(R.id.txtMarcasStatus))
    }

    @Test
    fun consultarShowsTheResultWithTheModeAction() {
        routes["consulta.php"] = """{"ok":true,"encontrado":true,"numero":"5511987654321","score":70,"risco":"alto",
            "tipo":"golpe","resumo":"Muitas denúncias.","total_denuncias":4,
            "smp":{"encontrado":true,"marca":"TIM","prestadora":"TIM S.A."}}"""
        val activity = start()
        activity.type(R.id.inputNumero, "9876-5432")
        activity.click(R.id.btnConsultar)
        assertEquals("Informe um número com DDD (10 ou 11 dígitos).", activity.text(R.id.txtResultado))

        activity.type(R.id.inputNumero, "(11) 98765-4321")
        activity.click(R.id.btnConsultar)
        waitUntil { activity.text(R.id.txtResultado).contains("Ação") }
        val r = activity.text(R.id.txtResultado)
        for (part in listOf("Operadora SMP: TIM — TIM S.A.", "Risco: alto (score 70)", "Tipo: golpe",
                "Denúncias: 4", "Muitas denúncias.", "Ação no modo protecao: BLOQUEAR")) {
            assertTrue(r, r.contains(part))
        }
        val url = request("consulta.php").requestUrl!!
        assertEquals("(11) 98765-4321", url.queryParameter("numero"))
        assertEquals("app", url.queryParameter("origem"))
    }

    @Test
    fun bloquearAddsToTheLocalListAndRefusesShortNumbers() {
        val activity = start()
        activity.type(R.id.inputNumero, "987654321")
        activity.click(R.id.btnBloquearLocal)
        assertEquals("Informe um número com DDD para bloquear.", activity.text(R.id.txtResultado))
        activity.type(R.id.inputNumero, "11987654321")
        activity.click(R.id.btnBloquearLocal)
        assertEquals(setOf("5511987654321"), prefs.blockedNumbers())
        assertTrue(activity.text(R.id.txtResultado).startsWith("Número bloqueado neste aparelho."))
    }

    @Test
    fun configOpensDefaultAppsOrFallsBackToSettings() {
        val activity = start()
        activity.click(R.id.btnFooterConfig)
        assertEquals(Settings.ACTION_MANAGE_DEFAULT_APPS_SETTINGS, shadowOf(activity).nextStartedActivity.action)

        shadowOf(app).checkActivities(true)
        val settings = ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "com.android.settings"; name = "Settings" }
        }
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Settings.ACTION_SETTINGS), settings)
        activity.click(R.id.btnFooterConfig)
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(activity).nextStartedActivity.action)
    }

    @Test
    fun footerOpensListsAndSairEndsTheSession() {
        val activity = start()
        prefs.modo = "radical"
        activity.click(R.id.btnFooterBloqueados)
        assertEquals(BlockedListActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        activity.click(R.id.btnFooterHistorico)
        assertEquals(HistoryActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        activity.click(R.id.btnFooterSair)
        assertNull(prefs.token)
        assertEquals("radical", prefs.modo)
        assertTrue(activity.isFinishing)
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
