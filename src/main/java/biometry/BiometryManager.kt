/*
 * isAvailable needs both a stored string and a weak biometric that can authenticate. authenticate
 * shows the prompt and gives the callback either the prompt's error or, on success, the stored
 * string exactly as it was passed in. No cryptographic object is attached to the prompt, so
 * nothing is decrypted on the way.
 */
package biometry

import android.content.Context
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import de.fitnessboxsub.R

/**
 * Biometric login: the device's prompt (androidx.biometric) guards the credentials kept in the app's
 * preferences ([storedData], as Preferences.biometryConfig gives them); they are handed out only
 * after the user passed the prompt.
 */
class BiometryManager(private val context: Context, private val storedData: String?) {

    /** Stored credentials and a sensor with an enrolled biometric. */
    val isAvailable: Boolean
        get() = storedData != null && BiometricManager.from(context)
            .canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK) == BiometricManager.BIOMETRIC_SUCCESS

    /** Shows the prompt; auto: started by the screen itself, not by a tap, so no confirmation is asked. */
    fun authenticate(fragment: Fragment, auto: Boolean, callback: BiometryCallback) {
        // The main executor runs both callbacks on the main thread, so they may touch views.
        val prompt = BiometricPrompt(fragment, ContextCompat.getMainExecutor(context),
            object : BiometricPrompt.AuthenticationCallback() {
                override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                    // This is also reached when the user taps the cancel button or dismisses the
                    // prompt.
                    callback.onError(errorCode, errString)
                }

                override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                    // A null stored string arrives as empty; isAvailable is false in that case.
                    callback.onDecrypted(storedData ?: "")
                }
            })
        prompt.authenticate(BiometricPrompt.PromptInfo.Builder()
            .setTitle(context.getString(R.string.login_with_biometry))
            .setNegativeButtonText(context.getString(android.R.string.cancel))
            .setConfirmationRequired(!auto)
            .build())
    }
}
