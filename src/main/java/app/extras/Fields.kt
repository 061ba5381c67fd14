package app.extras

import android.widget.EditText

/** The field's text. */
val EditText.textOrNull: String?
    get() = ViewUtils.textOf(this)
