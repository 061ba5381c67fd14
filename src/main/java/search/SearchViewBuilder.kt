/*
 * Turns a plain EditText into a search field through a builder. The setters only record resource
 * ids and a listener. build() then applies the hint colour, places the search drawable at the
 * start and the clear drawable at the end, and sets the keyboard's search action. It also attaches
 * editor, text and touch listeners. The icon and colour ids are read once inside build(), so their
 * setters must come first. The listener is read each time an event fires, so it can also be set
 * later.
 */
package search

import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

/** Makes an EditText a search field: search icon, clear icon, search action, text changes. */
object SearchViewBuilder {
    /**
     * Receives the three events that build() wires up: the keyboard's search key, each text change
     * and a tap on the clear icon.
     */
    interface Listener {
        fun onSearchClicked()
        fun onTextChanged(text: CharSequence)
        fun onClearClicked()
    }

    class Builder(private val field: EditText) {
        /**
         * 0 means the value was never set, and build() then skips that icon or colour.
         */
        private var searchIcon = 0
        private var closeIcon = 0
        private var hintColor = 0
        private var listener: Listener? = null

        fun searchIcon(@DrawableRes icon: Int) = apply { searchIcon = icon }

        fun closeIcon(@DrawableRes icon: Int) = apply { closeIcon = icon }

        fun hintColor(@ColorRes color: Int) = apply { hintColor = color }

        fun listener(listener: Listener) = apply { this.listener = listener }

        @SuppressLint("ClickableViewAccessibility")
        fun build() {
            val context = field.context
            // With no hint colour set, the hint keeps the colour from its layout or theme.
            if (hintColor != 0) field.setHintTextColor(ContextCompat.getColor(context, hintColor))
            val search = if (searchIcon != 0) ContextCompat.getDrawable(context, searchIcon) else null
            val close = if (closeIcon != 0) ContextCompat.getDrawable(context, closeIcon) else null
            // the clear icon shows while there is text
            fun updateIcons() = field.setCompoundDrawablesRelativeWithIntrinsicBounds(
                search, null, if (field.text.isNullOrEmpty()) null else close, null)
            // Called once at once, so text already in the field shows the clear icon from the
            // start.
            updateIcons()
            field.imeOptions = EditorInfo.IME_ACTION_SEARCH
            field.setOnEditorActionListener { _, actionId, _ ->
                if (actionId != EditorInfo.IME_ACTION_SEARCH) return@setOnEditorActionListener false
                listener?.onSearchClicked()
                true
            }
            field.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable) {
                    // This also runs after setText(""), so clearing the field hides the clear icon
                    // and reports the empty text.
                    updateIcons()
                    listener?.onTextChanged(s)
                }
            })
            field.setOnTouchListener { _, event ->
                val icon = field.compoundDrawablesRelative[2]
                // Only a finger lift inside the icon's strip at the end counts. For example, with
                // width 600, paddingEnd 20 and an icon 48 wide, taps with x of 532 or more clear
                // the field.
                if (event.action != MotionEvent.ACTION_UP || icon == null
                    || event.x < field.width - field.paddingEnd - icon.bounds.width()) return@setOnTouchListener false
                // The text watcher fires here first, so onTextChanged receives empty text before
                // onClearClicked runs.
                field.setText("")
                listener?.onClearClicked()
                true
            }
        }
    }
}
