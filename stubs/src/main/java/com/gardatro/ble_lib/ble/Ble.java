// Replacement for an outside BLE library that no package registry serves: only the members this app calls,
// written from the app's calls, doing the work over android.bluetooth.
package com.gardatro.ble_lib.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.BluetoothStatusCodes;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import com.gardatro.ble_lib.ble.callback.BleConnectCallback;
import com.gardatro.ble_lib.ble.callback.BleNotifyCallback;
import com.gardatro.ble_lib.ble.callback.BleScanCallback;
import com.gardatro.ble_lib.ble.callback.BleWriteCallback;
import com.gardatro.ble_lib.ble.callback.BleWriteEntityCallback;
import com.gardatro.ble_lib.ble.model.BleDevice;
import com.gardatro.ble_lib.ble.model.EntityData;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * LE scan, GATT connections, writes and notifications. Callbacks run on the main thread; the calls may come
 * from any thread (GATT work is moved to the main thread).
 */
public class Ble<T extends BleDevice> {

    public interface InitCallback {
        void success();

        void failed(int failedCode);
    }

    private static final String TAG = "Ble";
    private static final int FAILED_NO_BLUETOOTH = 2000;
    private static final int FAILED_NOT_READY = 2001;
    private static final int FAILED_NOT_STARTED = 2002;
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /** Packet size of writeEntity: the default ATT MTU (23) less its 3-byte header. */
    private static final int PACKET = 20;

    private static final Options OPTIONS = new Options();
    private static Ble<?> instance;

    private final Context context;
    private final BluetoothAdapter adapter;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, T> devices = new ConcurrentHashMap<>();
    private final Map<String, Conn> conns = new ConcurrentHashMap<>();
    private final Set<String> autoConnects = ConcurrentHashMap.newKeySet();
    private BleScanCallback<T> scanCallback;
    private final Runnable scanTimeout = this::stopScan;
    private final ScanCallback leScanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            onMain(() -> found(result));
        }
    };

    private Ble(Context context) {
        this.context = context;
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        this.adapter = manager == null ? null : manager.getAdapter();
    }

    static void init(Context context, InitCallback callback) {
        Ble<BleDevice> ble = new Ble<>(context.getApplicationContext());
        instance = ble;
        if (ble.adapter == null) {
            callback.failed(FAILED_NO_BLUETOOTH);
        } else {
            callback.success();
        }
    }

    public static Options options() {
        return OPTIONS;
    }

    /** The instance made by Options.create, or null before that. */
    @SuppressWarnings("unchecked")
    public static <T extends BleDevice> Ble<T> getInstance() {
        return (Ble<T>) instance;
    }

    public boolean isSupportBle(Context context) {
        return context != null && adapter != null
                && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    public boolean isBleEnable() {
        return adapter != null && adapter.isEnabled();
    }

    // ---- scan

    /** Scans for Options.scanPeriod ms; a scan still running is stopped first. */
    public void startScan(BleScanCallback<T> callback) {
        if (scanCallback != null) stopScan();
        BluetoothLeScanner scanner = adapter == null ? null : adapter.getBluetoothLeScanner();
        if (scanner == null) {
            log("scan: Bluetooth is off");
            return;
        }
        scanCallback = callback;
        callback.onStart();
        try {
            scanner.startScan(null, new ScanSettings.Builder().build(), leScanCallback);
        } catch (SecurityException e) {
            scanCallback = null;
            permissionDenied(e);
            callback.onStop();
            return;
        }
        handler.postDelayed(scanTimeout, OPTIONS.scanPeriod);
    }

    public void stopScan() {
        handler.removeCallbacks(scanTimeout);
        BleScanCallback<T> callback = scanCallback;
        if (callback == null) return;
        scanCallback = null;
        BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
        if (scanner != null) scanner.stopScan(leScanCallback);
        callback.onStop();
    }

    private void found(ScanResult result) {
        if (scanCallback == null) return;
        ScanRecord record = result.getScanRecord();
        String name = record != null && record.getDeviceName() != null ? record.getDeviceName() : result.getDevice().getName();
        T device = device(result.getDevice().getAddress(), name);
        scanCallback.onLeScan(device, result.getRssi(), record != null ? record.getBytes() : new byte[0]);
    }

    // ---- devices

    /** The device of this address (one object per address, kept for the app's life), or null for a bad address. */
    public T getBleDevice(String address) {
        if (address == null || (!devices.containsKey(address) && !BluetoothAdapter.checkBluetoothAddress(address))) {
            return null;
        }
        return device(address, null);
    }

    public List<T> getConnectedDevices() {
        List<T> list = new ArrayList<>();
        for (T device : devices.values()) {
            if (device.isConnected()) list.add(device);
        }
        return list;
    }

    @SuppressWarnings("unchecked")
    private T device(String address, String name) {
        T device = devices.computeIfAbsent(address, a -> (T) new BleDevice(a, name) { });
        if (name != null) device.setBleName(name);
        return device;
    }

    private Conn conn(T device) {
        return conns.computeIfAbsent(device.getBleAddress(), a -> new Conn(device));
    }

    // ---- connections

    public void connect(String address, BleConnectCallback<T> callback) {
        T device = getBleDevice(address);
        if (device == null) return;
        onMain(() -> {
            Conn conn = conn(device);
            conn.callback = callback;
            if (OPTIONS.autoConnect) autoConnects.add(address);
            conn.retries = 0;
            conn.connect();
        });
    }

    /** true: connect now (with the callback of an earlier connect(), if any) and again whenever the link drops. */
    public void autoConnect(T device, boolean autoConnect) {
        if (!autoConnect) {
            autoConnects.remove(device.getBleAddress());
            return;
        }
        autoConnects.add(device.getBleAddress());
        onMain(() -> {
            Conn conn = conn(device);
            conn.retries = 0;
            conn.connect();
        });
    }

    public void cancelAutoConnects() {
        autoConnects.clear();
    }

    public void disconnect(T device) {
        autoConnects.remove(device.getBleAddress());
        onMain(() -> {
            Conn conn = conns.get(device.getBleAddress());
            if (conn == null || conn.gatt == null) return;
            if (device.isConnected()) {
                conn.gatt.disconnect(); // the link-down callback closes it
            } else {
                conn.close();
            }
        });
    }

    public void disconnectAll() {
        for (Conn conn : conns.values()) disconnect(conn.device);
    }

    // ---- data

    /** Turns notifications of Options.uuidNotifyCha on or off (client configuration descriptor 0x2902). */
    public void enableNotify(T device, boolean enable, BleNotifyCallback<T> callback) {
        onMain(() -> {
            Conn conn = conns.get(device.getBleAddress());
            if (conn == null || conn.notifyCha == null) {
                callback.onNotifyFailed(device, FAILED_NOT_READY);
                return;
            }
            BluetoothGattDescriptor descriptor = conn.notifyCha.getDescriptor(CLIENT_CONFIG);
            if (descriptor == null || !conn.gatt.setCharacteristicNotification(conn.notifyCha, enable)) {
                callback.onNotifyFailed(device, FAILED_NOT_STARTED);
                return;
            }
            conn.notifyCallback = callback;
            conn.notifyEnabling = enable;
            byte[] value = enable ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                    : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE;
            boolean started;
            if (Build.VERSION.SDK_INT >= 33) {
                started = conn.gatt.writeDescriptor(descriptor, value) == BluetoothStatusCodes.SUCCESS;
            } else {
                descriptor.setValue(value);
                started = conn.gatt.writeDescriptor(descriptor);
            }
            if (!started) {
                conn.notifyCallback = null;
                callback.onNotifyFailed(device, FAILED_NOT_STARTED);
            }
        });
    }

    /** Writes one packet to Options.uuidWriteCha. */
    public void write(T device, byte[] data, BleWriteCallback<T> callback) {
        onMain(() -> {
            Conn conn = conns.get(device.getBleAddress());
            if (conn == null) {
                callback.onWriteFailed(device, FAILED_NOT_READY);
                return;
            }
            conn.pendingWrite = (characteristic, status) -> {
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    callback.onWriteSuccess(device, characteristic);
                } else {
                    callback.onWriteFailed(device, status);
                }
            };
            if (!conn.send(data)) {
                conn.pendingWrite = null;
                callback.onWriteFailed(device, FAILED_NOT_STARTED);
            }
        });
    }

    /** Writes entityData.getData() in packets of 20 bytes to the device at entityData.getAddress(). */
    public void writeEntity(EntityData entityData, BleWriteEntityCallback<T> callback) {
        onMain(() -> {
            Conn conn = conns.get(entityData.getAddress());
            if (conn == null) {
                callback.onWriteFailed();
                return;
            }
            new EntityWrite(conn, entityData, callback).run();
        });
    }

    // ---- internals

    private interface WriteDone {
        void done(BluetoothGattCharacteristic characteristic, int status);
    }

    /** Sends one packet, waits for its confirmation, then the next (at once or after the delay). */
    private final class EntityWrite implements Runnable, WriteDone {
        private final Conn conn;
        private final byte[] data;
        private final EntityData entityData;
        private final BleWriteEntityCallback<T> callback;
        private int sent;
        private int sending;

        EntityWrite(Conn conn, EntityData entityData, BleWriteEntityCallback<T> callback) {
            this.conn = conn;
            this.data = entityData.getData();
            this.entityData = entityData;
            this.callback = callback;
        }

        @Override
        public void run() {
            sending = Math.min(sent + PACKET, data.length);
            conn.pendingWrite = this;
            if (!conn.send(Arrays.copyOfRange(data, sent, sending))) {
                conn.pendingWrite = null;
                callback.onWriteFailed();
            }
        }

        @Override
        public void done(BluetoothGattCharacteristic characteristic, int status) {
            if (status != BluetoothGatt.GATT_SUCCESS) {
                callback.onWriteFailed();
                return;
            }
            sent = sending;
            callback.onWriteProgress(data.length == 0 ? 1.0 : sent / (double) data.length);
            if (sent >= data.length) {
                callback.onWriteSuccess();
            } else if (entityData.isAutoWriteMode()) {
                run();
            } else {
                handler.postDelayed(this, entityData.getDelay());
            }
        }
    }

    /** One device's GATT link; also its GATT callback. */
    private final class Conn extends BluetoothGattCallback {
        final T device;
        BleConnectCallback<T> callback;
        BleNotifyCallback<T> notifyCallback;
        boolean notifyEnabling;
        WriteDone pendingWrite;
        BluetoothGatt gatt;
        BluetoothGattCharacteristic writeCha;
        BluetoothGattCharacteristic notifyCha;
        int retries;
        int serviceRetries;
        final Runnable timeout = () -> {
            log("connect timeout " + address());
            failed();
        };

        Conn(T device) {
            this.device = device;
        }

        String address() {
            return device.getBleAddress();
        }

        void connect() {
            if (gatt != null) return;
            if (getConnectedDevices().size() >= OPTIONS.maxConnectNum) {
                log("connect " + address() + ": already " + OPTIONS.maxConnectNum + " connected");
                return;
            }
            BluetoothDevice remote = adapter.getRemoteDevice(address());
            try {
                gatt = remote.connectGatt(context, false, this, BluetoothDevice.TRANSPORT_LE);
            } catch (SecurityException e) {
                permissionDenied(e);
            }
            if (gatt != null) handler.postDelayed(timeout, OPTIONS.connectTimeout);
        }

        /** A connect attempt failed: try again up to Options.connectFailedRetryCount times, then report. */
        void failed() {
            close();
            if (retries++ < OPTIONS.connectFailedRetryCount) {
                connect();
            } else if (callback != null) {
                callback.onConnectionChanged(device);
            }
        }

        void close() {
            handler.removeCallbacks(timeout);
            if (gatt != null) gatt.close();
            gatt = null;
            writeCha = null;
            notifyCha = null;
            notifyCallback = null;
            pendingWrite = null;
            device.setConnected(false);
        }

        boolean send(byte[] data) {
            if (gatt == null || writeCha == null) return false;
            // Kept on the characteristic too, so the write callback can read what was sent.
            writeCha.setValue(data);
            writeCha.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
            if (Build.VERSION.SDK_INT >= 33) {
                return gatt.writeCharacteristic(writeCha, data, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT)
                        == BluetoothStatusCodes.SUCCESS;
            }
            return gatt.writeCharacteristic(writeCha);
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            onMain(() -> {
                if (g != gatt) return;
                log("connection " + address() + " status " + status + " state " + newState);
                if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
                    handler.removeCallbacks(timeout);
                    retries = 0;
                    serviceRetries = 0;
                    device.setConnected(true);
                    if (callback != null) callback.onConnectionChanged(device);
                    g.discoverServices();
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    if (!device.isConnected()) {
                        failed();
                        return;
                    }
                    close();
                    if (callback != null) callback.onConnectionChanged(device);
                    if (autoConnects.contains(address())) connect();
                }
            });
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            onMain(() -> {
                if (g != gatt) return;
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    if (callback != null) callback.onServicesDiscovered(device, g);
                    BluetoothGattService service = g.getService(OPTIONS.uuidService);
                    if (service != null) {
                        writeCha = service.getCharacteristic(OPTIONS.uuidWriteCha);
                        notifyCha = service.getCharacteristic(OPTIONS.uuidNotifyCha);
                    }
                    if (writeCha != null && notifyCha != null) {
                        if (callback != null) callback.onReady(device);
                        return;
                    }
                }
                if (serviceRetries++ < OPTIONS.serviceBindFailedRetryCount) {
                    g.discoverServices();
                } else {
                    log("service " + OPTIONS.uuidService + " not found on " + address());
                    autoConnects.remove(address()); // reconnecting would not bring the service
                    g.disconnect();
                }
            });
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            onMain(() -> {
                BleNotifyCallback<T> cb = notifyCallback;
                if (g != gatt || cb == null) return;
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    notifyCallback = null;
                    cb.onNotifyFailed(device, status);
                } else if (notifyEnabling) {
                    cb.onNotifySuccess(device);
                } else {
                    notifyCallback = null;
                    cb.onNotifyCanceled(device);
                }
            });
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            onMain(() -> {
                WriteDone done = pendingWrite;
                if (g != gatt || done == null) return;
                pendingWrite = null;
                done.done(characteristic, status);
            });
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic, byte[] value) {
            onMain(() -> {
                if (g != gatt || notifyCallback == null || !notifyEnabling) return;
                characteristic.setValue(value); // readers take the bytes from the characteristic
                notifyCallback.onChanged(device, characteristic);
            });
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            onCharacteristicChanged(g, characteristic, characteristic.getValue());
        }
    }

    private void onMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }

    private static void permissionDenied(SecurityException e) {
        if (OPTIONS.throwBleException) throw e;
        log(e.toString());
    }

    private static void log(String msg) {
        if (OPTIONS.logBleEnable) Log.i(TAG, msg);
    }
}
