// Replacement for an outside BLE library that no package registry serves: only the members this app calls,
// written from the app's calls, doing the work over android.bluetooth.
package com.gardatro.ble_lib.ble.model;

/** A large payload for Ble.writeEntity: sent in packets, one after the other. */
public class EntityData {
    private final String address;
    private final boolean autoWriteMode;
    private final byte[] data;
    private final long delay;

    private EntityData(Builder builder) {
        this.address = builder.address;
        this.autoWriteMode = builder.autoWriteMode;
        this.data = builder.data;
        this.delay = builder.delay;
    }

    public String getAddress() {
        return address;
    }

    /** true: the next packet goes as soon as the last one is confirmed; false: after getDelay() ms. */
    public boolean isAutoWriteMode() {
        return autoWriteMode;
    }

    public byte[] getData() {
        return data;
    }

    public long getDelay() {
        return delay;
    }

    public static class Builder {
        private String address;
        private boolean autoWriteMode;
        private byte[] data = new byte[0];
        private long delay;

        public Builder setAddress(String address) {
            this.address = address;
            return this;
        }

        public Builder setAutoWriteMode(boolean autoWriteMode) {
            this.autoWriteMode = autoWriteMode;
            return this;
        }

        public Builder setData(byte[] data) {
            this.data = data;
            return this;
        }

        public Builder setDelay(long delay) {
            this.delay = delay;
            return this;
        }

        public EntityData build() {
            return new EntityData(this);
        }
    }
}
