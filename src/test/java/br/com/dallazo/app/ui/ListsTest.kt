/*
 * Builds the blocked-list and history screens from entries written through prefs and drives their
 * rows: reading formatted numbers, unblocking, per-row block and report, and bulk selection.
 * Clicks rebuild the rows, so rows reads a list container's children afresh each time.
 */
package br.com.dallazo.app.ui

import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import br.com.dallazo.app.AppTest
import br.com.dallazo.app.R
import br.com.dallazo.app.data.DecisionEntry
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class ListsTest : AppTest() {

    /**
     * Children of the given LinearLayout in order, so index 0 is the top row.
     */
    private fun rows(activity: android.app.Activity, list: Int) =
        activity.findViewById<LinearLayout>(list)!!.let { l -> (0 until l.childCount).map { l.getChildAt(it) } }

    /**
     * Also used for buttons, since MaterialButton extends TextView.
     */
    private fun View.tv(id: Int): TextView = findViewById(id)!!

    private fun View.chk(id: Int): CheckBox = findViewById(id)!!

    @Test
    fun blockedListShowsFormattedNumbersAndUnblocks() {
        prefs.addBlockedNumber("11987654321")
        prefs.addBlockedNumber("2133334444")
        val activity = Robolectric.buildActivity(BlockedListActivity::class.java).setup().get()
        val shown = rows(activity, R.id.listaBloqueados).map { it.tv(R.id.txtNumero).text.toString() }
        // Stored numbers are shown with their DDD in parentheses and without the 55.
        assertEquals(listOf("(11) 98765-4321", "(21) 3333-4444"), shown)

        // Rows are re-read before each click because unblocking rebuilds the list. The second
        // click empties the list and shows the empty text.
        rows(activity, R.id.listaBloqueados)[0].tv(R.id.btnDesbloquear).performClick()
        assertEquals(setOf("552133334444"), prefs.blockedNumbers())
        rows(activity, R.id.listaBloqueados)[0].tv(R.id.btnDesbloquear).performClick()
        assertEquals(View.VISIBLE, activity.findViewById<TextView>(R.id.txtVazio)!!.visibility)
    }

    @Test
    fun historyRowsShowTheDecisionAndActOnTheNumber() {
        val at = 1_700_000_000_000L
        prefs.addDecisionLocal(DecisionEntry("5511987654321", "bloqueado", "lista_local", "TIM", 80, at))
        prefs.addDecisionLocal(DecisionEntry("21912345678", "silenciado", "modo", "", null, 0))
        val activity = Robolectric.buildActivity(HistoryActivity::class.java).setup().get()
        // History is newest first, so the entry added last is the first row.
        val (first, second) = rows(activity, R.id.listaHistorico)
        fun TextView.s() = text.toString()
        assertEquals("(21) 91234-5678", first.tv(R.id.txtNumero).s())
        assertEquals("SILENCIADO · modo de proteção", first.tv(R.id.txtStatus).s())
        // No brand, no score and at 0 give an empty meta line.
        assertEquals("", first.tv(R.id.txtMeta).s())
        assertEquals("BLOQUEADO · lista local", second.tv(R.id.txtStatus).s())
        // The test formats with the same pattern and locale in its own time zone, so the
        // expectation does not depend on where the test runs.
        val time = SimpleDateFormat("dd/MM HH:mm", Locale("pt", "BR")).format(Date(at))
        assertEquals("TIM · score 80 · $time", second.tv(R.id.txtMeta).s())

        // The row button blocks the row's number; after the rebuild it reads unblock, and a second
        // press removes the number.
        first.tv(R.id.btnAcaoLocal).performClick()
        assertTrue(prefs.isBlockedLocally("21912345678"))
        val again = rows(activity, R.id.listaHistorico)[0].tv(R.id.btnAcaoLocal)
        assertEquals(activity.getString(R.string.desbloquear), again.s())
        again.performClick()
        assertFalse(prefs.isBlockedLocally("21912345678"))

        rows(activity, R.id.listaHistorico)[1].tv(R.id.btnDenunciar).performClick()
        // Report opens another screen with the number exactly as stored in history.
        assertEquals("5511987654321", shadowOf(activity).nextStartedActivity.getStringExtra("numero"))
    }

    @Test
    fun historySelectAllBlocksTheSelected() {
        prefs.addDecisionLocal(DecisionEntry("11987654321", "liberado", "sem_login", "", null, 0))
        prefs.addDecisionLocal(DecisionEntry("2133334444", "liberado", "vazio", "", null, 0))
        val activity = Robolectric.buildActivity(HistoryActivity::class.java).setup().get()
        // With nothing checked, bulk block only shows a toast.
        activity.click(R.id.btnBloquearSelecionados)
        assertEquals(activity.getString(R.string.historico_nenhum_selecionado), ShadowToast.getTextOfLatestToast())

        rows(activity, R.id.listaHistorico)[0].chk(R.id.chkSelecionar).performClick()
        // Select-all checks every row even when some are already checked, and its label turns into
        // clear selection.
        activity.click(R.id.btnSelecionarTodos)
        assertEquals(activity.getString(R.string.historico_limpar_selecao), activity.text(R.id.btnSelecionarTodos))
        assertTrue(rows(activity, R.id.listaHistorico).all { it.chk(R.id.chkSelecionar).isChecked })
        activity.click(R.id.btnBloquearSelecionados)
        assertEquals("2 número(s) bloqueado(s).", ShadowToast.getTextOfLatestToast())
        // Both numbers are stored normalized; the 10-digit one becomes 552133334444.
        assertEquals(setOf("5511987654321", "552133334444"), prefs.blockedNumbers())
    }
}
