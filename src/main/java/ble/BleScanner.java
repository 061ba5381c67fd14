/*
 * Runs one scan for nearby Bluetooth LE devices on behalf of an activity. The constructor
 * registers a permission request with the activity and a Bluetooth state receiver on the
 * application context. setOnReadyListener checks for the permissions or asks for them, and
 * startScan either starts a scan or records that one is wanted. When Bluetooth comes on while a
 * scan is wanted, the receiver starts it; when Bluetooth goes off, scanning is cleared. release
 * undoes both registrations and comes last.
 */
package ble;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.core.util.Consumer;

/**
 * One Bluetooth LE scan over Android's BluetoothLeScanner for one activity: asks for the scan
 * permissions, reports each result to its listener, and starts a wanted scan once Bluetooth comes on.
 */
public class BleScanner {
    /**
     * From Android 12 (S), LE scanning needs the Bluetooth scan and connect permissions; before
     * that it needs fine location.
     */
    private static final String[] PERMISSIONS = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
            ? new String[] {Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT}
            : new String[] {Manifest.permission.ACCESS_FINE_LOCATION};

    private final Context context;
    private final BluetoothAdapter adapter;
    /**
     * This is registered in the constructor because registerForActivityResult must be called
     * before the activity is started.
     */
    private final ActivityResultLauncher<String[]> permissionRequest;
    private BleScanListener listener;
    private Consumer<Boolean> onReadyListener;
    private boolean wanted;
    private boolean scanning;

    private final ScanCallback callback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            if (listener != null) {
                // fromRemote is always true for results from this callback.
                listener.onDeviceFound(result.getDevice().getAddress(), result, result.getDevice(), result.getRssi(), true);
            }
        }
    };

    private final BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
            if (state == BluetoothAdapter.STATE_ON && wanted) startScan();
            // Scans end when Bluetooth goes off, and clearing the flag lets startScan begin again
            // once Bluetooth is back on.
            if (state == BluetoothAdapter.STATE_OFF) scanning = false;
        }
    };

    public BleScanner(ComponentActivity activity, BleScanListener listener) {
        this.context = activity.getApplicationContext();
        this.listener = listener;
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        adapter = manager == null ? null : manager.getAdapter();
        permissionRequest = activity.registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(), granted -> ready());
        ContextCompat.registerReceiver(context, stateReceiver,
                new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /** The listener hears whether the scan permissions are granted: at once, or after asking the user. */
    public void setOnReadyListener(Consumer<Boolean> onReadyListener) {
        this.onReadyListener = onReadyListener;
        if (hasPermissions()) ready();
        else permissionRequest.launch(PERMISSIONS);
    }

    private void ready() {
        if (onReadyListener != null) onReadyListener.accept(hasPermissions());
    }

    private boolean hasPermissions() {
        for (String p : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    private BluetoothLeScanner scanner() {
        // The LE scanner is asked for only while Bluetooth is on, so null means off or no adapter.
        return adapter != null && adapter.isEnabled() ? adapter.getBluetoothLeScanner() : null;
    }

    /** Scans now, or as soon as Bluetooth is on; without the permissions nothing is scanned. */
    public void startScan() {
        // This is set before the checks, so a call while Bluetooth is off still scans once it
        // comes on. A later permission grant does not start the scan by itself.
        wanted = true;
        BluetoothLeScanner scanner = scanner();
        if (scanning || scanner == null || !hasPermissions()) return;
        scanning = true;
        scanner.startScan(callback);
    }

    public void stopScan() {
        wanted = false;
        BluetoothLeScanner scanner = scanner();
        if (scanning && scanner != null) scanner.stopScan(callback);
        scanning = false;
    }

    /** Drops the listeners and the permission request; the scanner is not used afterwards. */
    public void release() {
        stopScan();
        listener = null;
        onReadyListener = null;
        permissionRequest.unregister();
        // Unregistering twice throws IllegalArgumentException, so release runs only once.
        context.unregisterReceiver(stateReceiver);
    }
}
