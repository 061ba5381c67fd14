/*
 * Only parse creates instances, so every name starts with the prefix it checks; getDeviceId hands
 * HrSensor the address given to parse.
 */
package de.lorletec.movesense.model;

import sensors.HrSensor;

/** A Movesense sensor, named "Movesense <serial>"; it is connected by its Bluetooth address. */
public class MovesenseDevice implements HrSensor {
    private final String address;
    private final String name;

    private MovesenseDevice(String address, String name) {
        this.address = address;
        this.name = name;
    }

    /** The sensor, if the name is a Movesense one; else null. */
    public static MovesenseDevice parse(String address, String name) {
        // Case-sensitive, trailing space included: "Movesense" alone or "movesense 7" give null.
        return name != null && name.startsWith("Movesense ") ? new MovesenseDevice(address, name) : null;
    }

    @Override
    public String getDeviceId() {
        return address;
    }

    @Override
    public String getName() {
        return name;
    }
}
