/*
 * AuthViewModel posts one per finished reset to its command observers.
 */
package de.lorletec.ui.auth

/** What AuthViewModel tells the screens about a password reset: [RESET_SENT] or [RESET_FAILED]. */
class AuthCommand(private val type: Int) {
    fun type() = type

    companion object {
        const val RESET_SENT = 1
        const val RESET_FAILED = 2
    }
}
