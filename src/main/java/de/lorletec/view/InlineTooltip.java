/*
 * Shows padded, coloured text in a PopupWindow dropped below an anchor view, and can hide it after
 * a delay. The delay is a single Runnable posted on the anchor, so show and dismiss can always
 * cancel the pending hide before acting.
 */
package de.lorletec.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import de.fitnessboxsub.R;

/** A short hint shown just below a view, e.g. the password rule under the password field. */
public class InlineTooltip {
    private final PopupWindow window;
    private final View anchor;
    /**
     * One Runnable serves for the life of the tooltip, so removeCallbacks finds exactly the hide
     * that was posted.
     */
    private final Runnable hide = this::dismiss;

    public InlineTooltip(@StringRes int text, View anchor, @ColorRes int background, @ColorRes int textColor) {
        this.anchor = anchor;
        TextView view = new TextView(anchor.getContext());
        view.setText(text);
        // These are raw pixels, not dp.
        view.setPadding(24, 16, 24, 16);
        view.setBackgroundColor(ContextCompat.getColor(anchor.getContext(), background));
        view.setTextColor(ContextCompat.getColor(anchor.getContext(), textColor));
        // An anchor that is not yet laid out has width 0, so the popup then wraps its text
        // instead.
        window = new PopupWindow(view, anchor.getWidth() > 0 ? anchor.getWidth() : ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** Shows the hint in the app's colours; see show(long). */
    public static InlineTooltip show(@StringRes int text, View anchor, long duration) {
        InlineTooltip tooltip = new InlineTooltip(text, anchor, R.color.primary, R.color.white);
        tooltip.show(duration);
        return tooltip;
    }

    /** Shows the hint, for duration milliseconds; 0 keeps it until dismiss(). */
    public void show(long duration) {
        // Cancels any earlier timer: show(3000) followed a second later by show(3000) hides the
        // hint three seconds after the second call, not the first.
        anchor.removeCallbacks(hide);
        window.showAsDropDown(anchor);
        if (duration > 0) anchor.postDelayed(hide, duration);
    }

    public void dismiss() {
        anchor.removeCallbacks(hide);
        window.dismiss();
    }
}
