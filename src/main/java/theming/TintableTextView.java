/*
 * A one-method contract that lets any view class take a colour int for its drawables.
 */
package theming;

/** A text view whose compound drawables take the theme's tint. */
public interface TintableTextView {
    void setDrawablesTint(int color);
}
