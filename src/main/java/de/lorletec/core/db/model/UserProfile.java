package de.lorletec.core.db.model;

import theming.ProfileSource;

/** The stored profile of the user. */
public class UserProfile implements ProfileSource {
    public boolean visible;

    public boolean isVisible() {
        return visible;
    }
}
