/*
 * Each method wraps one cloud call of Bluetooth pairing and reporting. It builds the call's
 * parameters through params, adds the call's post fields, and passes them to the inherited
 * asyncRequest with the class that the answer is parsed into, which then reaches the listener.
 * Register and activate also carry a home id, read from TuyaBleManager's singleton. That id is set
 * only by TuyaBleManager.startBleConfig, so it is 0 until that has run. The certificate calls map
 * onto the V4 auth steps that the bean classes name, but this class does not enforce their order.
 */
package com.tuya.sdk.ble.core.business;

import com.tuya.sdk.ble.core.bean.BLEActiveBean;
import com.tuya.sdk.ble.core.bean.BLERegisterBean;
import com.tuya.sdk.ble.core.connect.bean.AuthKeyBean;
import com.tuya.sdk.ble.core.connect.bean.SecurityRandomEncrypt;
import com.tuya.sdk.ble.core.connect.bean.SecurityServerCert;
import com.tuya.sdk.ble.core.open.TuyaBleManager;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;

/**
 * The cloud calls of Bluetooth pairing: the auth key of a device by uuid, registering and
 * activating it in the home being paired into, its versions, the cloud's time, the V4
 * certificate auth, and the upload of data points that the device kept. The tree does not name
 * these APIs; the names here are this SDK's own.
 */
public class BLEBusiness extends Business {
    public static final String API_AUTH_KEY = "tuya.m.device.ble.authkey.get";
    public static final String API_REGISTER = "tuya.m.device.ble.register";
    public static final String API_ACTIVE = "tuya.m.device.ble.active";
    public static final String API_VERSION_UPDATE = "tuya.m.device.ble.version.update";
    public static final String API_TIME = "tuya.m.device.ble.time.get";
    public static final String API_SERVER_CERT = "tuya.m.device.ble.cert.get";
    public static final String API_RANDOM_ENCRYPT = "tuya.m.device.ble.random.encrypt";
    public static final String API_CERT_VALIDATE = "tuya.m.device.ble.cert.validate";
    public static final String API_SIGN_VALIDATE = "tuya.m.device.ble.sign.validate";
    public static final String API_BATCH_DPS_REPORT = "tuya.m.device.dp.batch.report";

    /**
     * Every method starts here, so every call asks for API version "1.0" and requires a logged-in
     * session. A call that needs another version would have to build its own ApiParams.
     */
    private static ApiParams params(String api) {
        ApiParams params = new ApiParams(api, "1.0");
        params.setSessionRequire(true);
        return params;
    }

    /**
     * The key is looked up by uuid alone. Unlike register and active, no home id is set on this
     * call.
     */
    public void getAuthKeyByUUID(String uuid, ResultListener<AuthKeyBean> listener) {
        ApiParams params = params(API_AUTH_KEY);
        params.putPostData("uuid", uuid);
        asyncRequest(params, AuthKeyBean.class, listener);
    }

    /**
     * The product id is sent under the field name productKey, the same as in bleActive, and the
     * newAuthKey flag is sent as a boolean, not a string.
     */
    public void bleRegister(boolean newAuthKey, String uuid, String authKey, String productId, String mac,
                            ResultListener<BLERegisterBean> listener) {
        ApiParams params = params(API_REGISTER);
        // This reads the manager's home id at call time. If startBleConfig has not run yet, the id
        // is still 0.
        params.setGid(TuyaBleManager.INSTANCE.getHomeId());
        params.putPostData("uuid", uuid);
        params.putPostData("authKey", authKey);
        params.putPostData("newAuthKey", newAuthKey);
        params.putPostData("productKey", productId);
        params.putPostData("mac", mac);
        asyncRequest(params, BLERegisterBean.class, listener);
    }

    /**
     * This carries the same key fields as bleRegister, plus the device's three versions (pv, dv,
     * mv) and the isShare and needBeaconKey flags, for the home from TuyaBleManager.
     */
    public void bleActive(boolean newAuthKey, String devId, String authKey, String productId, String pv, String dv,
                          String mv, boolean isShare, boolean needBeaconKey, ResultListener<BLEActiveBean> listener) {
        ApiParams params = params(API_ACTIVE);
        params.setGid(TuyaBleManager.INSTANCE.getHomeId());
        params.putPostData("devId", devId);
        params.putPostData("authKey", authKey);
        params.putPostData("newAuthKey", newAuthKey);
        params.putPostData("productKey", productId);
        params.putPostData("pv", pv);
        params.putPostData("dv", dv);
        params.putPostData("mv", mv);
        params.putPostData("isShare", isShare);
        params.putPostData("needBeaconKey", needBeaconKey);
        asyncRequest(params, BLEActiveBean.class, listener);
    }

    /**
     * Only the device id and its three versions are sent. No home id is set, so this works for any
     * device the session can reach.
     */
    public void firmwareUpgradeInfoUpdate(String devId, String dv, String pv, String mv, ResultListener<Boolean> listener) {
        ApiParams params = params(API_VERSION_UPDATE);
        params.putPostData("devId", devId);
        params.putPostData("dv", dv);
        params.putPostData("pv", pv);
        params.putPostData("mv", mv);
        asyncRequest(params, Boolean.class, listener);
    }

    /** The cloud's time, in seconds. */
    public void getTime(ResultListener<Long> listener) {
        // No post data is sent; the answer is parsed straight into a Long.
        asyncRequest(params(API_TIME), Long.class, listener);
    }

    /**
     * No post data is sent; the answer comes back as a public key and a CA signature.
     */
    public void fetchServerSecurityCert(ResultListener<SecurityServerCert> listener) {
        asyncRequest(params(API_SERVER_CERT), SecurityServerCert.class, listener);
    }

    /**
     * The device's random goes out under the field name random, and comes back encrypted with the
     * cloud certificate's key.
     */
    public void encryptRandomByServerCert(String deviceRandom, ResultListener<SecurityRandomEncrypt> listener) {
        ApiParams params = params(API_RANDOM_ENCRYPT);
        params.putPostData("random", deviceRandom);
        asyncRequest(params, SecurityRandomEncrypt.class, listener);
    }

    /** The cloud checks the device's certificate; its answer is a random for the device to sign. */
    public void validateDeviceCertByServer(String certEncrypt, String uuid, ResultListener<String> listener) {
        ApiParams params = params(API_CERT_VALIDATE);
        params.putPostData("cert", certEncrypt);
        params.putPostData("uuid", uuid);
        asyncRequest(params, String.class, listener);
    }

    /**
     * The uuid, a random and the device's signature are sent under the fields uuid, random and
     * sign. The answer is parsed as a Boolean.
     */
    public void validateDeviceCertCorrectByServer(String uuid, String serverRandom, String sign, ResultListener<Boolean> listener) {
        ApiParams params = params(API_SIGN_VALIDATE);
        params.putPostData("uuid", uuid);
        params.putPostData("random", serverRandom);
        params.putPostData("sign", sign);
        asyncRequest(params, Boolean.class, listener);
    }

    /**
     * DpsCache.uploadCache passes the device's own id as both devId and gwId. There, dps is a JSON
     * object that maps point ids to values.
     */
    public void bleBatchDpsReport(String devId, String gwId, String dps, ResultListener<Boolean> listener) {
        ApiParams params = params(API_BATCH_DPS_REPORT);
        params.putPostData("devId", devId);
        params.putPostData("gwId", gwId);
        params.putPostData("dps", dps);
        asyncRequest(params, Boolean.class, listener);
    }
}
