/*
 * Builds text with spans. It makes a clickable, coloured link whose background changes while
 * pressed. It fills a template with CharSequence arguments without flattening their spans, as
 * String.format would. It also has small joiners for comma lists, coordinates and string parts.
 */
package utils;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.StateSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SpanUtils {
    private static final int[] PRESSED = {android.R.attr.state_pressed};
    /**
     * Matches %s and positional %N$s; group 1 holds N when it is present.
     */
    private static final Pattern ARG = Pattern.compile("%(?:(\\d+)\\$)?s");

    /**
     * The text as a link in the colour given, that runs onClick when tapped; the link is
     * underlined, and the second colour backs it while the text is pressed.
     */
    public static SpannableString createLink(Context context, @StringRes int text, @ColorInt int color,
                                             @ColorInt int pressedColor, View.OnClickListener onClick) {
        SpannableString link = new SpannableString(context.getString(text));
        link.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                onClick.onClick(widget);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(color);
                // The paint carries the widget's drawable state. While that state includes
                // pressed, the link gets pressedColor behind it; otherwise the background stays
                // transparent.
                ds.bgColor = ds.drawableState != null && StateSet.stateSetMatches(PRESSED, ds.drawableState) ? pressedColor : Color.TRANSPARENT;
            }
        }, 0, link.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return link;
    }

    /** The template with its %s / %1$s arguments replaced by the texts, their spans kept. */
    public static CharSequence format(String template, CharSequence... args) {
        SpannableStringBuilder out = new SpannableStringBuilder();
        Matcher m = ARG.matcher(template);
        int last = 0, next = 0;
        while (m.find()) {
            out.append(template, last, m.start());
            // Positional numbers are 1-based, while plain %s takes the next unnumbered slot.
            // Example: "%2$s and %s" with (a, b) gives "b and a".
            int index = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
            // Appending the CharSequence itself keeps its spans, such as a link from createLink.
            out.append(args[index]);
            last = m.end();
        }
        // Adds the text after the last placeholder; a template with no placeholders is copied
        // whole.
        return out.append(template, last, template.length());
    }

    /** Appends the value to the comma-separated list when the condition holds. */
    public static String appendIf(boolean condition, String list, String value) {
        if (!condition) {
            return list;
        }
        // Example: (true, "a", "b") gives "a,b"; a null or empty list gives just "b".
        return StringUtils.isEmpty(list) ? value : list + "," + value;
    }

    /** E.g. "52.5,13.4". */
    public static String joinCoordinates(char separator, double latitude, double longitude) {
        // Double.toString gives forms like 52.5 but switches to exponent form below 0.001, for
        // example 1.0E-4.
        return Double.toString(latitude) + separator + longitude;
    }

    public static String join(char separator, List<String> parts) {
        // A null list gives null, and an empty list gives a string with no characters.
        return parts == null ? null : String.join(String.valueOf(separator), parts);
    }
}
