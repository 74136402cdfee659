package br.com.dallazo.app.ui

import android.provider.Settings
import android.view.View
import br.com.dallazo.app.AppTest
import br.com.dallazo.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class OnboardingTest : AppTest() {

    private fun visible(activity: OnboardingActivity, id: Int) =
        activity.findViewById<View>(id)!!.visibility == View.VISIBLE

    @Test
    fun fourStepsWithSettingsOnTheThirdThenMain() {
        val activity = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        assertEquals("Passo 1 de 4", activity.text(R.id.txtStep))
        assertEquals(activity.getString(R.string.onboarding_t1), activity.text(R.id.txtTitulo))
        assertEquals(false, visible(activity, R.id.btnAcao))
        activity.click(R.id.btnProximo)
        activity.click(R.id.btnProximo)
        assertEquals("Passo 3 de 4", activity.text(R.id.txtStep))
        assertTrue(visible(activity, R.id.btnAcao))
        activity.click(R.id.btnAcao)
        assertEquals(Settings.ACTION_MANAGE_DEFAULT_APPS_SETTINGS, shadowOf(activity).nextStartedActivity.action)

        activity.click(R.id.btnProximo)
        assertEquals(activity.getString(R.string.onboarding_comecar), activity.text(R.id.btnProximo))
        assertEquals(false, visible(activity, R.id.btnPular))
        activity.click(R.id.btnProximo)
        assertTrue(prefs.onboardingDone)
        assertTrue(activity.isFinishing)
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun pularFinishesAtOnce() {
        val activity = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        activity.click(R.id.btnPular)
        assertTrue(prefs.onboardingDone)
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
