/*
 * Shows the call decision history from Prefs, one row per entry, each with a colored status, a
 * meta line, a selection checkbox, a local block/unblock button and a report button. The set of
 * selected normalized numbers is shared by the row checkboxes, the select-all toggle and the bulk
 * block action. Each action that changes block state or the list ends in render, which rebuilds
 * every row from Prefs, so labels follow the current local block list. onCreate wires the buttons
 * and renders once, and onResume renders again whenever the screen comes back, such as after the
 * report screen.
 */
package br.com.dallazo.app.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import br.com.dallazo.app.EscudoApp
import br.com.dallazo.app.R
import br.com.dallazo.app.data.PhoneNumbers
import br.com.dallazo.app.data.Prefs
import br.com.dallazo.app.databinding.ActivityHistoryBinding
import br.com.dallazo.app.databinding.ItemHistoryBinding
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class HistoryActivity : AppCompatActivity() {
    private val prefs: Prefs by lazy { EscudoApp.instance.prefs }
    private lateinit var binding: ActivityHistoryBinding
    /**
     * Day/month and hour:minute in a Brazilian Portuguese locale, used only for the timestamp in
     * each row's meta line.
     */
    private val fmt = SimpleDateFormat("dd/MM HH:mm", Locale("pt", "BR"))
    /**
     * Holds normalized numbers, so several history rows for the same number share one selection
     * state; the linked set ignores duplicates and keeps insertion order.
     */
    private val selecionados = linkedSetOf<String>()
    /**
     * True only while render assigns a checkbox state, so the change listener does not count that
     * assignment as a user choice.
     */
    private var syncingChecks = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHistoryBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.btnVoltar.setOnClickListener { finish() }
        binding.btnSelecionarTodos.setOnClickListener { toggleSelecionarTodos() }
        binding.btnBloquearSelecionados.setOnClickListener { bloquearSelecionados() }

        render()
    }

    override fun onResume() {
        super.onResume()
        if (::binding.isInitialized) render()
    }

    /**
     * Entries whose normalized forms are equal collapse into one, and normalized results shorter
     * than 10 characters are dropped, so they can never be selected in bulk.
     */
    private fun numerosUnicos(): List<String> =
        prefs.decisionHistory()
            .map { PhoneNumbers.normalizeBr(it.numero) }
            .filter { it.length >= 10 }
            .distinct()

    private fun toggleSelecionarTodos() {
        val todos = numerosUnicos()
        // With no usable number there is nothing to select or clear, and the label is left
        // unchanged.
        if (todos.isEmpty()) return
        // Clears only when every unique number is already selected; otherwise selects them all.
        if (selecionados.containsAll(todos)) selecionados.clear() else {
            selecionados.clear()
            selecionados.addAll(todos)
        }
        atualizarBotaoSelecionar()
        render()
    }

    private fun bloquearSelecionados() {
        if (selecionados.isEmpty()) {
            Toast.makeText(this, R.string.historico_nenhum_selecionado, Toast.LENGTH_SHORT).show()
            return
        }
        var count = 0
        // Iterates a copy of the set. A number counts only if it is not already blocked and the
        // add succeeds, so with 3 selected, 1 already blocked and the other adds succeeding, the
        // toast reports 2.
        selecionados.toList().forEach { n ->
            if (!prefs.isBlockedLocally(n) && prefs.addBlockedNumber(n)) count++
        }
        // Selection is cleared even when some adds failed.
        selecionados.clear()
        Toast.makeText(this, getString(R.string.historico_bloqueados_ok, count), Toast.LENGTH_SHORT).show()
        render()
    }

    private fun atualizarBotaoSelecionar() {
        val todos = numerosUnicos()
        binding.btnSelecionarTodos.text = getString(
            if (todos.isNotEmpty() && selecionados.containsAll(todos)) R.string.historico_limpar_selecao
            else R.string.historico_selecionar_todos
        )
    }

    private fun render() {
        val items = prefs.decisionHistory()
        binding.listaHistorico.removeAllViews()

        if (items.isEmpty()) {
            binding.txtVazio.isVisible = true
            binding.barraAcoes.isVisible = false
            // An empty history also drops any stale selection.
            selecionados.clear()
            return
        }
        binding.txtVazio.isVisible = false
        binding.barraAcoes.isVisible = true
        atualizarBotaoSelecionar()

        val inflater = LayoutInflater.from(this)
        items.forEach { e ->
            val row = ItemHistoryBinding.inflate(inflater, binding.listaHistorico, false)
            // The normalized form is the key for selection, the local block check and the report
            // extra; formatBr only changes what is displayed.
            val numero = PhoneNumbers.normalizeBr(e.numero)

            row.txtNumero.text = PhoneNumbers.formatBr(numero)
            row.txtStatus.text = formatStatus(e.status, e.motivo)
            row.txtStatus.setTextColor(
                ContextCompat.getColor(
                    this,
                    when (e.status.lowercase(Locale.getDefault())) {
                        "bloqueado" -> R.color.escudo_danger
                        "silenciado" -> R.color.escudo_orange
                        else -> R.color.escudo_teal_bright
                    }
                )
            )

            // Parts are joined with " · ", and a separator is added only after earlier text, so a
            // blank marca with a score gives "score N · dd/MM HH:mm", and a non-positive timestamp
            // is left out.
            row.txtMeta.text = buildString {
                if (e.marca.isNotBlank()) append(e.marca)
                if (e.score != null) {
                    if (isNotEmpty()) append(" · ")
                    append("score ${e.score}")
                }
                if (e.at > 0) {
                    if (isNotEmpty()) append(" · ")
                    append(fmt.format(Date(e.at)))
                }
            }

            syncingChecks = true
            row.chkSelecionar.isChecked = selecionados.contains(numero)
            syncingChecks = false
            row.chkSelecionar.setOnCheckedChangeListener { _, checked ->
                if (syncingChecks) return@setOnCheckedChangeListener
                if (checked) selecionados.add(numero) else selecionados.remove(numero)
                atualizarBotaoSelecionar()
            }

            // The button acts on the current local block state, and each successful click
            // re-renders so the label flips.
            val jaBloqueado = prefs.isBlockedLocally(numero)
            if (jaBloqueado) {
                row.btnAcaoLocal.text = getString(R.string.desbloquear)
                row.btnAcaoLocal.setTextColor(ContextCompat.getColor(this, R.color.escudo_teal_bright))
                row.btnAcaoLocal.setOnClickListener {
                    prefs.removeBlockedNumber(numero)
                    Toast.makeText(this, "Desbloqueado", Toast.LENGTH_SHORT).show()
                    render()
                }
            } else {
                row.btnAcaoLocal.text = getString(R.string.bloquear_curto)
                row.btnAcaoLocal.setTextColor(ContextCompat.getColor(this, R.color.escudo_danger))
                row.btnAcaoLocal.setOnClickListener {
                    // Re-renders only on success; on failure the row stays as it is.
                    if (prefs.addBlockedNumber(numero)) {
                        Toast.makeText(this, "Bloqueado neste aparelho", Toast.LENGTH_SHORT).show()
                        render()
                    } else {
                        Toast.makeText(this, "Não foi possível bloquear", Toast.LENGTH_SHORT).show()
                    }
                }
            }

            row.btnDenunciar.setOnClickListener {
                startActivity(
                    Intent(this, ReportActivity::class.java).putExtra(ReportActivity.EXTRA_NUMERO, numero)
                )
            }

            binding.listaHistorico.addView(row.root)
        }
    }

    /**
     * Maps known status and reason codes to display labels, falling back to the status in
     * uppercase and the reason with underscores replaced by spaces; ("bloqueado", "erro_rede")
     * gives "BLOQUEADO · sem conexão com a API".
     */
    private fun formatStatus(status: String, motivo: String): String {
        val estado = when (status.lowercase(Locale.getDefault())) {
            "bloqueado" -> "BLOQUEADO"
            "silenciado" -> "SILENCIADO"
            "liberado" -> "LIBERADO"
            else -> status.uppercase(Locale.getDefault())
        }
        val razao = when (motivo.lowercase(Locale.getDefault())) {
            "lista_local" -> "lista local"
            "cache" -> "cache"
            "bloquear_tudo" -> "bloquear tudo"
            "modo" -> "modo de proteção"
            "erro_rede" -> "sem conexão com a API"
            "sem_login" -> "sem login"
            "vazio" -> "número vazio"
            "permitir" -> "permitido"
            else -> motivo.replace('_', ' ')
        }
        // A blank motivo leaves the status alone, with no trailing separator.
        return if (razao.isNotBlank()) "$estado · $razao" else estado
    }
}
