/*
 * Wraps the cloud API calls used for Matter commissioning and fabric management as asynchronous
 * requests. Each public method builds a ThingApiParams for one API name at version "1.0" and marks
 * it as needing a logged-in session. It copies its arguments into post data under the server's key
 * names, then hands the params, the expected result class and the caller's ResultListener to the
 * inherited asyncRequest or asyncArrayList. The methods keep no state of their own, so they can be
 * called in any order. Every method returns void, and results come back only through the listener.
 */
package com.calverex.sdk.matterlib;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.calverex.sdk.matter.bean.FabricAllocBean;
import com.calverex.sdk.matter.bean.FabricInfo;
import com.calverex.sdk.matter.bean.MatterNocSignBean;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.sdk.api.IThingMatterMultipleFabricDevice;
import com.calverex.smart.sdk.bean.DeviceNodeBean;
import com.calverex.smart.sdk.bean.MatterProductInfoBean;
import com.calverex.smart.sdk.bean.NocChainInfo;
import com.calverex.smart.sdk.bean.ProductCloudFileBean;
import com.calverex.smart.sdk.bean.ThirdMatterActiveBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class MatterApiRequests extends Business {

  /**
   * Only these two API names are visible outside this class; the rest are private.
   */
  public static final String API_NODE_ALLOC = "thing.m.matter.node.alloc";
  public static final String API_FABRIC_ALLOC = "thing.m.matter.fabric.alloc";
  private static final String API_PAA_CERT_GET = "thing.m.matter.paa.cert.get";
  private static final String API_NOC_ISSUE = "thing.m.matter.noc.issue";
  private static final String API_ICAC_ISSUE = "thing.m.matter.icac.issue";
  private static final String API_NOC_UPDATE = "thing.m.matter.device.noc.update";
  private static final String API_NOC_UPLOAD_SIGN = "thing.m.matter.device.noc.upload.sign";
  private static final String API_ACL_SYNC = "thing.m.device.matter.acl.sync";
  private static final String API_ACL_REPORT = "thing.m.device.matter.acl.report";
  private static final String API_PRODUCT_INFO_CHECK = "thing.m.matter.product.info.check";
  private static final String API_THIRD_DEVICE_ACTIVE = "thing.m.matter.third.device.active";
  private static final String API_DERIVATION_PASSCODE_GET =
      "thing.m.matter.derivation.passcode.get";
  private static final String API_DEVICE_NODE_BATCH_GET = "thing.m.matter.device.node.batch.get";

  /**
   * Post keys differ from the parameter names: homeId goes out as vid, productId as pid,
   * platformType as type and groupId as options. The reply is read as a MatterProductInfoBean.
   */
  public void checkProductInfo(
      String homeId, String productId, int platformType, String groupId, ResultListener<MatterProductInfoBean> callback) {
    ThingApiParams apiParams = new ApiParams(API_PRODUCT_INFO_CHECK, "1.0");
    apiParams.setSessionRequire(true);
    apiParams.putPostData("vid",homeId);
    apiParams.putPostData( "pid",productId);
    apiParams.putPostData("type",platformType);
    apiParams.putPostData("options",groupId);
    asyncRequest(apiParams, MatterProductInfoBean.class, callback);
  }

  public void uploadNocSign(String devId, ResultListener<MatterNocSignBean> callback) {
    ThingApiParams apiParams = new ApiParams(API_NOC_UPLOAD_SIGN, "1.0");
    apiParams.setSessionRequire(true);
    apiParams.putPostData("devId",devId);
    asyncRequest(apiParams, MatterNocSignBean.class, callback);
  }

  /**
   * nodeName is sent under the key cloudKey, and the reply is read as a Boolean.
   */
  public void updateNoc(String devId, String nodeName, ResultListener<Boolean> callback) {
    ThingApiParams apiParams = new ApiParams(API_NOC_UPDATE, "1.0");
    apiParams.setSessionRequire(true);
    apiParams.putPostData("devId", devId);
    apiParams.putPostData("cloudKey", nodeName);
    asyncRequest(apiParams, Boolean.class, callback);
  }

  /**
   * A homeId of 0 skips setGid, so the request carries no gid, while any other value such as 42 is
   * set as the gid; nodeName goes out as elementId.
   */
  public void allocFabric(long homeId,
          int platformType, String nodeName, ResultListener<FabricAllocBean> callback) {
    ThingApiParams apiParams = new ApiParams(API_FABRIC_ALLOC, "1.0");
    apiParams.setSessionRequire(true);
    if (homeId != 0) {
      apiParams.setGid(homeId);
    }
    apiParams.putPostData("type", platformType);
    apiParams.putPostData("elementId", nodeName);
    asyncRequest(apiParams, FabricAllocBean.class, callback);
  }

  /**
   * The reply is a list, so this uses asyncArrayList with ProductCloudFileBean as the element
   * type.
   */
  public void getDpConvertConfig(String pid, String engineVersion, @Nullable String sapi, Business.ResultListener<ArrayList<ProductCloudFileBean>> callback) {
    ThingApiParams apiParams = new ApiParams("thing.m.matter.dp.convert.config", "1.0");
    apiParams.setSessionRequire(true);
    apiParams.putPostData("productId", pid);
    apiParams.putPostData("engineVersion", engineVersion);
    // TextUtils.isEmpty is true for null as well as "", so either kind of sapi omits the version
    // key instead of sending an empty value. The if has no braces, so only the next line depends
    // on it.
    if(!TextUtils.isEmpty(sapi))
    apiParams.putPostData("version", sapi);
    asyncArrayList(apiParams, ProductCloudFileBean.class, callback);
  }

  /**
   * groupId is used twice, as the gid and as text under elementId: groupId 42 sends gid 42 and
   * elementId "42". type is fixed at 0, and nodeName is sent as pubKey.
   */
  public void issueIcac(long groupId, String nodeName, ResultListener<FabricInfo> callback) {
    ThingApiParams apiParams = new ApiParams(API_ICAC_ISSUE, "1.0");
    apiParams.setSessionRequire(true);
    apiParams.setGid(groupId);
    apiParams.putPostData("type", 0);
    apiParams.putPostData("elementId", String.valueOf(groupId));
    apiParams.putPostData("pubKey", nodeName);
    asyncRequest(apiParams, FabricInfo.class, callback);
  }

  /**
   * Most arguments are posted under keys of the same name, with platformType as type. As in
   * allocFabric, a groupId of 0 leaves the gid unset. The reply is read as a plain String.
   */
  public void allocNode(
      long groupId,
      String uuid,
      String counter,
      String encryptedStr,
      int platformType,
      String elementId,
      String options,
      ResultListener<String> resultListener) {
    ThingApiParams apiParams = new ApiParams(API_NODE_ALLOC, "1.0");
    apiParams.setSessionRequire(true);
    if (groupId != 0) {
      apiParams.setGid(groupId);
    }
    apiParams.putPostData("uuid",uuid);
    apiParams.putPostData("counter",counter);
    apiParams.putPostData("encryptedStr",encryptedStr);
    apiParams.putPostData("type",platformType);
    apiParams.putPostData("elementId",elementId);
    apiParams.putPostData("options",options);
    asyncRequest(apiParams, String.class, resultListener);
  }

  /**
   * homeId is posted as vid and gid as options; gid goes only into the post data and is never set
   * with setGid.
   */
  public void getPaaCert(String homeId, String pid, String gid, ResultListener<String> callback) {
    ThingApiParams apiParams = new ApiParams(API_PAA_CERT_GET, "1.0");
    apiParams.setSessionRequire(true);
    apiParams.putPostData("vid",homeId);
    apiParams.putPostData("pid",pid);
    apiParams.putPostData("options",gid);
    asyncRequest(apiParams, String.class, callback);
  }

  /**
   * Unlike allocFabric, setGid runs for every homeId, including 0. uuid goes out as vendorId, name
   * as matterPid, nodeId as discriminator, cloudId as nodeId and state as options.
   */
  public void activeThirdDevice(long homeId, String pid, String uuid, String name,
      int nodeId, long cloudId, String state, Business.ResultListener<ThirdMatterActiveBean> callback) {
    ThingApiParams apiParams = new ApiParams(API_THIRD_DEVICE_ACTIVE, "1.0");
    apiParams.setSessionRequire(true);
    apiParams.setGid(homeId);
    apiParams.putPostData("productId", pid);
    apiParams.putPostData("vendorId", uuid);
    apiParams.putPostData("matterPid", name);
    apiParams.putPostData("discriminator", nodeId);
    apiParams.putPostData("nodeId", cloudId);
    apiParams.putPostData("options", state);
    asyncRequest(apiParams, ThirdMatterActiveBean.class, callback);
  }

  /**
   * bol is posted as forceRefresh, and the reply is read as the MultipleFabricPasscode type nested
   * in IThingMatterMultipleFabricDevice.
   */
  public void getDerivationPasscode(String devId, boolean bol,
      Business.ResultListener<IThingMatterMultipleFabricDevice.MultipleFabricPasscode> resultListener) {
    ThingApiParams apiParams = new ApiParams(API_DERIVATION_PASSCODE_GET, "1.0");
    apiParams.setSessionRequire(true);
    apiParams.putPostData("devId", devId);
    apiParams.putPostData("forceRefresh", bol);
    asyncRequest(apiParams, IThingMatterMultipleFabricDevice.MultipleFabricPasscode.class, resultListener);
  }


  /**
   * The whole set is posted as one devIds value, so a single request covers every ID in it; the
   * reply is a list of DeviceNodeBean.
   */
  public void getDeviceNodesBatch(Set<String> devIdSets, Business.ResultListener<ArrayList<DeviceNodeBean>> callback) {
    ThingApiParams apiParams = new ApiParams(API_DEVICE_NODE_BATCH_GET, "1.0");
    apiParams.setSessionRequire(true);
    apiParams.putPostData("devIds", devIdSets);
    asyncArrayList(apiParams, DeviceNodeBean.class, callback);
  }

  /**
   * savePath is posted under pubKey, and the reply is read as NocChainInfo.
   */
  public void issueNoc(String devId, String savePath, Business.ResultListener<NocChainInfo> callback) {
    ThingApiParams apiParams = new ApiParams(API_NOC_ISSUE, "1.0");
    apiParams.setSessionRequire(true);
    apiParams.putPostData("devId",devId);
    apiParams.putPostData("pubKey",savePath);
    asyncRequest(apiParams, NocChainInfo.class, callback);
  }

  /**
   * The reply is read as a list whose elements are Long.
   */
  public void syncAcl(String devId, Business.ResultListener<ArrayList<Long>> callback) {
    ThingApiParams apiParams = new ApiParams(API_ACL_SYNC, "1.0");
    apiParams.setSessionRequire(true);
    apiParams.putPostData("devId",devId);
    asyncArrayList(apiParams, Long.class, callback);
  }

  /**
   * isReplace is sent as an int under ack, 1 for true and 0 for false; nodeIdPaths is posted as
   * subjects.
   */
  public void reportAcl(String devId,List<Long> nodeIdPaths,boolean isReplace, Business.ResultListener<Boolean> callback) {
    ThingApiParams apiParams = new ApiParams(API_ACL_REPORT, "1.0");
    apiParams.setSessionRequire(true);
    apiParams.putPostData("devId",devId);
    apiParams.putPostData("subjects", nodeIdPaths);
    apiParams.putPostData("ack",isReplace?1:0);
    asyncRequest(apiParams,Boolean.class,callback);

  }
}
