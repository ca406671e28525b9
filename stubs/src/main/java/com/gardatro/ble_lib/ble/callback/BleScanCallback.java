// Replacement for an outside BLE library that no package registry serves: only the members this app calls,
// written from the app's calls, doing the work over android.bluetooth.
package com.gardatro.ble_lib.ble.callback;

/** LE scan events, delivered on the main thread. */
public abstract class BleScanCallback<T> {
    /** A device was seen; scanRecord is the raw advertisement (empty when there is none). */
    public abstract void onLeScan(T device, int rssi, byte[] scanRecord);

    public void onStart() {
    }

    /** The scan ended: stopScan() or Options.scanPeriod ms passed. */
    public void onStop() {
    }
}
