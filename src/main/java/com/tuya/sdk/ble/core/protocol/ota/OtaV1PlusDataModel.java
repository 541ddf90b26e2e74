/*
 * Cuts a firmware image into chunks, framing each with its index, length and CRC32, and builds the
 * file-info block that describes the image. The MD5 taken in the constructor feeds both
 * packageFileInfo and getFileAccessIndex, which decides whether a partly transferred image can be
 * resumed. Its result can be passed to setOffsetIndex before packets are requested again.
 * setMaximum changes the chunk size for later calls.
 */
package com.tuya.sdk.ble.core.protocol.ota;

import com.tuya.sdk.ble.core.bean.OTA2AccessBean;
import com.tuya.sdk.ble.core.utils.ASCUtils;
import com.tuya.sdk.ble.core.utils.ByteUtil;
import com.tuya.sdk.ble.core.utils.CRC32Utils;
import com.tuya.sdk.ble.core.utils.DataParser;
import com.tuya.sdk.ble.core.utils.TByteUtil;
import com.tuya.smart.android.common.utils.L;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 用于建立将升级文件按照协议分包后的数据集合，以及校验和版本相关问题
 */
public class OtaV1PlusDataModel {
    private static final String TAG = "tyble_OtaV1PlusDataModel";
    private byte[] mFirmFile;
    private int offsetIndex = 0;
    private int maximum = 10;
    private int mIndex = 0;
    private byte[] md5Value;

    public OtaV1PlusDataModel(byte[] file) {
        mFirmFile = file;
        mIndex = offsetIndex = 0;
        MessageDigest messageDigest = null;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
            md5Value = messageDigest.digest(mFirmFile);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public byte[] getRequestPackageData() {
        L.i(TAG, "getRequestPackage: index = " + mIndex
                + ", offset = " + offsetIndex
                + ", length = " + mFirmFile.length
                + ", percent = " + ((offsetIndex * 1.0f) / mFirmFile.length));

        // Returns null once offsetIndex reaches the file length, and this includes a resume offset
        // at or past the end.
        if (offsetIndex >= mFirmFile.length) {
            L.d(TAG, "getRequestPackage:  send Over");
            return null;
        }

        byte[] send_data = ByteUtil.subByte(mFirmFile, offsetIndex, maximum);
        // Moves by send_data.length, the same value the length field below reports.
        offsetIndex += send_data.length;

        // The CRC32 here covers only this chunk, not the whole file.
        byte[] crc = TByteUtil.intToByteArrayLE(CRC32Utils.getCrc(send_data));
        byte[] length = TByteUtil.int2TwoBytesLittle(send_data.length);
        byte[] index = TByteUtil.int2TwoBytesLittle(mIndex);
        // Packet numbers start from 0 again after setOffsetIndex, whatever the byte offset is.
        mIndex++;


        List<byte[]> mDataList = new ArrayList<>();
        mDataList.add(index);
        mDataList.add(length);
        mDataList.add(crc);
        mDataList.add(send_data);

        return ByteUtil.mergeByteList(mDataList);
    }

    public byte[] packageFileInfo(String version) {
        if (mFirmFile == null) {
            return new byte[0];
        }

        List<byte[]> mDataList = new ArrayList<>();
        // Field order is the version text, four 0xff bytes, the file MD5, the file length, the
        // file CRC32, then 16 zero reserve bytes.
        mDataList.add(ASCUtils.stringToByte(version));
        mDataList.add(new byte[]{-1, -1, -1, -1});
        mDataList.add(md5Value);
        mDataList.add(TByteUtil.intToByteArrayLE(mFirmFile.length));
        mDataList.add(TByteUtil.intToByteArrayLE(CRC32Utils.getCrc(mFirmFile)));
        byte[] reserve = new byte[16];
        Arrays.fill(reserve, (byte) 0);
        mDataList.add(reserve);
        byte[] value = ByteUtil.mergeByteList(mDataList);
        L.i(TAG, "packageFileInfo: value = " + DataParser.bytesToString(value));
        // The head holds the body's length and the body's CRC32, and it is placed in front of the
        // body in packageV.
        byte[] head = ByteUtil.mergeBytes(
                TByteUtil.intToByteArrayLE(value.length)
                , TByteUtil.intToByteArrayLE(CRC32Utils.getCrc(value)));


        byte[] packageV = ByteUtil.mergeBytes(head, value);

        L.i(TAG, "packageFileInfo: head = " + DataParser.bytesToString(head));
        L.i(TAG, "packageFileInfo: packageV = " + DataParser.bytesToString(packageV));
        return packageV;
    }

    public int getIndex() {
        return mIndex;
    }

    public int getUpgradePercent() {
        if (mIndex == 0) return 0;
        return (int) ((offsetIndex * 1.0F / mFirmFile.length) * 100);
    }

    public int getFileAccessIndex(OTA2AccessBean rep) {
        // Resuming is allowed only when the device reports the same MD5 and its CRC32 of the first
        // alreadyIndex bytes matches ours; otherwise the transfer starts at 0. Example: the device
        // holds 400 bytes with a matching CRC, so 400 is returned.
        if (Arrays.equals(rep.getMd5(), md5Value)) {
            int crc32 = rep.getAlreadyCrc();
            int length = rep.getAlreadyIndex();
            int crc32OfFile = CRC32Utils.getCrc(ByteUtil.subByte(mFirmFile, 0, length));
            if (crc32 == crc32OfFile) {
                return rep.getAlreadyIndex();
            }
        } else {
            L.e(TAG, "getFileAccessIndex: md5 is not equal ，start from 0");
        }
        return 0;
    }

    public void setOffsetIndex(int len) {
        L.d(TAG, "setOffsetIndex() called with: offsetIndex = [" + len + "]");
        offsetIndex = len;
        // mIndex goes back to 0, so packet numbering restarts while data continues from len.
        // getUpgradePercent reads 0 until the next packet is built.
        mIndex = 0;
    }

    public void setMaximum(int len) {
        // Values below 10 are raised to 10: 8 becomes 10, and 20 stays 20.
        maximum = len < 10 ? 10 : len;
    }

    public int getFileLength() {
        return mFirmFile.length;
    }

}
