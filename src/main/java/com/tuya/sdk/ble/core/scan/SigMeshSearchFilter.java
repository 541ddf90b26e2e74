package com.tuya.sdk.ble.core.scan;

import com.tuya.sdk.sigmesh.bean.SecureNetworkBeacon;
import com.tuya.sdk.sigmesh.bean.UnprovisionedBeacon;
import com.tuya.smart.android.blemesh.bean.MeshBeacon;
import com.tuya.smart.android.blemesh.bean.SearchDeviceBean;
import com.tuya.smart.android.blemesh.bean.SigMeshSearchDeviceBean;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

public class SigMeshSearchFilter {
    private static final String TAG = "sig_ble_search";

    /**
     * The bean is filled before the length check, but that work is dropped when the check fails
     * and null is returned.
     */
    public static SearchDeviceBean parseSearchResult(byte[] serviceData, byte[] invService, String address, String name, int rssi) {

        SigMeshSearchDeviceBean deviceBean = new SigMeshSearchDeviceBean();
        deviceBean.setType(1);
        deviceBean.setMacAdress(address);
        deviceBean.setScanRecord(serviceData);
        deviceBean.setRssi(rssi);
        deviceBean.setMeshBeacon(getMeshBeacon(serviceData));
        deviceBean.setMeshName(name);
        // invService needs at least 16 bytes: 6 for mac, 2 for category and 8 for product id.
        if (invService == null || invService.length < 6 + 2 + 8) {
            return null;
        }
        //{     mac(6 bytes) + category code(2 byte) + product key （8 byte）}  0-5是mac，6-7是种类，8-15是product key
        byte[] macByte = new byte[6];
        byte[] categoryCodeByte = new byte[2];
        byte[] productIdByte = new byte[8];
        System.arraycopy(invService, 0, macByte, 0, 6);
        System.arraycopy(invService, 6, categoryCodeByte, 0, 2);
        System.arraycopy(invService, 8, productIdByte, 0, 8);
        String macString = FilterUtil.bytesToHexString(macByte, ":");
        // Category is stored little-endian, so it is read high byte first; bytes {0x01,0x02} give
        // "0201".
        String categoryCode = String.format("%02x", categoryCodeByte[1] & 0xff) + String.format("%02x", categoryCodeByte[0] & 0xff);
        String productId = FilterUtil.byteToAsciiString(productIdByte);
        deviceBean.setProductId(productIdByte);
        deviceBean.setCategory(categoryCode);
        return deviceBean;
    }


    /**
     * Walks length-type-value fields and returns the value of the first field whose type matches;
     * a zero length or a truncated field gives null.
     */
    private static byte[] parserBean(int desiredType, byte[] data) {
        byte[] ret = null;
        if (data == null) {
            return ret;
        }
        ByteBuffer buff = ByteBuffer.wrap(data);
        try {
            int length = buff.get() & 0xff;
            while (length > 0) {
                int type = buff.get() & 0xff;
                // Length counts the type byte, so the value is one byte shorter.
                ret = new byte[length - 1];
                if (type == desiredType) {
                    buff.get(ret);
                    break;
                } else {
                    buff.get(ret);
                    length = buff.get() & 0xff;
                    ret = null;
                }
            }
        } catch (BufferUnderflowException e) {
            e.printStackTrace();
            ret = null;
        }
        return ret;
    }

    public static MeshBeacon getMeshBeacon(byte[] data) {
        MeshBeacon meshBeacon = null;
        if (data != null) {
            byte[] meshBeaconData = getMeshBeaconData(data);
            // Only type 0 and 1 beacons get an object; any other type returns null.
            if (meshBeaconData == null || meshBeaconData.length == 0) return null;
            byte type = meshBeaconData[0];
            // 0: unprovisioned device beacon, 1: secure network beacon
            if (type == 0) {
                meshBeacon = new UnprovisionedBeacon(meshBeaconData);
            } else if (type == 1) {
                meshBeacon = new SecureNetworkBeacon(meshBeaconData);
            }

        }
        return meshBeacon;
    }

    /**
     * Returns the Mesh Beacon.
     *
     * @param data byte array of the beacon data.
     * @return Mesh beacon describing the beacon data or null.
     * @throws IllegalArgumentException if the advertisement data is null.
     */
    public static byte[] getMeshBeaconData(final byte[] data) throws IllegalArgumentException {
        if (data == null) {
            throw new IllegalArgumentException("Advertisement data cannot be null");
        }
        if (isMeshBeacon(data)) {
            // AD structures are one length byte, which counts the type byte, then the type byte,
            // then the value.
            for (int i = 0; i < data.length; ) {
                final int fieldLength = unsignedByteToInt(data[i]);
                // A zero length marks the end of the significant data.
                if (fieldLength == 0 || i + 1 >= data.length) {
                    break;
                }
                final int fieldName = unsignedByteToInt(data[i + 1]);
                //Retrieve the AD type for Mesh Beacon
                if (fieldName == 0x2B) {
                    // Copies fieldLength bytes starting at the type offset plus one, which takes
                    // in one byte past the value; the guard keeps that copy in bounds.
                    if (i + 2 + fieldLength > data.length) {
                        return null;
                    }
                    //Retrieve the Mesh Beacon data for processing
                    byte[] packet = new byte[fieldLength];
                    ByteBuffer buffer = ByteBuffer.wrap(data);
                    buffer.position(i + 2);
                    buffer.get(packet, 0, fieldLength);
                    return packet;
                }
                // Skip the length byte plus fieldLength bytes to the next structure.
                i += fieldLength + 1;
            }
        }
        return null;
    }

    /**
     * Returns whether the advertisement data belongs to a Mesh Beacon or not.
     *
     * @param data byte array of advertisement data to be checked.
     * @return {@code true} if it was a Mesh Beacon, else {@code false}.
     * @throws IllegalArgumentException is the advertisement data is null.
     */
    public static boolean isMeshBeacon(final byte[] data) throws IllegalArgumentException {
        if (data == null) {
            throw new IllegalArgumentException("Advertisement data cannot be null");
        }
        for (int i = 0; i < data.length; ) {
            final int fieldLength = unsignedByteToInt(data[i]);
            if (fieldLength == 0 || i + 1 >= data.length) {
                break;
            }
            final int fieldName = unsignedByteToInt(data[i + 1]);
            // 0x2B is the Bluetooth AD type for a mesh beacon.
            if (fieldName == 0x2B) {
                //The advertisement data belongs to a Mesh Beacon
                return true;
            }
            // skip to the next advertising data
            i += fieldLength + 1;
        }
        return false;
    }

    public static int unsignedByteToInt(byte b) {
        return b & 0xFF;
    }
}
