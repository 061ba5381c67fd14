package de.lorletec.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import org.greenrobot.eventbus.EventBus;

import injection.AppInjector;

/**
 * A screen showing the binding B that inflateBinding creates; the fields are injected on attach,
 * applyTheme runs once the view exists; while started it takes its events from the bus.
 */
public abstract class BaseBindingFragment<B extends ViewBinding> extends Fragment {
    protected B binding;
    protected EventBus bus;

    protected abstract void inflateBinding(LayoutInflater inflater, ViewGroup container);

    protected abstract void applyTheme();

    @Override
    public void onAttach(@NonNull Context context) {
        AppInjector.inject(this);
        super.onAttach(context);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflateBinding(inflater, container);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        applyTheme();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!bus.isRegistered(this)) bus.register(this);
    }

    @Override
    public void onStop() {
        bus.unregister(this);
        super.onStop();
    }
}
