/*
 * Shows a PopupMenu of the options and maps the clicked item back to its option.
 */
package popup

import android.app.Activity
import android.view.Menu
import android.view.View
import android.widget.PopupMenu

object PopupMenuHelper {
    /** Lists the options' titles in a pop-up menu at the anchor and hands on the one picked. */
    fun <T : SelectableOption<T>> show(activity: Activity, anchor: View, options: List<T>, onPicked: (SelectableOption<T>?) -> Unit) {
        val popup = PopupMenu(activity, anchor)
        // Each item's id and order are its list index, so the click handler finds the option with
        // options[itemId] and the menu keeps the list's order.
        options.forEachIndexed { i, option -> popup.menu.add(Menu.NONE, i, i, option.getTitle(activity)) }
        popup.setOnMenuItemClickListener {
            onPicked(options[it.itemId])
            true
        }
        popup.show()
    }
}
