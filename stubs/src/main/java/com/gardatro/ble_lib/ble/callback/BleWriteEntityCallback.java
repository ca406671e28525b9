// Replacement for an outside BLE library that no package registry serves: only the members this app calls,
// written from the app's calls, doing the work over android.bluetooth.
package com.gardatro.ble_lib.ble.callback;

/** Progress of Ble.writeEntity, delivered on the main thread. */
public abstract class BleWriteEntityCallback<T> {
    public abstract void onWriteSuccess();

    public abstract void onWriteFailed();

    /** Share of the data confirmed so far, 0.0 to 1.0. */
    public void onWriteProgress(double progress) {
    }
}
