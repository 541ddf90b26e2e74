/*
 * Holds what a Bluetooth scan learned about one mesh node and carries it between Android
 * components as a Parcelable. Setters fill it field by field. writeToParcel and CREATOR must keep
 * the same field order, because a Parcel is read back strictly in the order it was written. The
 * byte arrays and the BluetoothDevice may be null; the Parcel calls used here write a null and
 * read it back as null.
 */
package com.tuya.smart.android.blemesh.bean;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A mesh node found by a Bluetooth scan: its address, advertisement and what the advertisement tells (mesh name and address, vendor, product, version, state).
 */
public class SearchDeviceBean implements Parcelable {
    private int type;
    /**
     * Can be read and written directly as well as through getMacAdress and setMacAdress.
     */
    public String macAdress;
    private String meshName;
    private int rssi;
    private BluetoothDevice device;
    private byte[] scanRecord;
    private int vendorId;
    private int meshAddress;
    private int status;
    private String version;
    private byte[] productId;
    private byte[] sessionKey;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMacAdress() {
        return macAdress;
    }

    public void setMacAdress(String macAdress) {
        this.macAdress = macAdress;
    }

    public String getMeshName() {
        return meshName;
    }

    public void setMeshName(String meshName) {
        this.meshName = meshName;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public void setDevice(BluetoothDevice device) {
        this.device = device;
    }

    public byte[] getScanRecord() {
        return scanRecord;
    }

    public void setScanRecord(byte[] scanRecord) {
        this.scanRecord = scanRecord;
    }

    public int getVendorId() {
        return vendorId;
    }

    public void setVendorId(int vendorId) {
        this.vendorId = vendorId;
    }

    public int getMeshAddress() {
        return meshAddress;
    }

    public void setMeshAddress(int meshAddress) {
        this.meshAddress = meshAddress;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public byte[] getProductId() {
        return productId;
    }

    public void setProductId(byte[] productId) {
        this.productId = productId;
    }

    public byte[] getSessionKey() {
        return sessionKey;
    }

    public void setSessionKey(byte[] sessionKey) {
        this.sessionKey = sessionKey;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format. A new field needs its write and its read at the same
        // position in both methods; otherwise every later field is read shifted.
        dest.writeInt(type);
        dest.writeString(macAdress);
        dest.writeString(meshName);
        dest.writeInt(rssi);
        // The flags are passed on to the device's own writeToParcel.
        dest.writeParcelable(device, flags);
        dest.writeByteArray(scanRecord);
        dest.writeInt(vendorId);
        dest.writeInt(meshAddress);
        dest.writeInt(status);
        dest.writeString(version);
        dest.writeByteArray(productId);
        dest.writeByteArray(sessionKey);
    }

    /**
     * Android rebuilds the bean from a Parcel through a static field with exactly this name.
     */
    public static final Creator<SearchDeviceBean> CREATOR = new Creator<SearchDeviceBean>() {
        @Override
        public SearchDeviceBean createFromParcel(Parcel in) {
            // Fields are set directly, not through setters, on a bean whose fields all start at
            // their defaults.
            SearchDeviceBean bean = new SearchDeviceBean();
            bean.type = in.readInt();
            bean.macAdress = in.readString();
            bean.meshName = in.readString();
            bean.rssi = in.readInt();
            // BluetoothDevice's class loader is needed to find its Creator when unparceling.
            bean.device = in.readParcelable(BluetoothDevice.class.getClassLoader());
            // Allocates an array of the written length, or gives null where null was written; the
            // same holds for productId and sessionKey below.
            bean.scanRecord = in.createByteArray();
            bean.vendorId = in.readInt();
            bean.meshAddress = in.readInt();
            bean.status = in.readInt();
            bean.version = in.readString();
            bean.productId = in.createByteArray();
            bean.sessionKey = in.createByteArray();
            return bean;
        }

        @Override
        public SearchDeviceBean[] newArray(int size) {
            // Used when a whole array of these beans is unparceled; every entry starts as null.
            return new SearchDeviceBean[size];
        }
    };
}
