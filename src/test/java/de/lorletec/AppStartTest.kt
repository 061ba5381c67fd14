/*
 * Stores the server's base URL in Preferences before AppInjector.init, then builds whatever
 * activity the launch intent names and drives it through setup. Once the phone field shows,
 * describe() flattens the visible views into labelled lines, which are printed and checked.
 */
package de.lorletec

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import de.lorletec.ui.auth.RegisterActivity
import injection.AppInjector
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import prefs.Preferences

/**
 * The start command (README: mvn -B -q test -Dtest=AppStartTest): the manifest's launcher activity
 * as the device starts it, with the backend from stubs/ on 127.0.0.1 seeded from stubs/data; prints
 * what its first screen shows once the project's intro is loaded.
 */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun start() {
        val server = BackendServer.start(0)
        try {
            val app = ApplicationProvider.getApplicationContext<Context>()
            Preferences(app).setBaseUrl(server.baseUrl())
            AppInjector.init(app)
            // getLaunchIntentForPackage gives null when the manifest declares no launcher
            // activity, so the !! fails at once in that case.
            val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(launch.component!!.className) as Class<Activity>
            val activity = Robolectric.buildActivity(type, launch).setup().get()
            assertEquals(RegisterActivity::class.java, type)
            val phone = activity.findViewById<View>(de.fitnessboxsub.R.id.login_phone)
            // Up to 250 rounds of 20 ms, about five seconds, draining the main looper each round
            // and stopping as soon as the phone field is shown.
            for (i in 0 until 250) {
                shadowOf(Looper.getMainLooper()).idle()
                if (phone.isShown) break
                Thread.sleep(20)
            }
            val shown = ArrayList<String>()
            describe(activity.window.decorView, shown)
            println("First screen of ${type.simpleName} (backend ${server.baseUrl()}):")
            shown.forEach { println("  $it") }
            // containsAll tolerates extra lines and any order, so only these three must be
            // present.
            assertTrue(shown.containsAll(listOf("[button] Log in", "[button] Log in with phone", "[field] Password")))
        } finally {
            server.stop()
        }
    }

    /**
     * Hidden views are skipped together with their whole subtree. The when takes the first match,
     * so Button and EditText, both TextView subclasses, are tested before TextView. A TextView
     * with empty text adds nothing, and views of any other kind are ignored.
     */
    private fun describe(view: View, out: MutableList<String>) {
        if (!view.isShown) return
        when (view) {
            is Button -> out.add("[button] ${view.text}")
            is EditText -> out.add("[field] ${view.hint}")
            is TextView -> if (view.text.isNotEmpty()) out.add(view.text.toString())
            is ViewGroup -> for (i in 0 until view.childCount) describe(view.getChildAt(i), out)
        }
    }
}
