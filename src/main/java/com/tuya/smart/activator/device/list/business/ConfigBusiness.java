/*
 * Wraps a set of cloud API calls used while adding devices. Each method builds one ApiParams with
 * a fixed API name and version and copies its arguments into the post data. It then passes the
 * params to the inherited asyncRequest or asyncArrayList, together with the bean class the
 * response is parsed into. The result or the failure reaches the caller only through the
 * ResultListener it supplies. The class declares no fields of its own.
 */
package com.tuya.smart.activator.device.list.business;

import android.text.TextUtils;

import com.tuya.smart.activator.device.list.search.bean.PageDevicesBean;
import com.tuya.smart.activator.guide.api.bean.CategoryLevelThirdBean;
import com.tuya.smart.activator.ui.kit.bean.ProductInfoBean;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuyasmart.stencil.bean.CommonDeviceBean;
import com.tuyasmart.stencil.bean.DevVirtualAdd;
import com.tuyasmart.stencil.bean.scan.ScanBean;

import java.util.ArrayList;

public class ConfigBusiness extends Business {


    public void getProductInfo(String productId, String uuid, String mac, ResultListener<ProductInfoBean> resultListener) {
        // Product id is added only when non-empty, and exactly one of mac or uuid carries a value.
        ApiParams apiParams = new ApiParams("tuya.m.product.info.get", "1.0");
        apiParams.setSessionRequire(true);
        if(!TextUtils.isEmpty(productId)){
            apiParams.putPostData("productId", productId);
        }
        // A non-empty mac wins over uuid. For mac "AA:BB" and uuid "u1" the body carries uuid ""
        // and mac "AA:BB". With a null or empty mac it carries uuid "u1" and mac "", even when
        // uuid itself is empty.
        if( !TextUtils.isEmpty(mac)){
            apiParams.putPostData("uuid", "");
            apiParams.putPostData("mac", mac);
        }else{
            apiParams.putPostData("uuid", uuid);
            apiParams.putPostData("mac", "");
        }

        asyncRequest(apiParams, ProductInfoBean.class, resultListener);
    }

    /**
     * 通过产品pid获取
     *
     * @param pid
     * @param resultListener
     */
    public void requestCategoryLevel1ByPid(String pid, ResultListener<ArrayList<CategoryLevelThirdBean>> resultListener) {
        // Uses the same API and version as requestCategoryLevel1ByGwPid; the two differ only in
        // posting the id under productId here rather than gatewayPid. With an empty pid no filter
        // key is sent at all. The response goes through asyncArrayList, so each element of the
        // returned list is parsed into a CategoryLevelThirdBean.
        ApiParams apiParams = new ApiParams("tuya.m.category.scheme.third.list", "1.1");
        apiParams.setSessionRequire(true);
        apiParams.setThrowCache(true);
        if(!TextUtils.isEmpty(pid)){
            apiParams.putPostData("productId", pid);
        }
        asyncArrayList(apiParams, CategoryLevelThirdBean.class, resultListener);
    }

    /**
     * 根据网关pid查询
     *
     * @param gwPid
     * @param resultListener
     */
    public void requestCategoryLevel1ByGwPid(String gwPid, ResultListener<ArrayList<CategoryLevelThirdBean>> resultListener) {
        ApiParams apiParams = new ApiParams("tuya.m.category.scheme.third.list", "1.1");
        apiParams.setSessionRequire(true);
        apiParams.setThrowCache(true);
        // An empty gateway pid sends the request with no id key at all.
        if(!TextUtils.isEmpty(gwPid)){
            apiParams.putPostData("gatewayPid", gwPid);
        }
        asyncArrayList(apiParams, CategoryLevelThirdBean.class, resultListener);
    }


    /**
     * NB设备配网
     *
     * @param token
     * @param gid
     * @param timeZone
     * @param resultListener
     */
    public void startNBConfig(String token, long gid, String timeZone, ResultListener<DeviceBean> resultListener) {
        ApiParams apiParams = new ApiParams("tuya.m.nb.device.user.bind", "1.0");
        apiParams.setSessionRequire(true);
        // The token argument is posted under the key hid, not token. The home id travels through
        // setGid rather than in the post data.
        apiParams.putPostData("hid", token);
        apiParams.putPostData("timeZone", timeZone);
        apiParams.setGid(gid);
        asyncRequest(apiParams, DeviceBean.class, resultListener);
    }

    /**
     * 查询设备类型
     *
     * @param pageNo
     * @param pageSize
     * @param searchKey
     * @param resultListener
     */
    public void getDeviceType(int pageNo, int pageSize, String searchKey, ResultListener<PageDevicesBean> resultListener) {
        ApiParams apiParams = new ApiParams("tuya.m.product.info.app.search", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.setThrowCache(true);
        // searchKey, pageNo and pageSize are sent unchecked, so a null key or zero paging values
        // reach the server as given.
        apiParams.putPostData("searchKey", searchKey);
        apiParams.putPostData("pageNo", pageNo);
        apiParams.putPostData("pageSize", pageSize);
        asyncRequest(apiParams, PageDevicesBean.class, resultListener);
    }

    /**
     * 添加设备选择上报
     *
     * @param pid
     * @param resultListener
     */
    public void addDeviceChooseReport(String pid, ResultListener<Boolean> resultListener) {
        ApiParams apiParams = new ApiParams("tuya.m.product.click.number.add", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.setThrowCache(true);
        // The pid is posted even when null or empty, unlike the category lookups, which leave an
        // empty id out.
        apiParams.putPostData("pid", pid);
        asyncRequest(apiParams, Boolean.class, resultListener);
    }

    public void parseScanResult(String code, ResultListener<ScanBean> resultListener) {
        // Unlike every other request in this class, this one never calls setSessionRequire(true).
        // The scanned code is posted unchanged.
        ApiParams apiParams = new ApiParams("tuya.m.qrcode.parse", "4.0");
        apiParams.putPostData("code", code);
        asyncRequest(apiParams, ScanBean.class, resultListener);
    }

    /**
     * 是否支持搜索
     *
     * @param resultListener
     */
    public void supportSearch(ResultListener<Boolean> resultListener) {
        ApiParams apiParams = new ApiParams("tuya.m.product.nerwork.search.lang.support", "1.0");
        apiParams.setSessionRequire(true);
        // No post data is sent, and the server's Boolean answer is the whole result.
        asyncRequest(apiParams, Boolean.class, resultListener);
    }

    public void addVirtualDev(long gid, String productId, String token, ResultListener<DevVirtualAdd> resultListener) {
        ApiParams apiParams = new ApiParams("s.m.dev.virtual.add", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("productId", productId);
        apiParams.putPostData("token", token);
        // The home id is attached through setGid, while productId and token go in the post data as
        // given.
        apiParams.setGid(gid);
        asyncRequest(apiParams, DevVirtualAdd.class, resultListener);
    }

    public void deviceBind(long gid, String token, String devId, String timeZone, ResultListener<CommonDeviceBean> resultListener) {
        ApiParams apiParams = new ApiParams("tuya.m.device.user.bind", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("token", token);
        apiParams.putPostData("devId", devId);
        apiParams.putPostData("timeZone", timeZone);
        // As in startNBConfig, the home id is set on the params rather than posted, and devId,
        // token and timeZone go in the body unchecked.
        apiParams.setGid(gid);
        asyncRequest(apiParams, CommonDeviceBean.class, resultListener);
    }
}
