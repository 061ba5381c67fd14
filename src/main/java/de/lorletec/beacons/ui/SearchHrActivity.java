/*
 * Lists nearby Polar and Movesense heart-rate sensors found by a Bluetooth LE scan, and returns
 * the one the user taps to whoever launched the screen for a result. onCreate injects
 * dependencies, wires the toolbar, checks the Bluetooth state, builds the list adapter and creates
 * the scanner. Scanning starts only when the scanner's ready listener fires. Each scan hit goes
 * through onDeviceFound into the adapter. A tap stops the scan, puts the device id and type into
 * the result and finishes. onDestroy stops and releases the scanner.
 */
package de.lorletec.beacons.ui;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanResult;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import javax.inject.Inject;

import app.BluetoothController;

import ble.BleScanListener;
import ble.BleScanner;

import de.lorletec.beacons.BleScannerFactory;
import de.lorletec.beacons.R;
import de.lorletec.beacons.ui.adapters.HrSensorAdapter;
import de.lorletec.movesense.model.MovesenseDevice;

import di.Injector;

import helper.ActivityStarter;
import helper.ResultCallback;

import adapters.AdapterBase;

import nav.ActivityHost;

import polar.PolarDevice;

import sensors.HrSensor;

public class SearchHrActivity extends AppCompatActivity implements BleScanListener {

    @Inject
    BluetoothController bluetoothController;

    private RecyclerView recyclerView;
    private Toolbar toolbar;
    private HrSensorAdapter hrAdapter;
    /**
     * Wraps hrAdapter around the RecyclerView and supplies item clicks. hrAdapter itself receives
     * the devices.
     */
    private AdapterBase<HrSensor, HrSensorAdapter.ViewHolder> deviceAdapter;

    /**
     * Created once in setupScanner, and released and cleared in onDestroy.
     */
    private BleScanner scanSession;

    private void setupAdapter() {
        hrAdapter = new HrSensorAdapter();
        deviceAdapter = new AdapterBase<>(recyclerView, hrAdapter);
        // Clicks reach onDeviceClicked with the tapped HrSensor.
        deviceAdapter.setOnItemClickListener((model, position, view, holder) -> onDeviceClicked(model, position, view, holder));
    }

    private void setupScanner() {
        // Guards against creating a second scanner if this is called again while one exists.
        if (scanSession != null) return;
        scanSession = BleScannerFactory.create(this, new Intent(this, SearchHrActivity.class), this);
        // Scanning is started from the ready callback and not directly from onCreate.
        scanSession.setOnReadyListener((granted) -> onPermissionResult(granted));
    }

    private void onDeviceClicked(HrSensor sensor, int position, View view, RecyclerView.ViewHolder holder) {
        // Stops the scan before finishing so that no further results arrive at a closing screen.
        scanSession.stopScan();

        Intent i = new Intent();
        // EXTRA_NAME carries the sensor's device id, not a display name.
        i.putExtra("EXTRA_NAME", sensor.getDeviceId());
        // Any sensor that is not a PolarDevice is reported as "movesense", which matches the two
        // kinds that onDeviceFound adds.
        i.putExtra("EXTRA_TYPE", sensor instanceof PolarDevice ? "polar" : "movesense");
        setResult(RESULT_OK, i);
        finish();
    }

    /**
     * Called by the scanner's ready listener. This is the only place where scanning starts.
     */
    private void onPermissionResult(Boolean granted) {
        scanSession.startScan();
    }

    public static void launch(ActivityHost host, ResultCallback block) {
        // Request code 259 identifies this screen's result, and ActivityStarter delivers that
        // result to block.
        ActivityStarter.startForResult(host, SearchHrActivity.class, 259, block);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before anything else, so bluetoothController is set before checkBluetooth
        // uses it.
        Injector.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_hr);

        recyclerView = findViewById(R.id.recycler_view);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Runs after the toolbar is found, because the enable hint is shown on it.
        checkBluetooth();

        // Needs recyclerView from above. It runs before setupScanner, so hrAdapter exists before
        // any onDeviceFound callback.
        setupAdapter();

        setupScanner();
    }

    private void checkBluetooth() {
        // If Bluetooth is off, only a hint is shown. The scanner is still set up afterwards.
        if(bluetoothController.getBluetoothState().isDisabled()) bluetoothController.getBluetoothState().showEnableHint(toolbar);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check plus clearing the field means stop and release happen at most once.
        if (scanSession != null) {
            scanSession.stopScan();
            scanSession.release();
            scanSession = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Leaving through the Up button finishes without setResult, so the caller receives
        // Android's default RESULT_CANCELED with no extras.
        if (item.getItemId() == android.R.id.home) finish();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDeviceFound(String address, ScanResult scanResult, BluetoothDevice device, int rssi, boolean fromRemote) {
        // only Polar and Movesense heart rate sensors are listed
        PolarDevice polarDevice = PolarDevice.parse(address, device, rssi, scanResult);
        // Polar parsing is tried first. When it matches, the early return keeps the same device
        // from also being checked as Movesense.
        if (polarDevice != null) {
            hrAdapter.addDevice(polarDevice);
            return;
        }
        // A Movesense sensor is recognised only from the address and the advertised device name.
        MovesenseDevice movesenseDevice = MovesenseDevice.parse(address, device.getName());
        if (movesenseDevice != null) {
            hrAdapter.addDevice(movesenseDevice);
        }
    }
}
