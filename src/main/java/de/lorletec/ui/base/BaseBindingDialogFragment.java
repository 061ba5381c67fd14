/*
 * Base dialog that injects its fields, builds its view from a subclass's binding and then themes
 * it. The lifecycle fixes the order: injection in onAttach, inflateBinding in onCreateView,
 * applySettings in onViewCreated, so a subclass sees its fields set and its views present when
 * applySettings runs.
 */
package de.lorletec.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.viewbinding.ViewBinding;

import injection.AppInjector;

/**
 * A dialog showing the binding B that inflateBinding creates; the fields are injected on attach,
 * applySettings runs once the view exists.
 */
public abstract class BaseBindingDialogFragment<B extends ViewBinding> extends DialogFragment {
    protected B binding;

    /** The dialog's title; none by default. */
    public String getTitle() {
        return null;
    }

    /**
     * Must assign binding: onCreateView reads binding.getRoot() right after, so a null binding
     * throws NullPointerException.
     */
    protected abstract void inflateBinding(LayoutInflater inflater, ViewGroup container);

    /** Themes the views; called once they exist. */
    protected void applySettings() {
    }

    /** A subclass's own view setup, called by the subclass. */
    protected void initViews() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // Injection runs before super.onAttach, so the fields are set before any superclass
        // lifecycle code.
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
        applySettings();
    }
}
