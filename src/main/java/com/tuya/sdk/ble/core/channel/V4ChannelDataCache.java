/*
 * Reassembles one big-data transfer from a BLE device bulk by bulk and persists progress in MMKV,
 * so an interrupted transfer can resume. The caller sets the big-data and current-bulk summaries,
 * then feeds fragments to needRequestNextBulk. Each completed bulk whose CRC16 matches is appended
 * as hex to a stored string, and its index is saved as the resume point. Every stored key is
 * prefixed with mMacAddress, so setMac must come before any read or write, and clearBigDataCache
 * removes the keys. It also splits batched data points into chunks of at most 100.
 */
package com.tuya.sdk.ble.core.channel;

import android.text.TextUtils;

import com.tuya.sdk.ble.core.bean.DataParseBean;
import com.tuya.sdk.ble.core.packet.bean.BigDataSummaryRep;
import com.tuya.sdk.ble.core.packet.bean.BulkDataSummaryRep;
import com.tuya.sdk.ble.core.utils.ByteUtil;
import com.tuya.sdk.ble.core.utils.CRCUtils;
import com.tuya.smart.android.base.mmkv.manager.MMKVManager;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.sdk.TuyaBaseSdk;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class V4ChannelDataCache {
    private final String TAG = "tyble_V4ChannelDataCache";
    /**
     * 大数据大小
     */
    private BigDataSummaryRep mBigDataSummaryRep;
    /**
     * 当前大数据块
     */
    private BulkDataSummaryRep mCurrentBulkDataSummary;
    /**
     * Number of bytes of mCurrentBulkData filled so far; it is reset to 0 whenever a new bulk
     * buffer starts.
     */
    private int mCurrentBulkDataIndex = 0;
    /**
     * 当前大数据
     */
    private byte[] mCurrentBulkData;

    /**
     * Store opened under the id ble_channel_cache_data_V4; entries are kept apart per device only
     * by the MAC prefix on each key.
     */
    private MMKVManager mmkv;

    /**
     * 持久化key
     */
    private final String KEY_TOTAL_SUMMARY_CRC32 = "big_data_summary_crc32";
    /**
     * These names are appended to mMacAddress to form the real key, so the same key name under two
     * MACs holds two separate values.
     */
    private final String KEY_RETRANS_BULK_NUM = "retrans_bulk_index";
    private final String KEY_BULK_DATA = "bulk_data";

    private String mDevId;
    private String mMacAddress;


    public V4ChannelDataCache() {
        mmkv = new MMKVManager(TuyaBaseSdk.getApplication(), "ble_channel_cache_data_V4");
    }

    public void setMac(String mac) {
        mMacAddress = mac;
    }

    public void setDevId(String devId) {
        mDevId = devId;
    }

    public String getDevId() {
        return mDevId;
    }

    public String getMac() {
        return mMacAddress;
    }

    /**
     * 设置当前块大小
     */
    public void setCurrentBulkDataSummary(BulkDataSummaryRep bulkDataSummary) {
        mCurrentBulkDataSummary = bulkDataSummary;
    }

    /**
     * 设置大数据大小
     */
    public void setBigDataSummaryRep(BigDataSummaryRep mBigDataSummaryRep) {
        this.mBigDataSummaryRep = mBigDataSummaryRep;
    }

    public BigDataSummaryRep getBigDataSummaryRep() {
        return mBigDataSummaryRep;
    }

    public BulkDataSummaryRep getCurrentBulkDataSummary(){
        return mCurrentBulkDataSummary;
    }

    /**
     * 处理多包数据的块
     * 块完整且crc16校验通过返回true，校验失败返回false，块未完整或不是当前块返回null
     */
    public Boolean needRequestNextBulk(int bulkIndex, int offset, byte[] bulkData) {
        // Fragments for another bulk index, or fragments arriving before a bulk summary is set,
        // fall through to null. A missing buffer or an offset of 0 starts a new buffer of bulkLen
        // bytes and discards anything assembled before.
        if (mCurrentBulkDataSummary != null && bulkIndex == mCurrentBulkDataSummary.bulkIndex) {
            if (mCurrentBulkData == null || offset == 0) {
                mCurrentBulkData = new byte[mCurrentBulkDataSummary.bulkLen];
                mCurrentBulkDataIndex = 0;
                L.d(TAG, "initial bulk");
            }
            // A fragment that would overflow bulkLen is dropped and the index stays put. With
            // bulkLen 100 and 90 bytes held, a 20-byte fragment is ignored and null is returned.
            if (mCurrentBulkDataIndex + bulkData.length <= mCurrentBulkDataSummary.bulkLen) {
                System.arraycopy(bulkData, 0, mCurrentBulkData, mCurrentBulkDataIndex, bulkData.length);
                mCurrentBulkDataIndex += bulkData.length;
            }
            L.d(TAG,
                "bulkIndex:" + bulkIndex + ",mCurrentBulkDataIndex:" + mCurrentBulkDataIndex + ",data.len:" +  bulkData.length);
            // Only an exactly full buffer is checked: its CRC16 must equal the summary's crc16
            // byte for byte.
            if (mCurrentBulkDataIndex == mCurrentBulkDataSummary.bulkLen) {
                L.d(TAG, "bulkIndex:" + mCurrentBulkDataSummary.bulkIndex +
                    ",bulkData:" + ByteUtil.bytesToHexString(mCurrentBulkData));
                L.e(TAG,
                    "bulk data crc16:" + ByteUtil.byte2ToInt(CRCUtils.getCRC16(mCurrentBulkData)) +
                        ",bulk summary crc16:" + ByteUtil.byte2ToInt(mCurrentBulkDataSummary.crc16));
                if (Arrays.equals(CRCUtils.getCRC16(mCurrentBulkData),
                    mCurrentBulkDataSummary.crc16)) {
                    // Bulk 0 replaces any stored data and later bulks append to it. The bulk index
                    // is then saved as the last confirmed bulk.
                    saveTransmittedBulkData(mCurrentBulkData, mCurrentBulkDataSummary.bulkIndex != 0);
                    saveBreakPointReTransBulkNum(mCurrentBulkDataSummary.bulkIndex);
                    //解析数据后请求下一个bulk
                    mCurrentBulkData = null;
                    mCurrentBulkDataIndex = 0;
                    // True tells the caller the bulk is stored and the next one may be requested.
                    // The buffer has already been cleared, so the next fragment starts a fresh
                    // bulk.
                    return true;
                } else {
                    // On a mismatch the full buffer is kept. A resend of the same bulk must start
                    // at offset 0 to reset it; otherwise each fragment fails the size check and
                    // false is returned again.
                    return false;
                }
            }
        }
        return null;
    }

    /**
     * 保存块校验数据
     */
    public void saveBigDataSummaryCRC32(int summaryCRC32) {
        mmkv.putInt(mMacAddress + KEY_TOTAL_SUMMARY_CRC32, summaryCRC32);
    }

    /**
     * 获取块校验数据
     */
    public int getBigDataSummaryCRC32() {
        // Returns 0 when nothing has been saved.
        return mmkv.getInt(mMacAddress + KEY_TOTAL_SUMMARY_CRC32, 0);
    }

    /**
     * 判断当前数据是否支持断点续传
     * 通过crc32校验
     */
    public boolean isSupportBreakPointReTrans(int crc32) {
        // A transfer may resume only when the stored CRC32 equals the new one. When nothing is
        // stored the default 0 is compared, so a crc32 of 0 also matches.
        return mmkv.getInt(mMacAddress + KEY_TOTAL_SUMMARY_CRC32, 0) == crc32;
    }

    /**
     * 保存当前下发已确定的数据块bulk
     */
    public void saveBreakPointReTransBulkNum(int bulkNum) {
        mmkv.putInt(mMacAddress + KEY_RETRANS_BULK_NUM, bulkNum);
    }

    /**
     * 保存传输到的块bulk_data
     */
    public void saveTransmittedBulkData(byte[] data,boolean isNext) {
        if(data==null)return;
        String transmittedData = "";
        if (isNext){
            transmittedData = mmkv.getString(mMacAddress + KEY_BULK_DATA, "");
        }else {
            // For the first bulk, data from any earlier transfer is removed, so the stored string
            // starts empty.
            mmkv.remove(mMacAddress + KEY_BULK_DATA);
        }

        // The stored hex grows by one bulk at a time in arrival order, so getTransmittedBulkData
        // decodes all confirmed bulks back as one byte array.
        transmittedData += ByteUtil.bytesToHexString(data);
        mmkv.putString(mMacAddress + KEY_BULK_DATA, transmittedData);
    }

    /**
     * 获取已传输的块data
     */
    public byte[] getTransmittedBulkData() {
        String transmittedData = mmkv.getString(mMacAddress + KEY_BULK_DATA, "");
        if (!TextUtils.isEmpty(transmittedData)) {
            return ByteUtil.hexStringToBytes(transmittedData);
        }
        // An empty array, not null, signals that nothing is stored.
        return new byte[0];
    }

    /**
     * 获取最后确认的块bulk
     */
    public int getBreakPointReTransBulkNum() {
        // -1 means no bulk has been confirmed yet, which keeps it distinct from bulk 0.
        return mmkv.getInt(mMacAddress + KEY_RETRANS_BULK_NUM, -1);
    }

    /**
     * 清除大数据缓存
     */
    public void clearBigDataCache(int uploadCount) {
        mmkv.remove(mMacAddress + KEY_TOTAL_SUMMARY_CRC32);
        mmkv.remove(mMacAddress + KEY_RETRANS_BULK_NUM);
        mmkv.remove(mMacAddress + KEY_BULK_DATA);
        // The upload flag lives under the MAC followed by the count, so callers must pass the same
        // uploadCount they gave setBigDataUploadedFlag.
        mmkv.remove(mMacAddress + uploadCount);
        mCurrentBulkDataSummary = null;
        mCurrentBulkData = null;
    }

    /**
     * 一次最多上报100条数据
     * 取出的数据会从原集合中移除
     */
    public List<DataParseBean.BatchDps> getSubsetBatchDps(List<DataParseBean.BatchDps> batchDpsList){
        // A null or empty input gives a new empty list.
        if(batchDpsList==null||batchDpsList.size()==0)return new ArrayList<>();
        // The input list is consumed from the front in order. With 250 items, successive calls
        // return 100, 100 and then 50, leaving the list empty.
        int size=(batchDpsList.size()>100?100:batchDpsList.size());
        List<DataParseBean.BatchDps> subSet=new ArrayList<>(size);
        for (int i = 0; i<size; i++) {
            subSet.add(batchDpsList.remove(0));
        }
        return subSet;
    }

    /**
     * 是否传输过当前上报的批量接口
     */
    public boolean hasBigDataUploaded(int uploadCount){
        // A flag that was never set reads as false.
        return mmkv.getBoolean(mMacAddress + uploadCount, false);
    }

    /**
     * 设置批量传输flag
     */
    public void setBigDataUploadedFlag(int uploadCount,boolean uploaded){
        mmkv.putBoolean(mMacAddress + uploadCount, uploaded);
    }
}
