/*
 * Builds a BleScanner bound to the activity and the listener; the private constructor means this
 * class is only a holder for the static method and is never instantiated.
 */
package de.lorletec.beacons;

import android.content.Intent;

import androidx.activity.ComponentActivity;

import ble.BleScanListener;
import ble.BleScanner;

public final class BleScannerFactory {
    private BleScannerFactory() {
    }

    /**
     * A scanner for the activity, reporting to the listener. The intent names the screen the scan
     * belongs to; the scan lives only while that screen does, so nothing else is started for it.
     */
    public static BleScanner create(ComponentActivity activity, Intent intent, BleScanListener listener) {
        // Each call returns a new scanner; none is kept or shared here.
        return new BleScanner(activity, listener);
    }
}
