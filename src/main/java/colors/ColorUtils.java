/*
 * Forwards to AndroidX blendARGB, which mixes alpha, red, green and blue linearly.
 */
package colors;

public class ColorUtils {
    /** Mixes the two colours, ratio 0 giving the first and 1 the second. */
    public static int blend(int color, int other, float ratio) {
        return androidx.core.graphics.ColorUtils.blendARGB(color, other, ratio);
    }
}
