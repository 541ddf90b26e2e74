/*
 * Declares the Matter module's cloud calls; each is asynchronous and returns nothing directly,
 * handing its answer or failure to the callback passed as the last argument.
 * ThingMatterDevicePlugin.newMatterModel supplies the implementation that callers use.
 */
package com.calverex.sdk.matter.api;

import com.calverex.sdk.matter.bean.FabricAllocBean;
import com.calverex.sdk.matter.bean.FabricInfo;
import com.calverex.sdk.matter.bean.MatterNocSignBean;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.api.IThingMatterMultipleFabricDevice;
import com.calverex.smart.sdk.bean.MatterProductInfoBean;
import com.calverex.smart.sdk.bean.ProductCloudFileBean;
import com.calverex.smart.sdk.bean.ThirdMatterActiveBean;

import java.util.ArrayList;

/**
 * The cloud's Matter calls: nodes, fabrics, product check, DP engine files, passcodes,
 * third-party activation and certificates.
 */
public interface IMatterModel {
    /**
     * Asks for the node id that the device will get in the given fabric, identified by its
     * discriminator, setup code and vendor and product ids; the id arrives as a Long.
     */
    void getMatterDevNodeId(long fabricId, String discriminator, String setupPinCode, String vendorId, String productId, String meta, IThingDataCallback<Long> callback);

    /**
     * The answer, a FabricAllocBean, carries both the fabric id and the node id allotted in it.
     */
    void getMatterFabric(long fabricId, String discriminator, IThingDataCallback<FabricAllocBean> callback);

    void getMatterProductInfo(String vendorId, String productId, int pingCode, String discriminator, IThingResultCallback<MatterProductInfoBean> dataCallback);

    void getPKFileUrlInfo(String productKey, String category, String bundleVersionCode, IThingDataCallback<ArrayList<ProductCloudFileBean>> dataCallback);

    void getPasscode(String gid, boolean onlyReturnComId, IThingDataCallback<IThingMatterMultipleFabricDevice.MultipleFabricPasscode> dataCallback);

    void thirdDeviceActive(long fabricId, String vendorId, String productId, String pingCode, int mode, long deviceId, String deviceName, IThingDataCallback<ThirdMatterActiveBean> dataCallback);

    /**
     * Sends the phone's certificate signing request for the fabric. The returned FabricInfo holds
     * the Base64 certificates that ChipControllerManager.createMainController builds the main
     * controller from.
     */
    void getIcacFabricInfo(long fabricId, String csr, IThingDataCallback<FabricInfo> dataCallback);

    /**
     * The callback is raw here, so the result type is not fixed by this declaration.
     */
    void updateNoc(String deviceId, String noc, IThingResultCallback dataCallback);

    void uploadNocSign(String request, IThingResultCallback<MatterNocSignBean> dataCallback);
}
