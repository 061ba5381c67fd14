package de.lorletec;

import android.app.Application;

import injection.AppInjector;

public class LorleTecApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AppInjector.init(this);
    }
}
