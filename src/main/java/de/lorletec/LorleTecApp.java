package de.lorletec;

import android.app.Application;

import androidx.lifecycle.ProcessLifecycleOwner;

import injection.AppComponentFactory;

public class LorleTecApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        new AppComponentFactory().create(this, ProcessLifecycleOwner.get().getLifecycle(), getResources()).inject(this);
    }
}
