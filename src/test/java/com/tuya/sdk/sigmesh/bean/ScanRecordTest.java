/*
 * Checks ScanRecord.parseFromBytes on BLE advertising data made of length-type-value structures. A
 * well-formed provisioning advertisement yields exactly one service UUID and that UUID's service
 * data, while a structure whose length runs past the array yields null rather than a partial
 * record.
 */
package com.tuya.sdk.sigmesh.bean;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.ParcelUuid;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ScanRecordTest {

    /**
     * The 16-bit UUID 0x1827 placed on the Bluetooth base UUID.
     */
    private static final ParcelUuid PROVISIONING = ParcelUuid.fromString("00001827-0000-1000-8000-00805f9b34fb");

    @Test
    public void meshProvisioningAdvertisementGivesItsServiceUuidAndData() {
        // The trailing zero bytes must add nothing, as the exact single-element list below shows.
        byte[] adv = {
                0x02, 0x01, 0x06,                     // flags
                0x03, 0x03, 0x27, 0x18,               // complete 16-bit uuids: 0x1827
                0x05, 0x16, 0x27, 0x18, 0x0A, 0x0B,   // service data of 0x1827
                0x00, 0x00                            // padding
        };
        ScanRecord record = ScanRecord.parseFromBytes(adv);
        assertEquals(Collections.singletonList(PROVISIONING), record.getServiceUuids());
        assertArrayEquals(new byte[]{0x0A, 0x0B}, record.getServiceData(PROVISIONING));
    }

    @Test
    public void aStructureRunningPastTheBytesGivesNoRecord() {
        // The length byte 5 claims five more bytes, but only two follow.
        assertNull(ScanRecord.parseFromBytes(new byte[]{0x05, 0x16, 0x27}));
    }
}
