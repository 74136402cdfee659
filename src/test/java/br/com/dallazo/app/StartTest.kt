/*
 * Launches the app through its launcher intent, as the home screen would, and checks which screen
 * each session state lands on. With no session the launcher activity itself is the login screen,
 * and it is drawn to a PNG. With a stored token it forwards to onboarding or to main, depending on
 * the onboarding flag.
 */
package br.com.dallazo.app

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import br.com.dallazo.app.ui.LoginActivity
import br.com.dallazo.app.ui.MainActivity
import br.com.dallazo.app.ui.OnboardingActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Job 1, and the README's start command: starts the manifest's launcher activity the way Android
 * does and renders its first screen to target/screens/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartTest : AppTest() {

    private fun launch(): Activity {
        // Reads the launcher component from the merged manifest, so the test follows whichever
        // activity the manifest marks as launcher.
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        // setup drives the activity through create, start and resume and makes it visible.
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    @Test
    fun launcherShowsLoginScreen() {
        val activity = launch()
        assertEquals(LoginActivity::class.java, activity.javaClass)
        assertNotNull(app.prefs)
        for (id in listOf(R.id.inputEmail, R.id.inputSenha, R.id.inputApiUrl, R.id.btnEntrar)) {
            assertEquals(View.VISIBLE, activity.findViewById<View>(id)!!.visibility)
        }
        // Runs pending main-thread work before drawing. The 360x640dp xhdpi qualifiers give the
        // decor view 720x1280 pixels.
        shadowOf(Looper.getMainLooper()).idle()
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/screens").mkdirs()
        File("target/screens/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    @Test
    fun storedSessionGoesToOnboardingThenMain() {
        login(onboardingDone = false)
        // With a token the launched activity forwards instead of staying, and nextStartedActivity
        // reads the intent it fired.
        val first = shadowOf(launch()).nextStartedActivity
        assertEquals(OnboardingActivity::class.java.name, first.component!!.className)
        prefs.onboardingDone = true
        val next: Intent = shadowOf(launch()).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
    }
}
