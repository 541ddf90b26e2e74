/*
 * Turns each Matter cloud operation into one call on the shared MatterApiRequests helper and
 * adapts its Business.ResultListener results to the SDK's IThingDataCallback or
 * IThingResultCallback. Node-id allocation is the only multi-step path: getMatterDevNodeId first
 * makes sure the fabric exists through MatterFabricManager on Android M and later, then
 * requestNodeId asks the cloud for a node and parses the id from its JSON reply. Failures either
 * pass on the server's error code and message, or replace the code with a fixed per-operation code
 * while keeping the server's message. Listeners that find a null callback drop the result.
 */
package com.calverex.sdk.matterlib;

import android.os.Build;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.matter.api.IMatterModel;
import com.calverex.sdk.matter.bean.FabricAllocBean;
import com.calverex.sdk.matter.bean.FabricInfo;
import com.calverex.sdk.matter.bean.MatterNocSignBean;
import com.calverex.smart.android.base.ThingSmartSdk;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.api.IThingMatterMultipleFabricDevice;
import com.calverex.smart.sdk.bean.DeviceNodeBean;
import com.calverex.smart.sdk.bean.MatterProductInfoBean;
import com.calverex.smart.sdk.bean.NocChainInfo;
import com.calverex.smart.sdk.bean.OpenFabricInfo;
import com.calverex.smart.sdk.bean.ProductCloudFileBean;
import com.calverex.smart.sdk.bean.ThirdMatterActiveBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class MatterCloudApi implements IMatterModel {

    private final static String TAG = "thing_matter MatterModel";

     /**
      * Single request helper used by every method below; each call hands it a fresh anonymous
      * listener, so no per-request state is held in this class.
      */
     private final MatterApiRequests requestManager = new MatterApiRequests();

    /**
     * request alloc nodeid
     * if family did not init fabric, init first
     */
    @Override
    public void getMatterDevNodeId(long fabricId, String discriminator, String setupPinCode, String vendorId, String productId, String meta,
                                   IThingDataCallback<Long> callback) {

        // Fabric creation goes through MatterFabricManager only on Android M (API 23) and later;
        // older versions go straight to requestNodeId without any fabric check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // init fabric if not exit
            MatterFabricManager fabricManager = MatterFabricManager.getInstance();
            if (!fabricManager.fabricExist(fabricId)) {
                // init fabric
                L.i(TAG, "current family fabric not exit , start init fabric");
                // initFabric is asynchronous, so the node request is chained into its success
                // callback and starts only after fabric initialisation reports success.
                fabricManager.initFabric(ThingSmartSdk.getApplication(), fabricId, new IThingDataCallback<OpenFabricInfo>() {
                    @Override
                    public void onSuccess(OpenFabricInfo result) {
                        requestNodeId(fabricId, discriminator, setupPinCode, vendorId, productId, meta, callback);
                    }
                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        L.w(TAG, " init fabric failed " + errorMessage);
                        // An initialisation failure ends the flow: no node is requested, and the
                        // fabric manager's code and message reach the caller unchanged.
                        callback.onError(errorCode, errorMessage);
                    }
                });
            } else {
                // The manager already knows this fabric, so the node is requested at once.
                requestNodeId(fabricId, discriminator, setupPinCode, vendorId, productId, meta, callback);
            }
        } else {
            requestNodeId(fabricId, discriminator, setupPinCode, vendorId, productId, meta, callback);
        }
    }

    @Override
    public void getMatterFabric(long fabricId, String discriminator, IThingDataCallback<FabricAllocBean> callback) {
        // Example: fabricId 0 is sent with flag 1, while fabricId 7 is sent as 7 with flag 0;
        // requestNodeId applies the same rule.
        boolean forceNew = fabricId == 0; // force to alloc fabric
        requestManager.allocFabric(fabricId, forceNew ? 1 : 0, discriminator, new Business.ResultListener<FabricAllocBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, FabricAllocBean o, String s) {
                if (callback != null) {
                    // The server's error code is replaced by the fixed code "3012" and only its
                    // message is kept; getIcacFabricInfo reports failures with the same code, so
                    // callers cannot tell the two apart by code alone.
                    callback.onError("3012", businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, FabricAllocBean fabricAllocBean, String type) {
                if (callback != null) {
                    callback.onSuccess(fabricAllocBean);
                }
            }
        });
    }

    /**
     * @param pingCode    setupPinCode
     */
    @Override
    public void getMatterProductInfo(String vendorId, String productId, int pingCode,
                                     String discriminator, IThingResultCallback<MatterProductInfoBean> dataCallback) {
        // The setup code travels as an int here, unlike the String setup code taken by
        // requestNodeId and thirdDeviceActive.
        requestManager.checkProductInfo(vendorId, productId, pingCode, discriminator,
                new Business.ResultListener<MatterProductInfoBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, MatterProductInfoBean o, String s) {
                // Unlike the fixed-code methods, this failure keeps the server's own error code,
                // and both code and message are logged before the callback is told.
                L.w(TAG, "check matter product info failed code is: " + businessResponse.getErrorCode()+ " error message is: " + businessResponse.getErrorMsg());
                if (dataCallback != null) {
                    dataCallback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, MatterProductInfoBean matterProductInfoBean, String type) {

                if (dataCallback != null) {
                    dataCallback.onSuccess(matterProductInfoBean);
                }
            }
        });
    }
    @Override
    public void getPKFileUrlInfo(String productKey, String category, @Nullable String bundleVersionCode, final IThingDataCallback<ArrayList<ProductCloudFileBean>> dataCallback) {
        // bundleVersionCode may be null and is handed to the request as is; the returned file list
        // reaches the caller without filtering or copying here.
        requestManager.getDpConvertConfig(productKey, category, bundleVersionCode, new Business.ResultListener<ArrayList<ProductCloudFileBean>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<ProductCloudFileBean> o, String s) {
                if (dataCallback != null) {
                    dataCallback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<ProductCloudFileBean> productCloudFileBeans, String type) {
                if (dataCallback != null) {
                    dataCallback.onSuccess(productCloudFileBeans);
                }
            }
        });
    }

    @Override
    public void getPasscode(String gid, boolean onlyReturnComId,
                            IThingDataCallback<IThingMatterMultipleFabricDevice.MultipleFabricPasscode> dataCallback) {
        // onlyReturnComId is only forwarded to the request; this adapter treats both modes alike
        // and maps every failure to "3014".
        requestManager.getDerivationPasscode(gid, onlyReturnComId, new Business.ResultListener<IThingMatterMultipleFabricDevice.MultipleFabricPasscode>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, IThingMatterMultipleFabricDevice.MultipleFabricPasscode multipleFabricPasscode, String s) {
                if (dataCallback != null) {
                    dataCallback.onError("3014", businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, IThingMatterMultipleFabricDevice.MultipleFabricPasscode multipleFabricPasscode, String s) {
                if (dataCallback != null) {
                    dataCallback.onSuccess(multipleFabricPasscode);
                }
            }
        });
    }

    /**
     * third device active
     */
    @Override
    public void thirdDeviceActive(long fabricId, String vendorId, String productId, String pingCode, int mode, long deviceId,
                                  String deviceName, IThingDataCallback<ThirdMatterActiveBean> dataCallback) {
        // The activation bean from the cloud is passed through untouched; any failure becomes
        // "3006" with the server's message.
        requestManager.activeThirdDevice(fabricId, vendorId, productId, pingCode,
                mode, deviceId, deviceName, new Business.ResultListener<ThirdMatterActiveBean>() {
                    @Override
                    public void onFailure(BusinessResponse businessResponse, ThirdMatterActiveBean o, String s) {
                        if (dataCallback != null) {
                            dataCallback.onError("3006", businessResponse.getErrorMsg());
                        }
                    }

                    @Override
                    public void onSuccess(BusinessResponse businessResponse, ThirdMatterActiveBean thirdMatterActiveBean, String s) {
                        if (dataCallback != null) {
                            dataCallback.onSuccess(thirdMatterActiveBean);
                        }
                    }
                });
    }

    @Override
    public void getIcacFabricInfo(long fabricId, String csr, IThingDataCallback<FabricInfo> dataCallback) {
        // Sends the fabric's CSR to the cloud and hands back the resulting FabricInfo.
        requestManager.issueIcac(fabricId, csr, new Business.ResultListener<FabricInfo>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, FabricInfo fabricInfo, String errMsg) {
                if (dataCallback != null) {
                    dataCallback.onError("3012", businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, FabricInfo fabricInfo, String result) {
                if (dataCallback != null) {
                    dataCallback.onSuccess(fabricInfo);
                }
            }
        });
    }

    @Override
    public void updateNoc(String deviceId, String noc, IThingResultCallback dataCallback) {
        // The cloud answers with a Boolean flag rather than data, so success depends on that value
        // and not only on the request completing.
        requestManager.updateNoc(deviceId, noc, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean noc, String errMsg) {
                if (dataCallback != null) {
                    dataCallback.onError(businessResponse.getErrorCode(),  businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean noc, String result) {
                if (dataCallback != null) {
                    // A completed request carrying null or false is still reported as an error,
                    // using whatever code and message the response holds; only true leads to
                    // onSuccess(null), since this raw callback carries no value.
                    if (noc == null || !noc) {
                        dataCallback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                    } else {
                        dataCallback.onSuccess(null);
                    }
                }
            }
        });
    }

    /**
     * upload noc sign request
     */
    @Override
    public void uploadNocSign(String request, IThingResultCallback<MatterNocSignBean> dataCallback) {
        // The request string is sent exactly as given; nothing in this class builds or checks its
        // content.
        requestManager.uploadNocSign(request, new Business.ResultListener<MatterNocSignBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, MatterNocSignBean matterNocSignBean, String s) {
                if (dataCallback != null) {
                    dataCallback.onError(businessResponse.getErrorCode(),  businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, MatterNocSignBean matterNocSignBean, String s) {
                if (dataCallback != null) {
                    dataCallback.onSuccess(matterNocSignBean);
                }
            }
        });
    }

    public void getDeviceNodes(Set<String> deviceIds, IThingDataCallback<ArrayList<DeviceNodeBean>> callback) {
        // Looks up nodes for the whole set of device ids in a single helper call; failures map to
        // "3022".
        requestManager.getDeviceNodesBatch(deviceIds, new Business.ResultListener<ArrayList<DeviceNodeBean>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<DeviceNodeBean> deviceNodeBean, String s) {
                if (callback != null) {
                    callback.onError("3022", businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<DeviceNodeBean> deviceNodeBean, String s) {
                if (callback != null) {
                    callback.onSuccess(deviceNodeBean);
                }
            }
        });
    }

    public void getNodeIds(String deviceId, IThingDataCallback<ArrayList<Long>> callback) {
        // Reads the node id list for one device through syncAcl; failures share the code "3021"
        // with updateNodeIds.
        requestManager.syncAcl(deviceId, new Business.ResultListener<ArrayList<Long>>() {

            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<Long> nodeIds, String errMsg) {
                if (callback != null) {
                    callback.onError("3021", businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<Long> nodeIds, String result) {
                if (callback != null) {
                    callback.onSuccess(nodeIds);
                }
            }
        });
    }

    public void updateNodeIds(String deviceId, List<Long> nodeIds, boolean ownerNode, IThingDataCallback<Boolean> callback) {
        // ownerNode is forwarded with the ids, and the Boolean from the cloud is passed on as is,
        // so unlike updateNoc a false reply still reaches onSuccess.
        requestManager.reportAcl(deviceId, nodeIds, ownerNode, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean nodeIds, String errMsg) {
                if (callback != null) {
                    callback.onError("3021", businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean nodeIds, String result) {
                if (callback != null) {
                    callback.onSuccess(nodeIds);
                }
            }
        });
    }

    public void getNocChain(String deviceId, String csr, IThingDataCallback<NocChainInfo> callback) {
        // Sends the device's CSR and returns the issued chain; failures map to "3020".
        requestManager.issueNoc(deviceId, csr, new Business.ResultListener<NocChainInfo>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, NocChainInfo nodeIds, String errMsg) {
                if (callback != null) {
                    callback.onError("3020", businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, NocChainInfo nodeIds, String result) {
                if (callback != null) {
                    callback.onSuccess(nodeIds);
                }
            }
        });
    }

    /**
     * End point of getMatterDevNodeId; being public, it can also be called directly, which skips
     * the fabric check there.
     */
    public void requestNodeId(long fabricId, String discriminator, String setupPinCode, String vendorId, String productId,
                              String meta, IThingDataCallback<Long> callback) {

        // Example: fabricId 0 is sent with force flag 1, any other id with 0, matching
        // getMatterFabric.
        boolean forceNew = fabricId == 0; // force to alloc fabric
        requestManager.allocNode(fabricId,
                discriminator,
                setupPinCode,
                vendorId,
                forceNew ? 1 : 0,
                productId,
                meta, new Business.ResultListener<String>() {
                    @Override
                    public void onFailure(BusinessResponse businessResponse, String fabricAllocBean, String s) {
                        if (callback != null) {
                            // Allocation failures map to "3000" with the server's message.
                            callback.onError("3000", businessResponse.getErrorMsg());
                        }
                    }
                    @Override
                    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                    public void onSuccess(BusinessResponse businessResponse, String fabricAllocBean, String s) {
                        // The reply is raw JSON text rather than a bean, and the node id is read
                        // as a string field and then parsed; for example {"nodeId":"4096"} is
                        // delivered as 4096L.
                        JSONObject result = JSON.parseObject(fabricAllocBean);
                        long nodeId = Long.parseLong(result.getString("nodeId"));
                        callback.onSuccess(nodeId);
                    }
                });
    }
}
