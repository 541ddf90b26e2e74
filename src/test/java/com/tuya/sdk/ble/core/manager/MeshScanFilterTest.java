/*
 * Checks that the mesh scan filter turns a raw advertisement into a ScanDeviceBean, or into null
 * when no mesh provisioning service appears. The helper builds the advertisement byte by byte as
 * length-prefixed structures, and both tests pass it to scanDataMeshFilter and
 * scanDataSigMeshFilter with the same address, name and signal strength.
 */
package com.tuya.sdk.ble.core.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.tuya.smart.android.ble.api.ScanDeviceBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
public class MeshScanFilterTest {

    /**
     * Builds the advertisement as flags, a service UUID list, a 20-byte structure of type 0x2B
     * (its type byte, a zero and 18 counting bytes) and service data for 0x1827 that carries a
     * MAC, a category byte, a vendor byte, an eight-character product id and two zero bytes. Only
     * vendorLow varies between calls.
     */
    private static byte[] sigMeshAdvertisement(int vendorLow) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x02); out.write(0x01); out.write(0x06);                      // flags
        // The UUID is written low byte first, so 0x27 then 0x18 stands for 0x1827.
        out.write(0x03); out.write(0x03); out.write(0x27); out.write(0x18);     // uuid 0x1827
        out.write(0x14); out.write(0x2B); out.write(0x00);                      // unprovisioned beacon
        for (int i = 0; i < 18; i++) {
            out.write(i);
        }
        out.write(0x13); out.write(0x16); out.write(0x27); out.write(0x18);     // service data of 0x1827
        byte[] mac = {(byte) 0xDC, 0x23, 0x4D, 0x11, 0x22, 0x33};
        out.write(mac, 0, 6);
        out.write(0x03); out.write(vendorLow);                                  // category, low byte first
        out.write("keyabcde".getBytes(), 0, 8);                                 // product id
        out.write(0x00); out.write(0x00);
        return out.toByteArray();
    }

    @Test
    public void sigMeshAdvertisementBecomesAScanResultUnderItsAddress() {
        ScanDeviceBean bean = MeshScanFilter.scanDataMeshFilter("DC:23:4D:11:22:33", "SIG light", -60, sigMeshAdvertisement(0x01));

        assertEquals("DC:23:4D:11:22:33", bean.getId());
        // The id keeps the address exactly as passed in, while the MAC comes out in lower case
        // with the colons removed.
        assertEquals("dc234d112233", bean.getMac());
        assertEquals("keyabcde", bean.getProductId());
        assertEquals(MeshScanFilter.CONFIG_TYPE_SIG_TOGETHER, bean.getConfigType());
        assertEquals("SIG Mesh", bean.getName());
        assertFalse(bean.isIsbind());
        // The SIG-specific entry point must give the same id for the same bytes as the general
        // filter.
        assertEquals(bean.getId(), MeshScanFilter.scanDataSigMeshFilter("DC:23:4D:11:22:33", "SIG light", -60, sigMeshAdvertisement(0x01)).getId());
    }

    @Test
    public void advertisementWithoutTheProvisioningServiceIsNoMeshDevice() {
        // The only listed service is 0x1910 (bytes 0x10, 0x19), and the data ends with a
        // zero-length structure, so neither filter finds 0x1827.
        byte[] plain = {0x02, 0x01, 0x06, 0x03, 0x03, 0x10, 0x19, 0x00};
        assertNull(MeshScanFilter.scanDataMeshFilter("DC:23:4D:11:22:34", "plug", -60, plain));
        assertNull(MeshScanFilter.scanDataSigMeshFilter("DC:23:4D:11:22:34", "plug", -60, plain));
    }
}
