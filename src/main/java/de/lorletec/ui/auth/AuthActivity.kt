package de.lorletec.ui.auth

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import de.lorletec.ui.MainActivity

/** The screens before login. */
open class AuthActivity : AppCompatActivity() {
    /** The user is logged in: the home screen opens; clearTask: as the only screen; finish: this one closes. */
    open fun onAuthenticated(clearTask: Boolean, finish: Boolean) {
        val home = Intent(this, MainActivity::class.java)
        if (clearTask) home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(home)
        if (finish) finish()
    }
}
