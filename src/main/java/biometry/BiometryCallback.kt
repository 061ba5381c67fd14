/*
 * BiometryManager calls onError on a prompt error, and onDecrypted with the stored string on
 * success.
 */
package biometry

/** The end of a biometric login: the prompt's error, or the stored credentials it released. */
interface BiometryCallback {
    fun onError(errorCode: Int, errorMessage: CharSequence?)

    fun onDecrypted(decryptedData: String)
}
