/*
 * Builds a circular progress indicator spec in a single colour and hands it to material buttons.
 * The spec can set the button's text colour or serve as an animated indeterminate icon. The spec
 * comes from create() first; apply and setAnimatedIcon only read it.
 */
package utils;

import android.content.Context;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicatorSpec;
import com.google.android.material.progressindicator.IndeterminateDrawable;

public class ButtonStyles {
    /** A small circular progress spec in the given colour, for a button's style or its loading icon. */
    public static CircularProgressIndicatorSpec create(Context context, int color) {
        CircularProgressIndicatorSpec spec = new CircularProgressIndicatorSpec(context, null);
        // Exactly one colour is stored, which apply() later reads back.
        spec.indicatorColors = new int[]{color};
        return spec;
    }

    /** Gives the button the spec's colour as its text colour. */
    public static void apply(MaterialButton button, CircularProgressIndicatorSpec spec) {
        // Reads only the first colour; specs from create() hold exactly one, so the text matches
        // the indicator.
        button.setTextColor(spec.indicatorColors[0]);
    }

    /** Gives the button the spec's animated progress icon. */
    public static void setAnimatedIcon(MaterialButton button, CircularProgressIndicatorSpec spec) {
        // The drawable is built from the button's own context, so the theme attributes it resolves
        // are the button's.
        button.setIcon(IndeterminateDrawable.createCircularDrawable(button.getContext(), spec));
    }
}
