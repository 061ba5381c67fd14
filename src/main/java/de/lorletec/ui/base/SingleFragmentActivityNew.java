/*
 * Opens any one fragment by class name. intent() packs the name and arguments as extras. onCreate
 * creates the fragment through the fragment factory, sets its arguments, and either adds it to the
 * content area or shows it as a dialog under one tag.
 */
package de.lorletec.ui.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

/**
 * Hosts the one fragment or dialog named in its intent, with the arguments the intent carries.
 * A dialog is shown over the empty screen.
 */
public class SingleFragmentActivityNew extends AppCompatActivity {
    private static final String KEY_FRAGMENT = "KEY_FRAGMENT";
    private static final String KEY_ARGUMENTS = "KEY_ARGUMENTS";
    private static final String TAG = "single";

    /**
     * The fragment class needs a public no-argument constructor, because the factory creates it
     * from its name.
     */
    public static Intent intent(Context context, Class<? extends Fragment> fragment, Bundle arguments) {
        return new Intent(context, SingleFragmentActivityNew.class)
                .putExtra(KEY_FRAGMENT, fragment.getName())
                .putExtra(KEY_ARGUMENTS, arguments);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager restores the fragment itself, so creating it again
        // would add a second copy.
        if (savedInstanceState != null) {
            return;
        }
        Fragment fragment = getSupportFragmentManager().getFragmentFactory()
                .instantiate(getClassLoader(), getIntent().getStringExtra(KEY_FRAGMENT));
        // A null bundle leaves the fragment without arguments.
        fragment.setArguments(getIntent().getBundleExtra(KEY_ARGUMENTS));
        if (fragment instanceof DialogFragment) {
            ((DialogFragment) fragment).show(getSupportFragmentManager(), TAG);
        } else {
            // android.R.id.content is the activity's own content container, so no layout needs to
            // be set.
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, TAG).commit();
        }
    }
}
