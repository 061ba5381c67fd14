/*
 * Static helpers that fill RegisterFragment2's package-visible bus and settings fields by direct
 * assignment from outside the fragment.
 */
package de.lorletec.ui.auth.fragment;

import config.AppSettings;
import org.greenrobot.eventbus.EventBus;

public final class EventFieldInjector {
    public static void injectBus(RegisterFragment2 fragment, EventBus bus) {
        fragment.bus = bus;
    }

    public static void injectSettings(RegisterFragment2 fragment, AppSettings settings) {
        fragment.settings = settings;
    }
}
