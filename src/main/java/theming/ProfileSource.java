package theming;

/** A profile whose visibility the theme decides. */
public interface ProfileSource {
}
