/*
 * Logging calls at four levels, where warn and error can also take a Throwable first. Every
 * parameter is nullable, so implementations must accept null.
 */
package app.logging

interface Logger {
    fun warn(tag: String?, message: String?, vararg args: Any?)
    fun info(tag: String?, message: String?, vararg args: Any?)
    fun error(e: Throwable?, tag: String?, message: String?, vararg args: Any?)
    fun warn(e: Throwable?, tag: String?, message: String?, vararg args: Any?)
    fun debug(tag: String?, message: String?, vararg args: Any?)
    fun error(tag: String?, message: String?, vararg args: Any?)
}
