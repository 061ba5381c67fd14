/*
 * getTitle takes a Context, so titles can be read from resources in the current locale.
 */
package popup;

import android.content.Context;

/** An entry of a pick list: the value it stands for and its title. */
public interface SelectableOption<T> {
    T getValue();

    String getTitle(Context context);
}
