/*
 * Recognises a heart-rate sensor in a BLE scan result by its advertised name and services. It
 * exposes that name and an id cut from it.
 */
package polar;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.ParcelUuid;

import java.util.List;

import sensors.HrSensor;

/** A Polar heart-rate sensor, named "Polar <model> <device id>". */
public class PolarDevice implements HrSensor {
    /**
     * Compared with contains, so the scan record must list exactly this UUID.
     */
    private static final ParcelUuid HEART_RATE_SERVICE = ParcelUuid.fromString("0000180d-0000-1000-8000-00805f9b34fb");

    private final String name;
    private final String deviceId;

    private PolarDevice(String name, String deviceId) {
        this.name = name;
        this.deviceId = deviceId;
    }

    /** The sensor, if the scan shows a Polar device that advertises the heart-rate service; else null. */
    public static PolarDevice parse(String address, BluetoothDevice device, int rssi, ScanResult scanResult) {
        String name = device.getName();
        ScanRecord record = scanResult.getScanRecord();
        // A scan record may be missing, and it lists no service UUIDs when none were advertised;
        // both cases reject the device below.
        List<ParcelUuid> services = record == null ? null : record.getServiceUuids();
        if (name == null || !name.startsWith("Polar ") || services == null || !services.contains(HEART_RATE_SERVICE)) {
            return null;
        }
        // The id is everything after the last space: for "Polar Model 1A2B3C4D" it is "1A2B3C4D",
        // and a bare "Polar " name gives an empty id.
        return new PolarDevice(name, name.substring(name.lastIndexOf(' ') + 1));
    }

    @Override
    public String getDeviceId() {
        return deviceId;
    }

    @Override
    public String getName() {
        return name;
    }
}
