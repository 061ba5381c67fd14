/*
 * Declares a single focus-handling hook that takes the activity, root view, both credential fields
 * and an action callback, and leaves all of them unchanged.
 */
package de.lorletec.ui.auth.fragment

import android.app.Activity
import android.view.View
import android.widget.EditText

object AuthFormHelper {

    fun attachFocusHandling(
        activity: Activity,
        root: View,
        username: EditText,
        password: EditText,
        onAction: () -> Unit,
    ) {
        // Does nothing.
    }
}
