package de.lorletec.view;

/** A view whose background takes the theme's colour. */
public interface ThemedView {
}
