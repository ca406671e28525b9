// Replacement for an outside BLE library that no package registry serves: only the members this app calls,
// written from the app's calls, doing the work over android.bluetooth.
package com.gardatro.ble_lib.ble;

import android.content.Context;
import java.util.UUID;

/** Settings of the one Ble instance (Ble.options()); times are in milliseconds. */
public class Options {
    /** Log Bluetooth events (tag "Ble"). */
    public boolean logBleEnable;
    /** Let a SecurityException from the Bluetooth stack (missing runtime permission) reach the caller. */
    public boolean throwBleException;
    /** Reconnect devices connected with connect() when their link drops. */
    public boolean autoConnect;
    public int connectFailedRetryCount;
    public int serviceBindFailedRetryCount;
    public int maxConnectNum;
    public long connectTimeout;
    public long scanPeriod;
    public UUID uuidService;
    public UUID uuidWriteCha;
    public UUID uuidNotifyCha;

    /** Creates the Ble instance with these options. */
    public void create(Context context, Ble.InitCallback callback) {
        Ble.init(context, callback);
    }
}
