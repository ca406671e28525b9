// Test-side stand-in for the Bluetooth traction pillow (a device, not a library): it advertises, accepts one GATT
// connection and answers the app's request frames from its own state, over Robolectric's Bluetooth shadows.
package com.obverel.jzqyz.standin.pillow;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The pillow. Request frame: FE FE FE 68 CMD LEN DATA.. CC 16; reply frame: FE FE FE 68 ID0..ID3 CMD LEN DATA.. CC 16,
 * one for each request, sent as a notification of the notify characteristic.
 * <ul>
 * <li>0x01 versions: (hardware, software)</li>
 * <li>0x02 air bag (pos 01 head / 02 neck, status 01 down / 02 up / 00 stop): the bag moves one unit every
 * {@link #MS_PER_UNIT} ms while it runs; reply (pos, status)</li>
 * <li>0x03 comfort values: head bag, neck bag, left, right (4 x u16); 0x04 sleep values: head bag, neck bag (2 x u16)</li>
 * <li>0x05 lie state (00 none, 01 right, 02 left, 03 both), as set by {@link #setLieState}</li>
 * <li>0x06 (mode, amplitude, seconds hi, lo, rate) starts a session counting down on SystemClock.uptimeMillis();
 * all zeros stops it; reply 01</li>
 * <li>0x07 work mode: (00, mode, total s hi, lo, remaining s hi, lo, 00); all zeros when no session runs</li>
 * <li>0x09 (size 3 bytes, checksum): reply 01; the next size bytes written are the image; then reply 02 when the
 * sum of its bytes (low byte) equals the checksum, else 00</li>
 * </ul>
 * Before {@link #start()} the test turns Bluetooth on (shadowOf(adapter).setEnabled(true)). Replies are posted to the
 * main looper: idle it to deliver them.
 */
public class StandInPillow {
    public static final UUID SERVICE = UUID.fromString("55535343-fe7d-4ae5-8fa9-9fafd205e455");
    public static final UUID WRITE = UUID.fromString("49535343-8841-43f4-a8d4-ecbe34729bb3");
    public static final UUID NOTIFY = UUID.fromString("49535343-1e4d-4bd9-ba61-23c647249616");
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final long MS_PER_UNIT = 100;

    public final String name;
    public final String address;
    private final byte[] id = {0x12, 0x34, 0x56, 0x78};
    private Handler main;
    private BluetoothGatt gatt;
    private BluetoothGattCallback appCallback;
    private BluetoothGattCharacteristic notifyCha;
    private final List<byte[]> frames = new ArrayList<>();

    private int hardwareVersion = 1;
    private int softwareVersion = 1;
    private int lieState;
    private final int[] bag = {300, 250};
    private final int[] bagDirection = {0, 0};
    private final long[] bagSince = {0, 0};
    private int left = 120;
    private int right = 118;
    private int sessionMode;
    private int sessionSeconds;
    private long sessionStart;
    private int imageLeft;
    private int imageChecksum;
    private final ByteArrayOutputStream image = new ByteArrayOutputStream();
    private byte[] lastImage;

    public StandInPillow() {
        this("TC-F01", "C0:FF:EE:00:00:01");
    }

    public StandInPillow(String name, String address) {
        this.name = name;
        this.address = address;
    }

    /** Advertises (a scan result for the app's next LE scan) and accepts GATT connections. */
    public StandInPillow start() {
        main = new Handler(Looper.getMainLooper());
        BluetoothAdapter adapter = ((BluetoothManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        BluetoothDevice device = adapter.getRemoteDevice(address);
        ShadowBluetoothDevice shadowDevice = Shadow.extract(device);
        shadowDevice.setName(name);
        shadowDevice.setGattConnectionInterceptor(this::accept);
        BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
        if (scanner == null) throw new IllegalStateException("Bluetooth is off: shadowOf(adapter).setEnabled(true) first");
        byte[] nameBytes = name.getBytes(StandardCharsets.UTF_8);
        byte[] advertisement = new byte[5 + nameBytes.length];
        advertisement[0] = 2; // flags: LE general discoverable, no BR/EDR
        advertisement[1] = 0x01;
        advertisement[2] = 0x06;
        advertisement[3] = (byte) (nameBytes.length + 1); // complete local name
        advertisement[4] = 0x09;
        System.arraycopy(nameBytes, 0, advertisement, 5, nameBytes.length);
        ScanRecord record = ReflectionHelpers.callStaticMethod(ScanRecord.class, "parseFromBytes",
                ClassParameter.from(byte[].class, advertisement));
        ShadowBluetoothLeScanner shadowScanner = Shadow.extract(scanner);
        shadowScanner.addScanResult(new ScanResult(device, record, -50, SystemClock.elapsedRealtimeNanos()));
        return this;
    }

    // ---- test API

    public void setLieState(int state) {
        lieState = state;
    }

    public void setVersions(int hardware, int software) {
        hardwareVersion = hardware;
        softwareVersion = software;
    }

    /** A session already running, as if started (totalSeconds - remainingSeconds) s ago. */
    public void presetSession(int mode, int totalSeconds, int remainingSeconds) {
        sessionMode = mode;
        sessionSeconds = totalSeconds;
        sessionStart = SystemClock.uptimeMillis() - (totalSeconds - remainingSeconds) * 1000L;
    }

    /** Seconds left of the running session, 0 when none runs. */
    public int remainingSeconds() {
        if (sessionMode == 0 && sessionSeconds == 0) return 0;
        return (int) Math.max(0, sessionSeconds - (SystemClock.uptimeMillis() - sessionStart) / 1000);
    }

    /** Every well-formed request frame received, in order (image bytes are not frames). */
    public List<byte[]> framesReceived() {
        return new ArrayList<>(frames);
    }

    /** The command byte of each frame received. */
    public List<Integer> commandsReceived() {
        List<Integer> list = new ArrayList<>();
        for (byte[] frame : frames) list.add(frame[4] & 0xff);
        return list;
    }

    /** The last complete firmware image received after a 0x09 header, or null. */
    public byte[] imageReceived() {
        return lastImage;
    }

    public boolean isConnected() {
        return gatt != null && ((ShadowBluetoothGatt) Shadow.extract(gatt)).isConnected();
    }

    // ---- the device

    private void accept(BluetoothGatt newGatt) {
        gatt = newGatt;
        ShadowBluetoothGatt shadowGatt = Shadow.extract(newGatt);
        appCallback = shadowGatt.getGattCallback();
        shadowGatt.setGattCallback(new Relay(appCallback));
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        notifyCha = new BluetoothGattCharacteristic(NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_READ);
        notifyCha.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(write);
        service.addCharacteristic(notifyCha);
        shadowGatt.addDiscoverableService(service);
        shadowGatt.allowCharacteristicNotification(notifyCha);
        main.post(() -> shadowGatt.notifyConnection(address));
    }

    private void received(byte[] bytes) {
        if (imageLeft > 0) {
            image.write(bytes, 0, bytes.length);
            imageLeft -= bytes.length;
            if (imageLeft <= 0) imageDone();
            return;
        }
        int n = bytes.length;
        if (n < 8 || bytes[0] != (byte) 0xfe || bytes[1] != (byte) 0xfe || bytes[2] != (byte) 0xfe
                || bytes[3] != 0x68 || bytes[n - 2] != (byte) 0xcc || bytes[n - 1] != 0x16
                || (bytes[5] & 0xff) != n - 8) {
            return;
        }
        frames.add(bytes);
        int cmd = bytes[4] & 0xff;
        int[] d = new int[n - 8];
        for (int i = 0; i < d.length; i++) d[i] = bytes[6 + i] & 0xff;
        switch (cmd) {
            case 0x01:
                reply(cmd, hardwareVersion, softwareVersion);
                break;
            case 0x02:
                moveBag(d[0], d[1]);
                reply(cmd, d[0], d[1]);
                break;
            case 0x03:
                reply(cmd, u16(bagLevel(0), bagLevel(1), left, right));
                break;
            case 0x04:
                reply(cmd, u16(bagLevel(0), bagLevel(1)));
                break;
            case 0x05:
                reply(cmd, lieState);
                break;
            case 0x06:
                if (d[0] == 0 && d[1] == 0 && d[2] == 0 && d[3] == 0 && d[4] == 0) {
                    sessionMode = 0;
                    sessionSeconds = 0;
                } else {
                    sessionMode = d[0];
                    sessionSeconds = d[2] << 8 | d[3];
                    sessionStart = SystemClock.uptimeMillis();
                }
                reply(cmd, 0x01);
                break;
            case 0x07:
                int remaining = remainingSeconds();
                if (remaining == 0) {
                    sessionMode = 0;
                    sessionSeconds = 0;
                    reply(cmd, 0, 0, 0, 0, 0, 0, 0);
                } else {
                    reply(cmd, 0, sessionMode, sessionSeconds >> 8, sessionSeconds & 0xff, remaining >> 8,
                            remaining & 0xff, 0);
                }
                break;
            case 0x09:
                imageLeft = d[0] << 16 | d[1] << 8 | d[2];
                imageChecksum = d[3];
                image.reset();
                reply(cmd, 0x01);
                break;
            default:
                break; // not a command of this device: no reply
        }
    }

    private void imageDone() {
        lastImage = image.toByteArray();
        int sum = 0;
        for (byte b : lastImage) sum += b & 0xff;
        reply(0x09, (sum & 0xff) == imageChecksum ? 0x02 : 0x00);
    }

    private void moveBag(int pos, int status) {
        int i = pos == 0x02 ? 1 : 0;
        bag[i] = bagLevel(i);
        bagSince[i] = SystemClock.uptimeMillis();
        bagDirection[i] = status == 0x02 ? 1 : status == 0x01 ? -1 : 0;
    }

    private int bagLevel(int i) {
        long moved = (SystemClock.uptimeMillis() - bagSince[i]) / MS_PER_UNIT * bagDirection[i];
        return (int) Math.max(0, Math.min(0xffff, bag[i] + moved));
    }

    private static int[] u16(int... values) {
        int[] out = new int[values.length * 2];
        for (int i = 0; i < values.length; i++) {
            out[2 * i] = values[i] >> 8;
            out[2 * i + 1] = values[i] & 0xff;
        }
        return out;
    }

    private void reply(int cmd, int... data) {
        byte[] frame = new byte[data.length + 12];
        frame[0] = frame[1] = frame[2] = (byte) 0xfe;
        frame[3] = 0x68;
        System.arraycopy(id, 0, frame, 4, 4);
        frame[8] = (byte) cmd;
        frame[9] = (byte) data.length;
        for (int i = 0; i < data.length; i++) frame[10 + i] = (byte) data[i];
        frame[frame.length - 2] = (byte) 0xcc;
        frame[frame.length - 1] = 0x16;
        BluetoothGatt g = gatt;
        BluetoothGattCallback callback = appCallback;
        BluetoothGattCharacteristic characteristic = notifyCha;
        main.post(() -> callback.onCharacteristicChanged(g, characteristic, frame));
    }

    /** Sits between the GATT shadow and the app's callback to see what the app writes. */
    private final class Relay extends BluetoothGattCallback {
        private final BluetoothGattCallback app;

        Relay(BluetoothGattCallback app) {
            this.app = app;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            app.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            app.onServicesDiscovered(g, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            app.onDescriptorWrite(g, descriptor, status);
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            if (g == gatt && WRITE.equals(characteristic.getUuid())) {
                byte[] value = characteristic.getValue();
                received(Arrays.copyOf(value, value.length));
            }
            app.onCharacteristicWrite(g, characteristic, status);
        }
    }
}
