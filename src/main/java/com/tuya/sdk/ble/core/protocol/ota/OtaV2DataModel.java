/*
 * Prepares a typed firmware image for transfer as a file-info block, numbered data packets and a
 * resume check. The constructor packs the dotted version string into four bytes and hashes the
 * file with MD5, and both results feed packageFileInfo. Each getRequestPackageData call advances
 * offsetIndex and mIndex. setOffsetIndex moves the starting point and can take the value returned
 * by getFileAccessIndex.
 */
package com.tuya.sdk.ble.core.protocol.ota;

import com.tuya.sdk.ble.core.packet.bean.OTAFileRep;
import com.tuya.sdk.ble.core.utils.ASCUtils;
import com.tuya.sdk.ble.core.utils.ByteUtil;
import com.tuya.sdk.ble.core.utils.CRC32Utils;
import com.tuya.sdk.ble.core.utils.CRCUtils;
import com.tuya.sdk.ble.core.utils.TByteUtil;
import com.tuya.smart.android.common.utils.L;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 用于建立将升级文件按照协议分包后的数据集合，以及校验和版本相关问题
 */
public class OtaV2DataModel {
    private static final String TAG = "tyble_OtaV2DataModel";
    private byte[] mFirmFile;
    private int mIndex;
    private int offsetIndex = 0;
    private int maximum = 10;
    private int type;
    private byte[] md5Value;
    private byte[] bVersion = new byte[]{0x00, 0x00, 0x00, 0x00};

    public OtaV2DataModel(int type, String Version, byte[] file) {
        this.type = type;
        mIndex = 0;
        mFirmFile = file;
        try {
            String[] mappingCodeArray = Version.split("\\.");
            Arrays.fill(bVersion, (byte) 0x00);
            int length = mappingCodeArray.length;
            // Bytes are filled from the right, so "1.2.3" gives {0,1,2,3}. More than four parts
            // push the index below 0, and a non-numeric part fails to parse. In either case the
            // exception is caught, bytes already written stay, and md5Value is never computed.
            for (int i = 0; i < length; i++) {
                bVersion[3 - i] = (byte) (Integer.parseInt(mappingCodeArray[length - 1 - i]) & 0xFF);
            }
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            md5Value = messageDigest.digest(mFirmFile);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public byte[] getRequestPackageData() {
        // Null means the whole image has already been packaged.
        if (offsetIndex >= mFirmFile.length) {
            L.d(TAG, "getRequestPackage:  send Over");
            return null;
        }

        L.i(TAG, "getRequestPackage: index = " + mIndex
                + ", offset = " + offsetIndex
                + ", length = " + mFirmFile.length
                + ", percent = " + ((offsetIndex * 1.0f) / mFirmFile.length));

        byte[] send_data = ByteUtil.subByte(mFirmFile, offsetIndex, maximum);
        offsetIndex += send_data.length;

        byte[] index = TByteUtil.int2TwoBytes(mIndex);
        byte[] len = TByteUtil.int2TwoBytes(send_data.length);
        byte[] crc = CRCUtils.getCRC16(send_data);
        // Incremented after the index bytes are built, so the first packet is numbered 0.
        mIndex++;
        // Packet layout is the type byte, index, chunk length, CRC16 of the chunk, then the chunk
        // itself.
        List<byte[]> mDataList = new ArrayList<>();
        mDataList.add(new byte[]{(byte) type});
        mDataList.add(index);
        mDataList.add(len);
        mDataList.add(crc);
        mDataList.add(send_data);

        return ByteUtil.mergeByteList(mDataList);
    }

    public byte[] packageFileInfo(String Version) {
        if (mFirmFile == null) {
            return new byte[0];
        }

        List<byte[]> mDataList = new ArrayList<>();
        // Field order is the type, the version text, the four packed version bytes, the MD5, the
        // file length and the file CRC32, with no separate head or reserve bytes.
        mDataList.add(new byte[]{(byte) type});
        mDataList.add(ASCUtils.stringToByte(Version));
        mDataList.add(bVersion);
        mDataList.add(md5Value);
        mDataList.add(TByteUtil.intToByteArray(mFirmFile.length));
        mDataList.add(TByteUtil.intToByteArray(CRC32Utils.getCrc(mFirmFile)));

        return ByteUtil.mergeByteList(mDataList);
    }

    public int getFileAccessIndex(OTAFileRep rep) {
        try {
            int crc32 = rep.alreadyCRC32;
            int length = rep.alreadyLength;
            // Only the CRC32 of the prefix the device already holds is compared. A match resumes
            // at alreadyLength, while a mismatch or any exception restarts at 0.
            int crc32OfFile = CRC32Utils.getCrc(ByteUtil.subByte(mFirmFile, 0, length));
            if (crc32 == crc32OfFile) {
                return rep.alreadyLength;
            } else {
                L.e(TAG, "getFileAccessIndex:  crc32 is not equal ，start from 0");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public int getIndex() {
        return mIndex;
    }

    public int getType() {
        return type;
    }

    public int getUpgradePercent() {
        if (mIndex == 0) return 0;
        return (int) ((offsetIndex * 1.0F / mFirmFile.length) * 100);
    }

    public void setOffsetIndex(int len) {
        L.d(TAG, "setOffsetIndex() called with: offsetIndex = [" + len + "]");
        offsetIndex = len;
        // Numbering restarts at 0 while bytes continue from len, so getUpgradePercent reports 0
        // until the next packet.
        mIndex = 0;
    }

    public void setMaximum(int len) {
        // The chunk size has a floor of 10: 5 becomes 10, and 64 stays 64.
        maximum = len < 10 ? 10 : len;
    }

    public int getFileLength() {
        return mFirmFile.length;
    }
}
