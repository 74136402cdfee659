/*
 * Shows a short first-run walkthrough, one screen at a time. step indexes into the fixed steps
 * list, and render redraws the texts and buttons from steps[step]. avancar moves forward, and on
 * the last step it calls concluir instead. concluir, also reached through Pular, sets
 * prefs.onboardingDone, which LoginActivity.goMain checks to skip this screen later, then opens
 * MainActivity and closes this one.
 */
package br.com.dallazo.app.ui

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import br.com.dallazo.app.EscudoApp
import br.com.dallazo.app.R
import br.com.dallazo.app.data.Prefs
import br.com.dallazo.app.databinding.ActivityOnboardingBinding

/**
 * Primeira abertura: 4 passos curtos. Mostrada uma vez ([Prefs.onboardingDone]).
 * Tudo opcional — "Pular" leva direto pro app.
 */
class OnboardingActivity : AppCompatActivity() {

    private lateinit var binding: ActivityOnboardingBinding
    private val prefs by lazy { EscudoApp.instance.prefs }
    /**
     * Stays between 0 and steps.lastIndex because render reads steps[step] directly.
     */
    private var step = 0

    /**
     * titulo and corpo are string resource IDs handed to setText, not literal text.
     */
    private data class Step(
        val titulo: Int,
        val corpo: Int,
        /** Mostra o botão que abre as configurações do sistema. */
        val showConfig: Boolean = false,
        val ultimo: Boolean = false,
    )

    /**
     * Only the third entry shows the settings button, and only the last is marked ultimo, which
     * changes the button labels.
     */
    private val steps = listOf(
        Step(R.string.onboarding_t1, R.string.onboarding_c1),
        Step(R.string.onboarding_t2, R.string.onboarding_c2),
        Step(R.string.onboarding_t3, R.string.onboarding_c3, showConfig = true),
        Step(R.string.onboarding_t4, R.string.onboarding_c4, ultimo = true),
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOnboardingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.btnProximo.setOnClickListener { avancar() }
        binding.btnPular.setOnClickListener { concluir() }
        binding.btnAcao.setOnClickListener {
            // If the default-apps settings screen can't be opened, this falls back to the general
            // settings screen.
            try { startActivity(Intent(Settings.ACTION_MANAGE_DEFAULT_APPS_SETTINGS)) }
            catch (e: Exception) { startActivity(Intent(Settings.ACTION_SETTINGS)) }
        }

        render()
    }

    private fun avancar() {
        // With 4 steps, lastIndex is 3. From step 2 a tap moves to step 3; from step 3 it
        // finishes.
        if (step >= steps.lastIndex) { concluir() } else { step++; render() }
    }

    private fun concluir() {
        // Set before leaving, so skipping and finishing both count as done.
        prefs.onboardingDone = true
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    private fun render() {
        val s = steps[step]
        // Displays the step 1-based: index 0 shows as 1 of 4.
        binding.txtStep.text = getString(R.string.onboarding_passo, step + 1, steps.size)
        binding.txtTitulo.setText(s.titulo)
        binding.txtCorpo.setText(s.corpo)
        binding.btnAcao.visibility = if (s.showConfig) View.VISIBLE else View.GONE
        binding.btnProximo.setText(
            if (s.ultimo) R.string.onboarding_comecar else R.string.onboarding_proximo
        )
        // "Pular" só aparece enquanto ainda há passos depois.
        binding.btnPular.visibility = if (s.ultimo) View.GONE else View.VISIBLE
    }
}
