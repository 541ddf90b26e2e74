/*
 * Splits a firmware image into 16-byte blocks and frames each one as a numbered packet with a
 * checksum. The constructor computes the MD5 and CRC32 of the whole image once. Each
 * getRequestPackageData call then moves offsetIndex and mIndex forward, returning null once the
 * image is used up. getIndex and getUpgradePercent read the same counters, so they show how many
 * packets have been produced so far.
 */
package com.tuya.sdk.ble.core.protocol.ota;

import com.tuya.ble.jni.BLEJniLib;
import com.tuya.sdk.ble.core.utils.ByteUtil;
import com.tuya.sdk.ble.core.utils.CRC32Utils;
import com.tuya.smart.android.common.utils.L;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 用于建立将升级文件按照协议分包后的数据集合，以及校验和版本相关问题
 */
public class OtaV1DataModel {
    private static final String TAG = "tyble_OtaV1DataModel";
    private byte[] mFirmFile;
    private int mIndex = 0;
    private int mCrc32 = 0;
    private byte[] md5Value;
    private int maximum = 16;
    private int offsetIndex = 0;

    public OtaV1DataModel(byte[] file) {
        mFirmFile = file;
        MessageDigest messageDigest = null;
        // If the MD5 lookup throws, the CRC32 below is skipped as well, and getCrc32OfFile returns
        // 0.
        try {
            messageDigest = MessageDigest.getInstance("MD5");
            md5Value = messageDigest.digest(mFirmFile);

            mCrc32 = CRC32Utils.getCrc(mFirmFile);
            mIndex = offsetIndex = 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public byte[] getRequestPackageData() {
        L.i(TAG, "getRequestPackage: index = " + mIndex
                + ", offset = " + offsetIndex
                + ", length = " + mFirmFile.length
                + ", percent = " + ((offsetIndex * 1.0f) / mFirmFile.length));

        // Null means every byte has already been packaged, and any further call also returns null.
        if (offsetIndex >= mFirmFile.length) {
            L.d(TAG, "getRequestPackage:  send Over");
            return null;
        }

        // 不足16字节的部分用0xff补齐
        byte[] crc16Buf = new byte[16];
        // Filling with 0xff first means a chunk shorter than 16 bytes leaves the rest of the block
        // as 0xff, and the checksum always covers all 16 bytes.
        Arrays.fill(crc16Buf, (byte) (0xff));
        byte[] send_data = ByteUtil.subByte(mFirmFile, offsetIndex, maximum);
        // Advances by the bytes actually taken, not by maximum, so padding is never counted as
        // file data.
        offsetIndex += send_data.length;

        System.arraycopy(send_data, 0, crc16Buf, 0, send_data.length);

        byte[] index = ByteUtil.int2twoBytes(mIndex);
        // 此处不是标准CRC16
        int crc16 = BLEJniLib.crc4otaPackage(crc16Buf, crc16Buf.length);
        byte[] crc = ByteUtil.int2twoBytes(crc16);
        // Incremented only after the index bytes are built, so the first packet carries 0.
        mIndex++;

        List<byte[]> mDataList = new ArrayList<>(3);
        mDataList.add(index);
        mDataList.add(crc16Buf);
        mDataList.add(crc);
        return ByteUtil.mergeByteList(mDataList);
    }

    public int getIndex() {
        return mIndex;
    }

    public int getFileLength() {
        return mFirmFile.length;
    }

    public int getCrc32OfFile() {
        return mCrc32;
    }

    public int getUpgradePercent() {
        if (mIndex == 0) return 0;
        // Example: 48 of 100 bytes sent gives 48. Before the first packet the result is always 0.
        return (int) ((offsetIndex * 1.0F / mFirmFile.length) * 100);
    }
}
