/*
 * Lets Kotlin read an EditText's text as a nullable String property.
 */
package app.extras

import android.widget.EditText

val EditText.textOrNull: String?
    get() = ViewUtils.textOf(this)
