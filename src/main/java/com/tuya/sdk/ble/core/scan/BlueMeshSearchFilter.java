/*
 * Decodes a mesh advertisement's raw scan record into a SearchDeviceBean by reading fields at
 * fixed offsets. Those offsets depend on two length bytes read earlier: the mesh-name length at
 * index 3 and a later prefix length. Every offset after them is a running sum, so a change in
 * either length shifts all later fields. A null record, a bad length or a read past the array end
 * inside the try ends as a logged null rather than an exception.
 */
package com.tuya.sdk.ble.core.scan;

import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;

import com.tuya.smart.android.blemesh.bean.SearchDeviceBean;
import com.tuya.smart.android.common.utils.L;

public class BlueMeshSearchFilter{
    private static final String TAG                = "ble_search";
    private static final int    MAC_PREFIX_LENGTH  = 6;
    private static final int    MESH_NAME_POS      = 3;
    private static final int    MESH_NAME_MAX_LENGTH    = 16;
    private static final int    PRODUCT_ID_LENGTH  = 8;

    public static SearchDeviceBean parseSearchResult(BluetoothDevice device, byte[] scanRecord, int rssi) {


        // Passes the device's own address and name, so a device named "out_of_mesh" with no scan
        // record is rejected by the first check.
        return parseSearchResult(device, scanRecord, device.getAddress(), device.getName(), rssi);
    }


    public static SearchDeviceBean parseSearchResult(BluetoothDevice device, byte[] scanRecord, String deviceAddr,String meshName, int rssi) {
        //解析处理mesh广播
        if (TextUtils.equals(meshName, "out_of_mesh") && scanRecord == null) {
            return null;
        }
        try {
            //parser mesh name
            int mnl = (scanRecord[MESH_NAME_POS] & 0xff) - 1;
            if (mnl <= MESH_NAME_MAX_LENGTH && mnl >= 0) {
                // The buffer is always 16 bytes, so a shorter name leaves trailing zero bytes,
                // which the trim in FilterUtil.bytesToString removes.
                byte[] meshNameByte = new byte[MESH_NAME_MAX_LENGTH];
                System.arraycopy(scanRecord, 5, meshNameByte, 0, mnl);

                int macPreLen = 1;
                //parse mac prefix
                int mpl = (scanRecord[MESH_NAME_POS + mnl + 1 + 1] & 0xff) - macPreLen;
                if (mpl > 0) {
                    //parse data
                    byte[] broadcaseData = new byte[mpl];
                    System.arraycopy(scanRecord, MESH_NAME_POS + mnl + 1 + 1 + 2, broadcaseData, 0, mpl);
                }else{
                    L.d(TAG,"mac length is " + mpl);
                    return null;
                }
                //  parse mac
                byte[] macaddressHex = new byte[MAC_PREFIX_LENGTH];
                // Continuing the example with mpl = 3, the six MAC bytes start at 3 + 4 + 2 + 3 +
                // 2 + 4 = 18. The vendor id follows at 24-25, status at 26, mesh address at 27-28,
                // product id at 29-36 and version at 37-38.
                System.arraycopy(scanRecord, MESH_NAME_POS + mnl + 1 + 1 + mpl + 1 + 1 + 4, macaddressHex, 0, MAC_PREFIX_LENGTH);


                //parser vendor id
                int venderId = scanRecord[MESH_NAME_POS + mnl + 1 + 1 + mpl + 1 + 1 + 4 + MAC_PREFIX_LENGTH] << 8;
                venderId += (scanRecord[MESH_NAME_POS + mnl + 1 + 1 + mpl + 1 + 1 + 4 + MAC_PREFIX_LENGTH + 1] & 0xff);

                int status = (scanRecord[MESH_NAME_POS + mnl + 1 + 1 + mpl + 1 + 1 + 4 + MAC_PREFIX_LENGTH + 1 + 1] & 0xff);

                //parser mesh address
                int address = (scanRecord[MESH_NAME_POS + mnl + 1 + 1 + mpl + 1 + 1 + 4 + MAC_PREFIX_LENGTH + 1 + 1 + 1] & 0xff) & 0xff;
                // The mesh address is little-endian: the first byte is the low byte and the second
                // is shifted into the high byte.
                address = address + ((scanRecord[MESH_NAME_POS + mnl + 1 + 1 + mpl + 1 + 1 + 4 + MAC_PREFIX_LENGTH + 1 + 1 + 1 + 1] & 0xff) << 8);
                //parser product id
                byte[] productId = new byte[PRODUCT_ID_LENGTH];
                System.arraycopy(scanRecord, MESH_NAME_POS + mnl + 1 + 1 + mpl + 1 + 1 + 4 + MAC_PREFIX_LENGTH + 1 + 1 + 1 + 1 + 1, productId, 0, PRODUCT_ID_LENGTH);

                //  version
                byte[] versionData = new byte[2 + 1];
                int versionStartPos = MESH_NAME_POS + mnl + 1 + 1 + mpl + 1 + 1 + 4 + MAC_PREFIX_LENGTH + 1 + 1 + 1 + 1 + 1 + 8;
                System.arraycopy(scanRecord, versionStartPos, versionData, 0, 2);
                StringBuffer versionString = new StringBuffer();
                // Each version byte is taken as a character, so bytes '1' and '2' give "1.2".
                versionString.append((char)scanRecord[versionStartPos]).append('.').append((char)scanRecord[versionStartPos + 1]);

                SearchDeviceBean mBlueMeshDevice = new SearchDeviceBean();
                mBlueMeshDevice.setMeshName(FilterUtil.bytesToString(meshNameByte));
                mBlueMeshDevice.setRssi(rssi);

                // The device may be null when called through the address-and-name overload.
                if (device != null) {
                    mBlueMeshDevice.setDevice(device);
                }

                mBlueMeshDevice.setScanRecord(scanRecord);
                mBlueMeshDevice.setMacAdress(deviceAddr);
                mBlueMeshDevice.setVendorId(venderId);
                mBlueMeshDevice.setMeshAddress(address);
                mBlueMeshDevice.setStatus(status);
                mBlueMeshDevice.setVersion(versionString.toString());
                mBlueMeshDevice.setProductId(productId);
                return mBlueMeshDevice;
            }else {
                return null;
            }
        } catch (Exception e) {
            L.e(TAG, "parse scan data error");
        }
        return null;
    }

}
