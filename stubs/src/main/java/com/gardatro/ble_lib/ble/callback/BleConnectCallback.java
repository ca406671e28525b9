// Replacement for an outside BLE library that no package registry serves: only the members this app calls,
// written from the app's calls, doing the work over android.bluetooth.
package com.gardatro.ble_lib.ble.callback;

import android.bluetooth.BluetoothGatt;

/** Connection events of one device, delivered on the main thread. */
public abstract class BleConnectCallback<T> {
    /** The link came up or went down (read device.isConnected()); also after the last failed connect attempt. */
    public abstract void onConnectionChanged(T device);

    /** Services were discovered; called before the service and characteristics in Options are looked up. */
    public void onServicesDiscovered(T device, BluetoothGatt gatt) {
    }

    /** The service and the write/notify characteristics named in Options were found. */
    public void onReady(T device) {
    }
}
