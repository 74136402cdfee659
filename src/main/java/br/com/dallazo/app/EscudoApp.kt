/*
 * Publishes the Application as a static instance and builds one shared Prefs in onCreate; reading
 * either earlier throws.
 */
package br.com.dallazo.app

import android.app.Application
import br.com.dallazo.app.data.Prefs

class EscudoApp : Application() {

    lateinit var prefs: Prefs
        private set

    override fun onCreate() {
        super.onCreate()
        instance = this
        prefs = Prefs(this)
    }

    companion object {
        lateinit var instance: EscudoApp
            private set
    }
}
