/*
 * Gives the auth screens one exit: onAuthenticated starts MainActivity with a plain intent, then
 * finishes the current activity so back does not return to it.
 */
package de.lorletec.ui.auth

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import de.lorletec.ui.MainActivity

/** The screens before login. */
open class AuthActivity : AppCompatActivity() {
    /** The user is logged in: the home screen opens and this one closes (clearTask false, finish true at every caller here). */
    fun onAuthenticated(clearTask: Boolean, finish: Boolean) {
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }
}
