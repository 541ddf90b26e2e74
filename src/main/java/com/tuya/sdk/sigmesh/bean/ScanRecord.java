package com.tuya.sdk.sigmesh.bean;

import android.os.ParcelUuid;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The service UUIDs and service data of a Bluetooth LE advertisement, read from its raw bytes:
 * a run of structures, each one length byte (counting the type byte), one type byte, then the
 * value. A zero length ends the run.
 */
public class ScanRecord {

    private static final int TYPE_UUID16_PARTIAL = 0x02;
    private static final int TYPE_UUID16 = 0x03;
    private static final int TYPE_UUID32_PARTIAL = 0x04;
    private static final int TYPE_UUID32 = 0x05;
    private static final int TYPE_UUID128_PARTIAL = 0x06;
    private static final int TYPE_UUID128 = 0x07;
    private static final int TYPE_SERVICE_DATA_UUID16 = 0x16;
    private static final int TYPE_SERVICE_DATA_UUID32 = 0x20;
    private static final int TYPE_SERVICE_DATA_UUID128 = 0x21;

    /** The Bluetooth base UUID, into which 16- and 32-bit UUIDs are placed. */
    private static final long BASE_UUID_LSB = 0x800000805F9B34FBL;
    private static final long BASE_UUID_MSB_LOW = 0x1000L;

    private final List<ParcelUuid> mServiceUuids;
    private final Map<ParcelUuid, byte[]> mServiceData;

    private ScanRecord(List<ParcelUuid> serviceUuids, Map<ParcelUuid, byte[]> serviceData) {
        mServiceUuids = serviceUuids;
        mServiceData = serviceData;
    }

    /** The listed service UUIDs, or null when the advertisement lists none. */
    public List<ParcelUuid> getServiceUuids() {
        return mServiceUuids;
    }

    public Map<ParcelUuid, byte[]> getServiceData() {
        return mServiceData;
    }

    public byte[] getServiceData(ParcelUuid uuid) {
        return uuid == null ? null : mServiceData.get(uuid);
    }

    /** The parsed advertisement, or null when the bytes are null or a structure runs past them. */
    public static ScanRecord parseFromBytes(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        List<ParcelUuid> uuids = new ArrayList<>();
        Map<ParcelUuid, byte[]> serviceData = new HashMap<>();
        int pos = 0;
        while (pos < bytes.length) {
            int length = bytes[pos++] & 0xff;
            if (length == 0) {
                break;
            }
            if (pos + length > bytes.length) {
                return null;
            }
            int type = bytes[pos] & 0xff;
            int valueStart = pos + 1;
            int valueLength = length - 1;
            switch (type) {
                case TYPE_UUID16_PARTIAL:
                case TYPE_UUID16:
                    addUuids(bytes, valueStart, valueLength, 2, uuids);
                    break;
                case TYPE_UUID32_PARTIAL:
                case TYPE_UUID32:
                    addUuids(bytes, valueStart, valueLength, 4, uuids);
                    break;
                case TYPE_UUID128_PARTIAL:
                case TYPE_UUID128:
                    addUuids(bytes, valueStart, valueLength, 16, uuids);
                    break;
                case TYPE_SERVICE_DATA_UUID16:
                case TYPE_SERVICE_DATA_UUID32:
                case TYPE_SERVICE_DATA_UUID128:
                    int uuidLength = type == TYPE_SERVICE_DATA_UUID16 ? 2 : type == TYPE_SERVICE_DATA_UUID32 ? 4 : 16;
                    if (valueLength >= uuidLength) {
                        ParcelUuid uuid = uuidAt(bytes, valueStart, uuidLength);
                        byte[] data = new byte[valueLength - uuidLength];
                        System.arraycopy(bytes, valueStart + uuidLength, data, 0, data.length);
                        serviceData.put(uuid, data);
                    }
                    break;
                default:
                    break;
            }
            pos += length;
        }
        return new ScanRecord(uuids.isEmpty() ? null : uuids, serviceData);
    }

    private static void addUuids(byte[] bytes, int start, int length, int uuidLength, List<ParcelUuid> out) {
        for (int offset = start; offset + uuidLength <= start + length; offset += uuidLength) {
            out.add(uuidAt(bytes, offset, uuidLength));
        }
    }

    /** UUIDs are sent little-endian; short ones stand for the base UUID with their value at bit 96. */
    private static ParcelUuid uuidAt(byte[] bytes, int offset, int uuidLength) {
        if (uuidLength == 16) {
            long lsb = 0;
            long msb = 0;
            for (int i = 7; i >= 0; i--) {
                lsb = (lsb << 8) | (bytes[offset + i] & 0xff);
                msb = (msb << 8) | (bytes[offset + 8 + i] & 0xff);
            }
            return new ParcelUuid(new UUID(msb, lsb));
        }
        long value = 0;
        for (int i = uuidLength - 1; i >= 0; i--) {
            value = (value << 8) | (bytes[offset + i] & 0xff);
        }
        return new ParcelUuid(new UUID((value << 32) | BASE_UUID_MSB_LOW, BASE_UUID_LSB));
    }
}
