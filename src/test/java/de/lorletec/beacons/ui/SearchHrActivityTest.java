/*
 * Runs the heart-rate sensor search screen on Robolectric's shadow Bluetooth stack. setUp grants
 * the scan and connect permissions, enables the adapter and queues five scan results: one address
 * twice, a sensor without the heart-rate service, and two other devices. From these the tests
 * expect two rows. A tapped row's result must travel back through
 * ActivityStarter.onActivityResult, and the scanner and state receiver must be released on
 * destroy. With Bluetooth off, scanning starts only after it is turned on.
 */
package de.lorletec.beacons.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static testing.MainLooperKt.tap;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import helper.ActivityStarter;
import nav.ActivityHost;

@RunWith(RobolectricTestRunner.class)
public class SearchHrActivityTest {
    private static final String POLAR = "A0:9E:1A:00:00:01";
    private static final String MOVESENSE = "0C:8C:DC:00:00:02";

    private Application app;
    private BluetoothAdapter adapter;
    /**
     * Set by the callback passed to launch: the data Intent on RESULT_OK, otherwise null.
     */
    private Intent returned;

    @Before
    public void setUp() {
        app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        adapter = app.getSystemService(BluetoothManager.class).getAdapter();
        shadowOf(adapter).setEnabled(true);
        ShadowBluetoothLeScanner air = shadowOf(adapter.getBluetoothLeScanner());
        // The same address arrives twice with different signal strengths and must still give one
        // row.
        air.addScanResult(result(POLAR, "Polar H10 A1B2C3D4", true, -60));
        air.addScanResult(result(POLAR, "Polar H10 A1B2C3D4", true, -55));
        air.addScanResult(result(MOVESENSE, "Movesense 174630000192", false, -70));
        // These last two must stay out of the list, one without the service and one with it.
        air.addScanResult(result("11:22:33:44:55:66", "Polar Loop 1234", false, -40));
        air.addScanResult(result("11:22:33:44:55:77", "Speaker", true, -40));
    }

    /** A scan result as the radio gives it: the device's name, and the heart-rate service if advertised. */
    private ScanResult result(String address, String name, boolean heartRate, int rssi) {
        BluetoothDevice device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(name);
        // Each record is a length byte counting the type byte plus its data, then the type, then
        // the data; for 'Speaker', 7 ASCII bytes, the length byte is 8.
        ByteArrayOutputStream ad = new ByteArrayOutputStream();
        ad.write(2); ad.write(0x01); ad.write(0x06);
        if (heartRate) {
            ad.write(3); ad.write(0x03); ad.write(0x0D); ad.write(0x18);
        }
        byte[] n = name.getBytes(StandardCharsets.US_ASCII);
        ad.write(n.length + 1); ad.write(0x09); ad.write(n, 0, n.length);
        return new ScanResult(device, ScanRecord.parseFromBytes(ad.toByteArray()), rssi, rssi);
    }

    /** Starts the search the way a screen does, through SearchHrActivity.launch. */
    private ActivityController<SearchHrActivity> launch() {
        // The host only records the intent it is asked to start; the search activity is then built
        // from that intent with its own controller.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SearchHrActivity.launch(new ActivityHost() {
            @Override
            public Activity getActivity() {
                return host;
            }

            @Override
            public void startActivityForResult(Intent intent, int requestCode) {
                host.startActivityForResult(intent, requestCode);
            }
        }, (code, data) -> returned = code == Activity.RESULT_OK ? data : null);
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        // launch must use request code 259, and pick routes the result back with the same code.
        assertEquals(259, started.requestCode);
        ActivityController<SearchHrActivity> c = Robolectric.buildActivity(SearchHrActivity.class, started.intent).setup();
        // Runs work posted during setup before the tests inspect the screen.
        shadowOf(Looper.getMainLooper()).idle();
        return c;
    }

    private static RecyclerView list(Activity a) {
        return a.findViewById(de.lorletec.beacons.R.id.recycler_view);
    }

    /**
     * Launches a fresh search, taps the row whose text starts with namePrefix and returns what the
     * callback received. The tap must finish the screen and stop the scan, and onActivityResult
     * must report code 259 as handled.
     */
    private Intent pick(String namePrefix) {
        SearchHrActivity activity = launch().get();
        RecyclerView rv = list(activity);
        assertEquals(2, rv.getAdapter().getItemCount());
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView row = (TextView) rv.getChildAt(i);
            if (row.getText().toString().startsWith(namePrefix)) tap(row);
        }
        assertTrue(activity.isFinishing());
        assertTrue(shadowOf(adapter.getBluetoothLeScanner()).getActiveScans().isEmpty());
        ShadowActivity shadow = shadowOf(activity);
        // Cleared first so a value left by an earlier pick cannot satisfy this one.
        returned = null;
        assertTrue(ActivityStarter.onActivityResult(259, shadow.getResultCode(), shadow.getResultIntent()));
        return returned;
    }

    @Test
    public void listsEachSensorOnceAndReturnsTheTappedOne() {
        Intent polar = pick("Polar H10");
        // For the first sensor the name extra is the last word of its advertised name; for the
        // second it is the device address.
        assertEquals("A1B2C3D4", polar.getStringExtra("EXTRA_NAME"));
        assertEquals("polar", polar.getStringExtra("EXTRA_TYPE"));
        Intent movesense = pick("Movesense");
        assertEquals(MOVESENSE, movesense.getStringExtra("EXTRA_NAME"));
        assertEquals("movesense", movesense.getStringExtra("EXTRA_TYPE"));
    }

    @Test
    public void leavingStopsAndReleasesTheScanner() {
        ActivityController<SearchHrActivity> c = launch();
        // Exactly one scan is active while the screen is resumed.
        assertEquals(1, shadowOf(adapter.getBluetoothLeScanner()).getActiveScans().size());
        c.pause().stop().destroy();
        assertTrue(shadowOf(adapter.getBluetoothLeScanner()).getActiveScans().isEmpty());
        // No receiver for adapter state changes may remain registered after destroy.
        for (org.robolectric.shadows.ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            assertFalse(w.intentFilter.hasAction(BluetoothAdapter.ACTION_STATE_CHANGED));
        }
    }

    @Test
    public void bluetoothOffShowsTheHintAndScansOnceItIsOn() {
        shadowOf(adapter).setEnabled(false);
        SearchHrActivity activity = launch().get();
        TextView hint = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("Bluetooth is off", hint.getText().toString());
        assertEquals(0, list(activity).getAdapter().getItemCount());

        shadowOf(adapter).setEnabled(true);
        // Enabling the adapter and then broadcasting STATE_ON makes the screen start scanning, and
        // both rows appear once the looper has run.
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list(activity).getAdapter().getItemCount());
    }
}
