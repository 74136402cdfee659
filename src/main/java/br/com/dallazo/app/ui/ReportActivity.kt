/*
 * Lets the user report a phone number under one of a fixed set of categories, with an optional
 * comment. onCreate pre-fills the number from the launching intent and wires up the spinner and
 * buttons. enviar checks the number, sends the report on the IO dispatcher inside lifecycleScope,
 * and only after that succeeds adds the number to the locally blocked list. setLoading shows the
 * progress bar and disables sending while a request is running.
 */
package br.com.dallazo.app.ui

import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import br.com.dallazo.app.EscudoApp
import br.com.dallazo.app.data.ApiClient
import br.com.dallazo.app.data.ApiException
import br.com.dallazo.app.data.Prefs
import br.com.dallazo.app.databinding.ActivityReportBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ReportActivity : AppCompatActivity() {

    private lateinit var binding: ActivityReportBinding
    private val prefs: Prefs by lazy { EscudoApp.instance.prefs }
    private val api: ApiClient by lazy { ApiClient(prefs) }

    /**
     * Spinner positions index this list, so enviar maps selectedItemPosition straight back into
     * it.
     */
    private val categorias = listOf(
        "telemarketing","cobranca","robo","golpe","operadora","apostas","pesquisa","legitima","outro"
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityReportBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.inputNumero.setText(intent.getStringExtra(EXTRA_NUMERO) ?: "")
        binding.spinnerCategoria.adapter = ArrayAdapter(
            this, android.R.layout.simple_spinner_dropdown_item, categorias
        )
        binding.btnVoltar.setOnClickListener { finish() }
        binding.btnEnviar.setOnClickListener { enviar() }
    }

    private fun enviar() {
        val numero = binding.inputNumero.text?.toString().orEmpty().trim()
        // A position outside the list, such as -1 when nothing is selected, falls back to "outro".
        val categoria = categorias.getOrElse(binding.spinnerCategoria.selectedItemPosition) { "outro" }
        val comentario = binding.inputComentario.text?.toString().orEmpty()
        // Only the trimmed length is checked, so "1199999" (7 chars) is rejected before any
        // request.
        if (numero.length < 10) { binding.txtStatus.text = "Número inválido."; return }
        setLoading(true)
        // The finally block re-enables sending on success or any failure, so a second tap is
        // blocked only while a request is in flight.
        lifecycleScope.launch {
            try {
                withContext(Dispatchers.IO) { api.denunciar(numero, categoria, comentario) }
                // Reached only if denunciar did not throw, so a failed report never blocks the
                // number.
                prefs.addBlockedNumber(numero)
                binding.txtStatus.text = "Denúncia registrada e número bloqueado neste aparelho."
                Toast.makeText(this@ReportActivity, "Enviado + bloqueio local", Toast.LENGTH_SHORT).show()
            } catch (e: ApiException) {
                binding.txtStatus.text = e.messagePt
            } catch (e: Exception) {
                binding.txtStatus.text = "Erro: ${e.message}"
            } finally { setLoading(false) }
        }
    }

    private fun setLoading(v: Boolean) {
        binding.progress.visibility = if (v) View.VISIBLE else View.GONE
        binding.btnEnviar.isEnabled = !v
    }

    /**
     * If a caller leaves this extra out, the number field starts empty.
     */
    companion object { const val EXTRA_NUMERO = "numero" }
}
