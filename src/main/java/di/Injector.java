/*
 * Forwards every call unchanged to AppInjector.inject and adds no logic of its own.
 */
package di;

import injection.AppInjector;

/** The injector's other entry point: hands on to the one injector. */
public final class Injector {
    public static void inject(Object target) {
        AppInjector.inject(target);
    }
}
