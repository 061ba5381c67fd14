package ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanResult;

/** Receives every device a BleScanner sees. */
public interface BleScanListener {
    /** fromRemote is true for a result that came over the air from the device itself. */
    void onDeviceFound(String address, ScanResult scanResult, BluetoothDevice device, int rssi, boolean fromRemote);
}
