/*
 * Base screen that is injected on attach, inflates its view binding and then calls the theming and
 * setup hooks. Between onStart and onStop it is subscribed to the bus, so a subclass's event
 * handlers run only while the screen is started. onResume reports the screen to Tracker when a
 * subclass gives it a name. bus must be set by injection before onStart, which uses it without a
 * null check.
 */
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

import java.lang.reflect.ParameterizedType;
import java.util.UUID;

import de.fitnessboxsub.R;
import injection.AppInjector;
import jobqueue.JobManager;
import tracking.Tracker;

/**
 * A screen showing the binding B that inflateBinding creates (by default B.inflate); the fields are
 * injected on attach, applyTheme and setupViews run once the view exists; while started it takes its
 * events from the bus.
 */
public abstract class BaseBindingFragment<B extends ViewBinding> extends Fragment {
    protected B binding;
    protected EventBus bus;
    protected JobManager jobManager;
    /** The id of the events of the jobs this screen queues. */
    protected String eventId;
    /** The event id of the jobs this screen queues, its own. */
    protected final String jobTag = getClass().getSimpleName() + "-" + UUID.randomUUID();

    @SuppressWarnings("unchecked")
    protected void inflateBinding(LayoutInflater inflater, ViewGroup container) {
        // Reads the type argument of the direct superclass, so it works only when the concrete
        // class extends BaseBindingFragment<SomeBinding> itself. One level further down, a
        // non-generic parent yields a plain Class, and the ParameterizedType cast throws
        // ClassCastException.
        Class<?> type = (Class<?>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        try {
            // Calls the binding class's static inflate(inflater, container, false); false leaves
            // the root unattached, since the fragment manager attaches it.
            binding = (B) type.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class)
                    .invoke(null, inflater, container, false);
        } catch (ReflectiveOperationException e) {
            // A missing inflate method, or one that throws, is rethrown as IllegalStateException
            // with the cause.
            throw new IllegalStateException(e);
        }
    }

    protected void applyTheme() {
    }

    protected void setupViews() {
    }

    /** The name the screen is tracked by when shown; null: not tracked. */
    public String getScreenName() {
        return null;
    }

    /** The screen's title; none by default. */
    public String getTitle() {
        return null;
    }

    /** Shows or hides the layout's progress view (id progress), where it has one. */
    protected void showProgress(boolean show) {
        // getView() is null before onCreateView and after onDestroyView; then, or when there is no
        // view with id progress, nothing changes.
        View progress = getView() == null ? null : getView().findViewById(R.id.progress);
        if (progress != null) {
            progress.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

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
        setupViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to the screen is tracked again.
        if (getScreenName() != null) Tracker.trackEvent("Screen", getScreenName());
    }

    @Override
    public void onStart() {
        super.onStart();
        // greenrobot's EventBus throws when the same subscriber registers twice, and also when the
        // class has no @Subscribe method, so every subclass needs one.
        if (!bus.isRegistered(this)) bus.register(this);
    }

    @Override
    public void onStop() {
        // Paired with onStart: while stopped, posted events do not reach this screen.
        bus.unregister(this);
        super.onStop();
    }
}
