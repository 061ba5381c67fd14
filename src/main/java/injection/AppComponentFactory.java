/*
 * Builds an AppComponent as a dynamic proxy after init has set up AppInjector; every component
 * method call hands its first argument to AppInjector.inject and returns null.
 */
package injection;

import android.content.Context;
import android.content.res.Resources;

import androidx.lifecycle.Lifecycle;

import java.lang.reflect.Proxy;

import app.di.AppComponent;

/** Makes the AppComponent: every inject overload hands its target to the one injector. */
public final class AppComponentFactory implements AppComponent.Factory {
    @Override
    public AppComponent create(Context context, Lifecycle lifecycle, Resources resources) {
        AppInjector.init(context);
        return (AppComponent) Proxy.newProxyInstance(AppComponent.class.getClassLoader(),
                new Class<?>[]{AppComponent.class}, (proxy, method, args) -> {
                    // Object methods such as toString and hashCode run on this factory rather than
                    // going to the injector.
                    if (method.getDeclaringClass() == Object.class) {
                        return method.invoke(this, args);
                    }
                    AppInjector.inject(args[0]);
                    return null;
                });
    }
}
