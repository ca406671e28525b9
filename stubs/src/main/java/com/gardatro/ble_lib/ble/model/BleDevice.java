// Replacement for an outside BLE library that no package registry serves: only the members this app calls,
// written from the app's calls, doing the work over android.bluetooth.
package com.gardatro.ble_lib.ble.model;

/** A remote BLE device as the app sees it; {@link com.gardatro.ble_lib.ble.Ble} keeps one per address. */
public class BleDevice {
    private final String bleAddress;
    private String bleName;
    private volatile boolean connected;

    protected BleDevice(String address, String name) {
        this.bleAddress = address;
        this.bleName = name;
    }

    public String getBleAddress() {
        return bleAddress;
    }

    public String getBleName() {
        return bleName;
    }

    public void setBleName(String bleName) {
        this.bleName = bleName;
    }

    public boolean isConnected() {
        return connected;
    }

    /** Set by Ble when the GATT link comes up or goes down. */
    public void setConnected(boolean connected) {
        this.connected = connected;
    }
}
