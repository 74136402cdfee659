/*
 * Android screen that shows the user's subscription plan status and requests a Pix payment.
 * onCreate wires three buttons and immediately loads the status. Both requests start on
 * lifecycleScope and run the network call on Dispatchers.IO, then update the views on the main
 * thread. Each request writes its result into the shared Prefs, and setLoading brackets the
 * request, disabling both request buttons until the finally block re-enables them.
 */
package br.com.dallazo.app.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import br.com.dallazo.app.EscudoApp
import br.com.dallazo.app.R
import br.com.dallazo.app.data.ApiClient
import br.com.dallazo.app.data.ApiException
import br.com.dallazo.app.data.Prefs
import br.com.dallazo.app.databinding.ActivityPlanBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PlanActivity : AppCompatActivity() {

    private lateinit var binding: ActivityPlanBinding
    /**
     * Prefs comes lazily from the application-wide EscudoApp instance, and the ApiClient is built
     * from it on first use.
     */
    private val prefs: Prefs by lazy { EscudoApp.instance.prefs }
    private val api by lazy { ApiClient(prefs) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPlanBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.btnVoltar.setOnClickListener { finish() }
        binding.btnGerarPix.setOnClickListener { gerarPix() }
        binding.btnAtualizarStatus.setOnClickListener { carregarStatus() }
        // The status fetch runs on every onCreate, including when the activity is recreated.
        carregarStatus()
    }

    private fun carregarStatus() {
        setLoading(true)
        lifecycleScope.launch {
            try {
                // Only the call runs on IO; the coroutine resumes on the main thread, so the views
                // below can be touched directly.
                val status = withContext(Dispatchers.IO) { api.assinaturaStatus() }
                prefs.planoStatus = status.status
                prefs.planoNome = status.plano
                binding.txtPlanoStatus.text = getString(
                    R.string.plano_status_fmt,
                    status.status.uppercase(),
                    status.plano.ifBlank { "—" }
                )
                binding.txtPlanoMsg.text = status.mensagem
            } catch (e: ApiException) {
                binding.txtPlanoMsg.text = e.messagePt
            } catch (e: Exception) {
                binding.txtPlanoMsg.text = "Erro: ${e.message}"
            } finally {
                // Runs on success and on failure, so the buttons never stay disabled.
                setLoading(false)
            }
        }
    }

    private fun gerarPix() {
        setLoading(true)
        lifecycleScope.launch {
            try {
                val pix = withContext(Dispatchers.IO) { api.criarPix("cliente") }
                // Sem código copia e cola o status vem do servidor; caso contrário, pendente
                prefs.planoStatus = if (pix.copiaCola.isBlank()) {
                    // If this second request throws, the Pix text is never shown and only the
                    // error message appears.
                    withContext(Dispatchers.IO) { api.assinaturaStatus() }.status
                } else {
                    "pendente"
                }
                binding.txtPix.visibility = View.VISIBLE
                binding.txtPix.text = buildString {
                    append(pix.mensagem)
                    append("\n\n")
                    // format uses the default locale, so 12.5 becomes "12.50" or "12,50" depending
                    // on the device.
                    append("Valor: R$ ${"%.2f".format(pix.valor)}\n")
                    append("Chave: ${pix.chavePix}\n")
                    if (pix.copiaCola.isNotBlank()) {
                        append("\nCopia e cola:\n")
                        append(pix.copiaCola)
                    }
                }
                if (pix.copiaCola.isNotBlank()) {
                    val cm = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                    // The clipboard is written only when a copy-and-paste code exists, and it is
                    // labelled "pix".
                    cm.setPrimaryClip(ClipData.newPlainText("pix", pix.copiaCola))
                    Toast.makeText(this@PlanActivity, "Pix copiado", Toast.LENGTH_SHORT).show()
                }
                binding.txtPlanoMsg.text = pix.mensagem
            } catch (e: ApiException) {
                binding.txtPlanoMsg.text = e.messagePt
            } catch (e: Exception) {
                binding.txtPlanoMsg.text = "Erro: ${e.message}"
            } finally {
                setLoading(false)
            }
        }
    }

    /**
     * The back button is left enabled, so the user can leave during a request.
     */
    private fun setLoading(v: Boolean) {
        binding.progress.visibility = if (v) View.VISIBLE else View.GONE
        binding.btnGerarPix.isEnabled = !v
        binding.btnAtualizarStatus.isEnabled = !v
    }
}
