/*
 * Main screen shown after login and onboarding. It lets the user pick a filtering mode, toggle
 * block-all, choose operator brands to block, look up a number against the API, block a number on
 * this device, and open the other screens. Most settings are read from and written to the shared
 * Prefs. Network calls (plan status, operator ranking, number lookup) run on Dispatchers.IO inside
 * lifecycleScope and update views back on the main thread. Brand checkboxes only hold a pending
 * selection until the apply button writes it to prefs.
 */
package br.com.dallazo.app.ui

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import br.com.dallazo.app.EscudoApp
import br.com.dallazo.app.R
import br.com.dallazo.app.data.ApiClient
import br.com.dallazo.app.data.ApiException
import br.com.dallazo.app.data.OperadoraStat
import br.com.dallazo.app.data.Prefs
import br.com.dallazo.app.data.SmpInfo
import br.com.dallazo.app.databinding.ActivityMainBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MainActivity : AppCompatActivity() {

    private lateinit var binding: ActivityMainBinding
    /**
     * Both are lazy so they are not built until first used; api is built from the same prefs
     * instance, after the session checks below.
     */
    private val prefs: Prefs by lazy { EscudoApp.instance.prefs }
    private val api by lazy { ApiClient(prefs) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // These checks run before the layout is inflated. An early finish leaves binding
        // uninitialized, which is why onResume guards on it.
        if (!prefs.isLoggedIn) {
            startActivity(Intent(this, LoginActivity::class.java))
            finish()
            return
        }

        if (!prefs.onboardingDone) {
            startActivity(Intent(this, OnboardingActivity::class.java))
            finish()
            return
        }

        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A null, empty or whitespace-only name all show "Usuário"; otherwise the trimmed name is
        // shown.
        binding.txtNomeCliente.text = prefs.nome?.trim()?.ifBlank { "Usuário" } ?: "Usuário"

        // Any stored mode other than "tranquilo" or "radical" checks the protection button.
        when (prefs.modo) {
            "tranquilo" -> binding.radioTranquilo.isChecked = true
            "radical" -> binding.radioRadical.isChecked = true
            else -> binding.radioProtecao.isChecked = true
        }
        atualizarHintModo(prefs.modo)

        // The listener is attached only after the initial radio state is restored, so restoring
        // does not write the mode back or re-run the hint.
        binding.grupoModo.setOnCheckedChangeListener { _, checkedId ->
            val novoModo = when (checkedId) {
                binding.radioTranquilo.id -> "tranquilo"
                binding.radioRadical.id -> "radical"
                else -> "protecao"
            }
            prefs.modo = novoModo
            atualizarHintModo(novoModo)
        }

        // The switch state is set before its listener is attached, so opening the screen shows no
        // toast and does not rewrite bloquearTudo.
        binding.switchBloquearTudo.isChecked = prefs.bloquearTudo
        binding.switchBloquearTudo.setOnCheckedChangeListener { _, checked ->
            prefs.bloquearTudo = checked
            val msg = if (checked) R.string.bloquear_tudo_on else R.string.bloquear_tudo_off
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
        }

        // Brand boxes are restored from prefs first; then the blocked-count chart and the async
        // operator ranking are filled.
        setupMarcasUi()
        atualizarChartBloqueados()
        carregarGrafico()

        binding.btnConsultar.setOnClickListener { consultar() }

        binding.btnDenunciar.setOnClickListener {
            val i = Intent(this, ReportActivity::class.java)
            i.putExtra(ReportActivity.EXTRA_NUMERO, binding.inputNumero.text?.toString().orEmpty())
            startActivity(i)
        }

        binding.btnBloquearLocal.setOnClickListener { bloquearLocal() }

        binding.btnFooterBloqueados.setOnClickListener {
            startActivity(Intent(this, BlockedListActivity::class.java))
        }
        binding.btnFooterHistorico.setOnClickListener {
            startActivity(Intent(this, HistoryActivity::class.java))
        }
        // Clears the session and returns to login, finishing this screen so Back cannot reopen it.
        binding.btnFooterSair.setOnClickListener {
            prefs.clearSession()
            startActivity(Intent(this, LoginActivity::class.java))
            finish()
        }
        binding.btnFooterConfig.setOnClickListener { abrirConfigChamadas() }

        binding.bannerPlano.setOnClickListener {
            startActivity(Intent(this, PlanActivity::class.java))
        }
        atualizarBannerPlano()
        // The banner is first drawn from cached prefs, then refreshed from the API when that call
        // succeeds.
        refrescarPlano()
    }

    override fun onResume() {
        super.onResume()
        // Guards against onResume after an onCreate that redirected and finished without inflating
        // the layout.
        if (::binding.isInitialized) {
            atualizarChartBloqueados()
            atualizarBannerPlano()
        }
    }

    private fun atualizarBannerPlano() {
        if (prefs.planoAtivo) {
            binding.bannerPlano.text = getString(R.string.plano_banner_ativa)
            binding.bannerPlano.setTextColor(getColor(R.color.escudo_ok))
        } else {
            binding.bannerPlano.text = getString(R.string.plano_banner)
            binding.bannerPlano.setTextColor(getColor(R.color.escudo_teal_bright))
        }
    }

    private fun refrescarPlano() {
        // Any failure is ignored, so the banner keeps the plan state already cached in prefs.
        lifecycleScope.launch {
            try {
                val st = withContext(Dispatchers.IO) { api.assinaturaStatus() }
                prefs.planoStatus = st.status
                prefs.planoNome = st.plano
                atualizarBannerPlano()
            } catch (_: Exception) { }
        }
    }

    private fun atualizarHintModo(modo: String) {
        binding.txtModoHint.setText(
            when (modo) {
                "tranquilo" -> R.string.modo_hint_tranquilo
                "radical" -> R.string.modo_hint_radical
                else -> R.string.modo_hint_protecao
            }
        )
    }

    private fun abrirConfigChamadas() {
        // Falls back to the general settings screen if the default-apps screen cannot be started.
        try {
            startActivity(Intent(Settings.ACTION_MANAGE_DEFAULT_APPS_SETTINGS))
        } catch (_: Exception) {
            startActivity(Intent(Settings.ACTION_SETTINGS))
        }
    }

    private fun atualizarChartBloqueados() {
        binding.chartBloqueados.setCount(prefs.blockedNumbers().size)
    }

    private fun carregarGrafico() {
        // When the stats call fails, the chart shows TIM, CLARO and VIVO at zero with a hint to
        // connect to the API.
        lifecycleScope.launch {
            try {
                val stats = withContext(Dispatchers.IO) { api.statsOperadoras() }
                binding.txtChartTitulo.text = stats.titulo.uppercase(Locale.ROOT)
                binding.txtChartSub.text = stats.subtitulo
                binding.txtChartLider.text = getString(R.string.chart_lider, stats.lider)
                binding.chartOperadoras.setData(stats.items)
            } catch (_: Exception) {
                binding.txtChartSub.text = "Conecte-se à API para ver o ranking."
                binding.chartOperadoras.setData(
                    listOf(
                        OperadoraStat("TIM", 0, 0f),
                        OperadoraStat("CLARO", 0, 0f),
                        OperadoraStat("VIVO", 0, 0f)
                    )
                )
            }
        }
    }

    // ——— Block by operator brand ———

    private val marcaChecks: Map<String, () -> CheckBox> by lazy {
        // Keys are the brand names stored in prefs. Each value is a lambda that reads the checkbox
        // from binding when called.
        mapOf(
            "TIM" to { binding.chkMarcaTim },
            "CLARO" to { binding.chkMarcaClaro },
            "VIVO" to { binding.chkMarcaVivo },
            "OI" to { binding.chkMarcaOi },
            "ALGAR" to { binding.chkMarcaAlgar }
        )
    }

    /** True while we are programmatically checking boxes (not user taps). */
    private var syncingMarcas = false

    private fun setupMarcasUi() {
        // The flag is raised while boxes are set from prefs, so the listeners treat those changes
        // as non-user changes.
        syncingMarcas = true
        val blocked = prefs.blockedMarcas()
        marcaChecks.forEach { (marca, getCheck) ->
            getCheck().isChecked = marca in blocked
        }
        syncingMarcas = false

        atualizarStatusMarcas()

        marcaChecks.forEach { (marca, getCheck) ->
            getCheck().setOnCheckedChangeListener { button, isChecked ->
                if (syncingMarcas) return@setOnCheckedChangeListener
                // A tap that turns a box on is undone at once under the guard; the box only ends
                // up checked if the dialog is confirmed. Nothing is saved until
                // aplicarBloqueioMarcas runs.
                if (isChecked) {
                    // User tapped to turn ON -> confirm danger popup first
                    syncingMarcas = true
                    button.isChecked = false
                    syncingMarcas = false
                    confirmarMarcacaoMarca(marca, button)
                } else {
                    // Turning OFF needs no confirmation
                    Toast.makeText(
                        this,
                        getString(R.string.marca_desmarcada, marca),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }

        // Checkbox changes are only a pending selection; this button is what stores them.
        binding.btnAplicarMarcas.setOnClickListener { aplicarBloqueioMarcas() }
    }

    private fun confirmarMarcacaoMarca(marca: String, check: CompoundButton) {
        MaterialAlertDialogBuilder(this)
            .setTitle(getString(R.string.marca_popup_titulo, marca))
            .setMessage(getString(R.string.marca_popup_msg, marca))
            .setPositiveButton(R.string.marca_popup_confirmar) { _, _ ->
                syncingMarcas = true
                check.isChecked = true
                syncingMarcas = false
            }
            .setNegativeButton(R.string.marca_popup_cancelar, null)
            .show()
    }

    private fun aplicarBloqueioMarcas() {
        // Collects the brand keys whose boxes are checked right now, whether or not they were
        // applied before. An empty set is stored too, which clears every brand block.
        val selected = marcaChecks.filter { it.value().isChecked }.keys
        prefs.setBlockedMarcas(selected)
        atualizarStatusMarcas()

        val msg = if (selected.isEmpty()) {
            getString(R.string.marcas_aplicado_vazio)
        } else {
            // Names are sorted for the message, e.g. {VIVO, CLARO} shows "CLARO, VIVO".
            getString(R.string.marcas_aplicado_ok, selected.sorted().joinToString(", "))
        }
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show()
    }

    private fun atualizarStatusMarcas() {
        // Reads from prefs, not from the checkboxes, so the status shows what is applied rather
        // than what is pending.
        val ativas = prefs.blockedMarcas().sorted()
        binding.txtMarcasStatus.text = if (ativas.isEmpty()) {
            getString(R.string.marcas_status_nenhuma)
        } else {
            getString(R.string.marcas_status_ativas, ativas.joinToString(", "))
        }
    }

    private fun bloquearLocal() {
        val numero = binding.inputNumero.text?.toString().orEmpty().trim()
        // Counts characters after trimming, not digits. "1199998888" (10) passes, while "99998888"
        // (8) is rejected.
        if (numero.length < 10) {
            binding.txtResultado.text = "Informe um número com DDD para bloquear."
            return
        }
        // A false result from addBlockedNumber shows an error instead of updating the chart.
        if (prefs.addBlockedNumber(numero)) {
            atualizarChartBloqueados()
            binding.txtResultado.text =
                "Número bloqueado neste aparelho.\n" +
                    "Nas próximas ligações o Escudo deve rejeitar (mesmo sem internet).\n\n" +
                    "Obs.: se o número estiver nos Contatos, o Android pode deixar tocar mesmo assim."
            Toast.makeText(this, "Bloqueado localmente", Toast.LENGTH_SHORT).show()
        } else {
            binding.txtResultado.text = "Não foi possível bloquear esse número."
        }
    }

    private fun consultar() {
        val numero = binding.inputNumero.text?.toString().orEmpty().trim()
        // Same length rule as local blocking; nothing is sent for shorter input.
        if (numero.length < 10) {
            binding.txtResultado.text = "Informe um número com DDD (10 ou 11 dígitos)."
            return
        }
        // Disabling the button prevents duplicate lookups; the finally block re-enables it on
        // success or on any error.
        setLoading(true)
        lifecycleScope.launch {
            try {
                // The current mode is sent so the server can return the action for that mode.
                val r = withContext(Dispatchers.IO) { api.consultar(numero, prefs.modo) }
                binding.txtResultado.text = formatResultado(
                    numero = r.numero,
                    risco = r.risco,
                    score = r.score,
                    tipo = r.tipo,
                    totalDenuncias = r.totalDenuncias,
                    resumo = r.resumo,
                    acao = r.acaoSugerida,
                    smp = r.smp,
                    rawNumero = numero
                )
            } catch (e: ApiException) {
                // ApiException must be caught before the generic Exception so its Portuguese
                // message is shown instead of a network error.
                binding.txtResultado.text = e.messagePt
            } catch (e: Exception) {
                binding.txtResultado.text = "Erro de rede: ${e.message}"
            } finally {
                setLoading(false)
            }
        }
    }

    private fun formatResultado(
        numero: String,
        risco: String,
        score: Int?,
        tipo: String,
        totalDenuncias: Int,
        resumo: String,
        acao: String,
        smp: SmpInfo?,
        rawNumero: String
    ): String = buildString {
        // Layout is number, operator line, risk block, summary, then the suggested action,
        // separated by blank lines.
        appendLine(numero)
        appendLine(formatSmp(smp))
        appendLine()
        // The score suffix is omitted when null, e.g. "Risco: alto" versus "Risco: alto (score
        // 80)".
        appendLine("Risco: $risco" + (if (score != null) " (score $score)" else ""))
        appendLine("Tipo: $tipo")
        appendLine("Denúncias: $totalDenuncias")
        appendLine()
        appendLine(resumo)
        appendLine()
        // Locale.ROOT keeps the uppercasing independent of the device language.
        append("Ação no modo ${prefs.modo}: ${acao.uppercase(Locale.ROOT)}")
        // Uses the number as typed rather than the one returned by the API when checking the local
        // block list.
        if (prefs.isBlockedLocally(rawNumero)) {
            append("\n(também na lista local deste aparelho)")
        }
    }

    /** Human-readable line for the SMP operator lookup. */
    private fun formatSmp(smp: SmpInfo?): String {
        // Three outcomes: no SMP data, brand not found (server reason, or "não identificada" if
        // blank), or brand found.
        if (smp == null) return "Operadora SMP: indisponível"
        if (!smp.encontrado) {
            val motivo = smp.motivo.ifBlank { "não identificada" }
            return "Operadora SMP: $motivo"
        }
        // The provider part is appended only when present, so marca "TIM" with a blank prestadora
        // gives "Operadora SMP: TIM".
        val base = "Operadora SMP: ${smp.marca}" +
            if (smp.prestadora.isNotBlank()) " — ${smp.prestadora}" else ""
        // Adds a warning line only when this brand is in the applied brand-block set in prefs.
        val filtrada = if (prefs.isMarcaBlocked(smp.marca)) {
            "\n⚠ Marca ${smp.marca} está bloqueada nas suas configurações."
        } else {
            ""
        }
        return base + filtrada
    }

    private fun setLoading(loading: Boolean) {
        // Shows the spinner and locks the lookup button together, so they always change state
        // together.
        binding.progress.visibility = if (loading) View.VISIBLE else View.GONE
        binding.btnConsultar.isEnabled = !loading
    }
}
