/*
 * Builds and sends asynchronous linkage requests: listing a device's current and possible linked
 * devices, saving or deleting links, reading and saving the dp pairing between a main and a linked
 * device, and the multi-control switch group calls. Each method fills ApiParams with an API name,
 * version and post data, then hands it to asyncRequest for one object or asyncArrayList for a
 * list. The first six public calls take the home id from the family micro-service; the
 * multi-control ones take it from CmdUtils.
 */
package com.tuya.smart.control.business;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.control.bean.DevLinkBean;
import com.tuya.smart.control.bean.DeviceDpInfoBean;
import com.tuya.smart.control.bean.GroupMutilExprBean;
import com.tuya.smart.control.bean.LinkInfoBean;
import com.tuya.smart.control.bean.MenuSwitchDetailBean;
import com.tuya.smart.control.bean.PanelLinkageDeviceBean;
import com.tuya.smart.control.bean.PanelMutilGroupLinkBean;
import com.tuya.smart.control.utils.CmdUtils;

import java.util.ArrayList;
import java.util.List;

public class LinkBusiness extends Business {

    public static final String TAG = "LinkBusiness";

    /**
     * 获取已联动关系 列表
     *
     * @param devId
     * @param listener
     */
    public void queryLinkedList(String devId, ResultListener<ArrayList<DevLinkBean>> listener) {
        // Session-bound and scoped to the current home; the response is parsed as a list of
        // DevLinkBean.
        ApiParams apiParams = new ApiParams("tuya.m.linkage.dev.sync.query", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.setGid(getHomeId());
        apiParams.putPostData("devId", devId);
        asyncArrayList(apiParams, DevLinkBean.class, listener);
    }

    /**
     * 查询可连接设备列表
     *
     * @param devId
     * @param listener
     */
    public void queryEnableLinkList(String devId, ResultListener<ArrayList<DevLinkBean>> listener) {
        // Same request shape as queryLinkedList, under a different API name.
        ApiParams apiParams = new ApiParams("tuya.m.linkage.dev.sync.list", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.setGid(getHomeId());
        apiParams.putPostData("devId", devId);
        asyncArrayList(apiParams, DevLinkBean.class, listener);
    }

    /**
     * 保存联动关系
     *
     * @param mainDevId
     * @param devList
     * @param listener
     */
    public void saveLink(String mainDevId, List<DevLinkBean> devList, ResultListener<Boolean> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.linkage.dev.sync.save", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.setGid(getHomeId());
        apiParams.putPostData("devId", mainDevId);
        // The linked devices are sent as one comma-joined string of device ids under entityIds.
        String ids = getEntityIds(devList);
        apiParams.putPostData("entityIds", ids);
        asyncRequest(apiParams, Boolean.class, listener);
    }

    /**
     * Joins device ids with commas, skipping null entries. The separator depends on the index, so
     * [A, null, B] gives A,B while [A, B, null] gives A,B, with a trailing comma. An empty list
     * gives an empty string.
     */
    private String getEntityIds(List<DevLinkBean> devList) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < devList.size(); i++) {
            DevLinkBean bean = devList.get(i);
            if (bean != null) {
                sb.append(bean.getDevId());
                if (i != devList.size() - 1) {
                    sb.append(",");
                }
            }
        }
        return sb.toString();
    }

    /**
     * 删除联动关系
     *
     * @param devIds
     * @param listener
     */
    public void deleteLink(String devIds, ResultListener<Boolean> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.linkage.dev.sync.del", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.setGid(getHomeId());
        // devIds is posted unchanged, so the caller supplies the already joined form.
        apiParams.putPostData("devIds", devIds);
        asyncRequest(apiParams, Boolean.class, listener);
    }

    /**
     * 查询联动详情
     *
     * @param mainDevId
     * @param subDevId
     * @param listener
     */
    public void queryLinkInfo(String mainDevId, String subDevId, ResultListener<LinkInfoBean> listener) {
        // Parses the result as one LinkInfoBean, the same bean type that
        // SettingLinkAdapter.setData takes.
        ApiParams apiParams = new ApiParams("tuya.m.linkage.dev.sync.dp.query", "1.0");
        apiParams.setGid(getHomeId());
        apiParams.putPostData("devId", mainDevId);
        apiParams.putPostData("entityId", subDevId);
        asyncRequest(apiParams, LinkInfoBean.class, listener);
    }

    public void saveLinkInfo(String mainDevId, String subDevId, String dpMap, ResultListener<Boolean> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.linkage.dev.sync.dp.save", "1.0");
        apiParams.setGid(getHomeId());
        apiParams.putPostData("devId", mainDevId);
        apiParams.putPostData("entityId", subDevId);
        // dpMap is already a string and is posted as dpJSON without conversion.
        apiParams.putPostData("dpJSON", dpMap);
        asyncRequest(apiParams, Boolean.class, listener);
    }

    private long getHomeId() {
        AbsFamilyService service = (AbsFamilyService) MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
        // Falls back to home id 0 when the family service is not registered.
        return service != null ? service.getCurrentHomeId() : 0;
    }

    public void getSwitchMultiLinkInfo(String mainDevId, String dpId, ResultListener<PanelMutilGroupLinkBean> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.linkage.multi.control.list", "1.0");
        apiParams.putPostData("devId", mainDevId);
        // dpId must be a decimal integer string, since it is parsed before sending.
        apiParams.putPostData("dpId", Integer.parseInt(dpId));
        apiParams.setGid(CmdUtils.getHomeId());
        asyncRequest(apiParams, PanelMutilGroupLinkBean.class, listener);
    }

    // 多开多联 query 多开主从列表
    public void getSwitchMultidevList(long gid, ResultListener<ArrayList<PanelLinkageDeviceBean>> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.linkage.dev.list", "3.0");
        apiParams.putPostData("gid", gid);
        // Lists the linkage devices of group gid with a fixed sourceType; the request's own home
        // id still comes from CmdUtils.
        apiParams.putPostData("sourceType", "welteTraGroup");
        apiParams.setGid(CmdUtils.getHomeId());
        asyncArrayList(apiParams, PanelLinkageDeviceBean.class, listener);
    }

    // 多开多联 query 绑定设备列表
    public void getSwitchBindevList(String devId, ResultListener<MenuSwitchDetailBean> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.linkage.device.multi.datapoint", "1.0");
        apiParams.putPostData("devId", devId);
        apiParams.setGid(CmdUtils.getHomeId());
        asyncRequest(apiParams, MenuSwitchDetailBean.class, listener);
    }

    public void saveMutilControlSwitch(String switchDatas, ResultListener<GroupMutilExprBean> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.linkage.multi.control.save", "1.0");
        // switchDatas is posted unchanged as groupExpr, and the result is parsed into
        // GroupMutilExprBean.
        apiParams.putPostData("groupExpr", switchDatas);
        apiParams.setGid(CmdUtils.getHomeId());
        asyncRequest(apiParams, GroupMutilExprBean.class, listener);
    }


    /**
     * Disable and enable differ only in API name; both send the id as welteTraId and return a
     * String.
     */
    public void disableMutilControlSwitch(long id, ResultListener<String> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.linkage.multi.control.disable", "1.0");
        apiParams.putPostData("welteTraId", id);
        apiParams.setGid(CmdUtils.getHomeId());
        asyncRequest(apiParams, String.class, listener);
    }

    public void enableMutilControlSwitch(long id, ResultListener<String> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.linkage.multi.control.enable", "1.0");
        apiParams.putPostData("welteTraId", id);
        apiParams.setGid(CmdUtils.getHomeId());
        asyncRequest(apiParams, String.class, listener);
    }

    /**
     * Unlike the other multi-control calls, this one requires a session; the response is a list of
     * DeviceDpInfoBean.
     */
    public void getDeviceDpInfo(String devId,ResultListener<ArrayList<DeviceDpInfoBean>> listener){
        ApiParams apiParams = new ApiParams("tuya.m.linkage.multi.query.i18n", "1.0");
        apiParams.putPostData("devId", devId);
        apiParams.setGid(CmdUtils.getHomeId());
        apiParams.setSessionRequire(true);
        asyncArrayList(apiParams, DeviceDpInfoBean.class, listener);
    }

}
