/*
 * Sets SearchHrActivity's BluetoothController from outside the activity, overwriting any
 * controller already there.
 */
package de.lorletec.beacons.ui;

import app.BluetoothController;

/** Field setter for SearchHrActivity; it works because the field is package-private in this package. */
public final class SearchHrActivityInjector {
    public static void injectBluetoothController(SearchHrActivity activity, BluetoothController controller) {
        activity.bluetoothController = controller;
    }
}
