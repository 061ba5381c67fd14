/*
 * Declares what a scanned heart-rate sensor exposes: its connection id and its name.
 */
package sensors;

/** A heart-rate sensor found by a scan. */
public interface HrSensor {
    /** The id the sensor is connected by. */
    String getDeviceId();

    String getName();
}
