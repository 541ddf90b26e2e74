/*
 * Supplies the group-specific pieces for the generic client manager, in the same way as the device
 * tool. Group beans carry only a product id, so the product bean is looked up in the SDK's data
 * cache on each call. Keys are the prefix "group-" plus the numeric id. Each group gets an
 * OperateAndStatusGroupManager that reports back to this tool, which fans the events out to its
 * registered listeners. getDeviceBeanInstance builds a device-shaped view of a group for code that
 * expects a DeviceBean.
 */
package com.tuya.smart.commonbiz.manager;

import com.tuya.smart.commonbiz.api.OnGroupStatusListener;
import com.tuya.smart.commonbiz.bean.ClientParseBean;
import com.tuya.smart.commonbiz.bean.IClientParseBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.sdk.bean.ProductBean;

import java.util.ArrayList;
import java.util.List;

public class GroupTool implements IClientTool<GroupBean, OnGroupStatusListener>, OnGroupStatusListener {
    public static final String ID_START_GROUP ="group-";
    private List<OnGroupStatusListener> mOnOnGroupStatusListenerList =new ArrayList<>();

    @Override
    public void onGroupInfoUpdate(long groupId) {
        for (OnGroupStatusListener listener : mOnOnGroupStatusListenerList) {
            listener.onGroupInfoUpdate(groupId);
        }
    }

    @Override
    public void onDpUpdate(long groupId, String dpStr) {
        for (OnGroupStatusListener listener : mOnOnGroupStatusListenerList) {
            listener.onDpUpdate(groupId, dpStr);
        }
    }

    @Override
    public ClientParseBean generateDeviceParseBean(GroupBean data) {
        // If the product is not in the cache, the parse bean receives a null product bean.
        return new ClientParseBean(TuyaHomeSdk.getDataInstance().getProductBean(data.getProductId()), data.getDps(), data.getDpName());
    }

    @Override
    public void updateClientParseBean(IClientParseBean parseBean, GroupBean data) {
        parseBean.update(TuyaHomeSdk.getDataInstance().getProductBean(data.getProductId()), data.getDps(), data.getDpName());
    }

    @Override
    public String generateKey(GroupBean data) {
        return generateKey(data.getId());
    }

    /**
     * Static, so callers holding only a group id can build the same key; for example, id 42 gives
     * "group-42".
     */
    public static String generateKey(long groupId) {
        return ID_START_GROUP + groupId;
    }

    @Override
    public OperateAndStatusManager generateManager(GroupBean groupBean) {
        return new OperateAndStatusGroupManager(groupBean, this);
    }

    @Override
    public void registerClientStatusListener(OnGroupStatusListener listener) {
        if (listener != null && !mOnOnGroupStatusListenerList.contains(listener)) {
            mOnOnGroupStatusListenerList.add(listener);
        }
    }

    @Override
    public void unregisterClientStatusListener(OnGroupStatusListener listener) {
        if (listener != null && mOnOnGroupStatusListenerList.contains(listener)) {
            mOnOnGroupStatusListenerList.remove(listener);
        }
    }

    public static DeviceBean getDeviceBeanInstance(GroupBean groupBean) {
        ProductBean productBean = TuyaHomeSdk.getDataInstance().getProductBean(groupBean.getProductId());
        // Without a cached product there is no panel config to copy, so no view is built and null
        // is returned.
        if(null == productBean) return null;
        DeviceBean device = new DeviceBean();
        // The device id is the bare decimal group id without the prefix, so 42 becomes "42".
        device.setDevId(groupBean.getId()+"");
        device.setDps(groupBean.getDps());
        device.setIsShare(groupBean.isShare());
        device.setLocalKey(groupBean.getLocalKey());
        device.setProductId(groupBean.getProductId());
        device.setTime(groupBean.getTime());
        device.setPv(groupBean.getPv());
        device.setProductBean(productBean);
        device.setIsOnline(true);//当前是默认 在线的
        device.setName(groupBean.getName());
        device.setIconUrl(groupBean.getIconUrl());
        device.setPanelConfig(productBean.getPanelConfig());
        return device;
    }

}
