/*
 * Checks how V4ChannelDataCache joins received bulks. Each chunk lands at an offset inside the
 * current bulk, and a complete bulk is checked against its CRC16. Confirmed bulks persist per MAC,
 * so a fresh cache for that MAC and a matching whole-upload CRC32 can resume. summary() builds the
 * bulk header that the cache checks chunks against.
 */
package com.tuya.sdk.ble.core.channel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.tuya.sdk.ble.core.packet.bean.BulkDataSummaryRep;
import com.tuya.sdk.ble.core.utils.CRCUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class V4ChannelDataCacheTest {

    /**
     * bulkLen and crc16 are taken from the data itself, so a bulk matches exactly when the
     * received chunks reproduce these bytes.
     */
    private static BulkDataSummaryRep summary(int index, byte[] data) {
        BulkDataSummaryRep summary = new BulkDataSummaryRep();
        summary.bulkIndex = (short) index;
        summary.bulkLen = data.length;
        summary.crc16 = CRCUtils.getCRC16(data);
        return summary;
    }

    @Test
    public void bulksAreJoinedCheckedAndKeptByMacForAResume() {
        V4ChannelDataCache cache = new V4ChannelDataCache();
        cache.setMac("DC:23:4D:00:40:01");
        cache.saveBigDataSummaryCRC32(0x1234);

        cache.setCurrentBulkDataSummary(summary(0, new byte[]{1, 2, 3, 4, 5, 6}));
        // Bytes 1 to 3 of a 6-byte bulk 0: the bulk is incomplete, so the answer is null.
        assertNull(cache.needRequestNextBulk(0, 0, new byte[]{1, 2, 3}));
        // A chunk for bulk 7 while bulk 0 is current also gives null.
        assertNull(cache.needRequestNextBulk(7, 0, new byte[]{9}));
        // Three bytes at offset 3 complete bulk 0; the CRC matches, so TRUE asks for the next
        // bulk.
        assertEquals(Boolean.TRUE, cache.needRequestNextBulk(0, 3, new byte[]{4, 5, 6}));
        cache.setCurrentBulkDataSummary(summary(1, new byte[]{7, 8}));
        assertEquals(Boolean.TRUE, cache.needRequestNextBulk(1, 0, new byte[]{7, 8}));

        // the app restarts: what was confirmed is still there for the same upload of this device
        V4ChannelDataCache again = new V4ChannelDataCache();
        again.setMac("DC:23:4D:00:40:01");
        // A resume is supported only for the CRC32 saved earlier; any other value is refused.
        assertTrue(again.isSupportBreakPointReTrans(0x1234));
        assertFalse(again.isSupportBreakPointReTrans(0x9999));
        // The last confirmed bulk is 1, and the transmitted data is both bulks joined, 6 + 2 = 8
        // bytes.
        assertEquals(1, again.getBreakPointReTransBulkNum());
        assertArrayEquals(new byte[]{1, 2, 3, 4, 5, 6, 7, 8}, again.getTransmittedBulkData());
    }

    @Test
    public void bulkWhoseCrcDoesNotMatchIsNotConfirmed() {
        V4ChannelDataCache cache = new V4ChannelDataCache();
        cache.setMac("DC:23:4D:00:40:02");
        cache.setCurrentBulkDataSummary(summary(0, new byte[]{1, 2, 3}));
        // All 3 bytes arrive but the last one differs, so the CRC check fails and FALSE comes
        // back.
        assertEquals(Boolean.FALSE, cache.needRequestNextBulk(0, 0, new byte[]{1, 2, 4}));
        // -1 means no bulk has been confirmed for this MAC.
        assertEquals(-1, cache.getBreakPointReTransBulkNum());
    }
}
