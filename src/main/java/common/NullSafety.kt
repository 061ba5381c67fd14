/*
 * The cast is unchecked, so a wrong type fails only where the value is used.
 */
package common

object NullSafety {
    /** Hands a value on as the type the caller expects. */
    @Suppress("UNCHECKED_CAST")
    fun <T> safe(value: Any?): T? = value as T?
}
