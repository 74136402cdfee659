/*
 * Signs a user in against the API and sends them on to the app. On start, a stored login skips the
 * form and goes straight to goMain. Otherwise tentarLogin checks the fields, optionally saves a
 * new base URL to prefs, runs api.login off the main thread, and stores the returned token, name,
 * email and ref in prefs. goMain then opens onboarding or the main screen depending on
 * prefs.onboardingDone, and finishes this screen.
 */
package br.com.dallazo.app.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import br.com.dallazo.app.EscudoApp
import br.com.dallazo.app.data.ApiClient
import br.com.dallazo.app.data.ApiException
import br.com.dallazo.app.databinding.ActivityLoginBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LoginActivity : AppCompatActivity() {

    private lateinit var binding: ActivityLoginBinding
    /**
     * Both are created on first use. api is built from the same prefs object that the login result
     * is written to.
     */
    private val prefs by lazy { EscudoApp.instance.prefs }
    private val api by lazy { ApiClient(prefs) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Já logado → vai direto (onboarding só na primeira vez)
        if (prefs.isLoggedIn) { goMain(); return }

        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Pre-fills the field with the stored URL so an untouched field resubmits the same value.
        binding.inputApiUrl.setText(prefs.apiBaseUrl)

        binding.btnEntrar.setOnClickListener { tentarLogin() }
    }

    private fun tentarLogin() {
        val email = binding.inputEmail.text?.toString().orEmpty()
        val senha = binding.inputSenha.text?.toString().orEmpty()
        val base  = binding.inputApiUrl.text?.toString().orEmpty()

        // Whitespace-only input counts as blank and is rejected before any network work.
        if (email.isBlank() || senha.isBlank()) { showError("Informe e-mail e senha."); return }
        // A blank URL field keeps the stored URL instead of overwriting it with an empty string.
        if (base.isNotBlank()) prefs.apiBaseUrl = base

        // Disables the button so repeated taps can't launch a second login while one is running.
        setLoading(true)
        lifecycleScope.launch {
            try {
                val user = withContext(Dispatchers.IO) { api.login(email, senha) }
                prefs.token  = user.token
                prefs.nome   = user.nome
                prefs.email  = user.email
                prefs.usuarioRef = user.ref
                goMain()
            } catch (e: ApiException) {
                showError(e.messagePt)
            } catch (e: Exception) {
                showError("Sem conexão com a API. Confira a URL e o XAMPP.\n${e.message}")
            } finally {
                // Runs on success and on failure, so the button is re-enabled after an error.
                setLoading(false)
            }
        }
    }

    private fun goMain() {
        // Onboarding só na primeira abertura; depois vai direto pro app.
        val next = if (prefs.onboardingDone) MainActivity::class.java else OnboardingActivity::class.java
        startActivity(Intent(this, next))
        // Removes this screen from the back stack, so Back from the next screen does not return to
        // login.
        finish()
    }

    private fun setLoading(loading: Boolean) {
        binding.progress.visibility = if (loading) View.VISIBLE else View.GONE
        binding.btnEntrar.isEnabled = !loading
    }

    private fun showError(msg: String) {
        binding.txtErro.text = msg
        binding.txtErro.visibility = View.VISIBLE
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
    }
}
