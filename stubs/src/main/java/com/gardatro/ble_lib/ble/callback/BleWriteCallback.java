// Replacement for an outside BLE library that no package registry serves: only the members this app calls,
// written from the app's calls, doing the work over android.bluetooth.
package com.gardatro.ble_lib.ble.callback;

import android.bluetooth.BluetoothGattCharacteristic;

/** Result of one characteristic write, delivered on the main thread. */
public abstract class BleWriteCallback<T> {
    /** characteristic.getValue() holds the bytes written. */
    public abstract void onWriteSuccess(T device, BluetoothGattCharacteristic characteristic);

    public void onWriteFailed(T device, int failedCode) {
    }
}
