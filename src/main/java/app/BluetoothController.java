/*
 * Reads the device's Bluetooth state and shows a matching snackbar. getBluetoothState maps the
 * system service to ON, OFF or MISSING, and the returned constant then shows its own hint under a
 * view.
 */
package app;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import de.fitnessboxsub.R;

/** Tells whether Bluetooth is on, and offers to turn it on. */
public class BluetoothController {
    private final Context context;

    public BluetoothController(Context context) {
        this.context = context;
    }

    public BluetoothState getBluetoothState() {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        // Both no BluetoothManager and no adapter give MISSING.
        BluetoothAdapter adapter = manager == null ? null : manager.getAdapter();
        if (adapter == null) return BluetoothState.MISSING;
        return adapter.isEnabled() ? BluetoothState.ON : BluetoothState.OFF;
    }

    public enum BluetoothState {
        ON, OFF, MISSING;

        public boolean isDisabled() {
            // True for OFF and for MISSING alike.
            return this != ON;
        }

        /** A bar below the view says Bluetooth is off; its button asks the system to turn it on. */
        public void showEnableHint(View view) {
            Snackbar bar = Snackbar.make(view, this == MISSING ? R.string.bluetooth_missing : R.string.bluetooth_off,
                    Snackbar.LENGTH_INDEFINITE);
            // Only OFF gets the turn-on button, because with no adapter there is nothing to
            // enable; the bar stays until it is dismissed.
            if (this == OFF) {
                bar.setAction(R.string.bluetooth_turn_on,
                        v -> v.getContext().startActivity(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)));
            }
            bar.show();
        }
    }
}
