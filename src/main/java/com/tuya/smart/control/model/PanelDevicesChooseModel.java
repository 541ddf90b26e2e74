/*
 * Builds the device picker for a panel's multi-device linking. The constructor reads the room tabs
 * from the current home once. getDevList then fetches which devices can be linked and matches them
 * against the home's locally known devices. Each match becomes a PanelDeviceBean, marked as chosen
 * when its id is in the preselected list. It first gets no room, then takes the name and id of any
 * room that holds it. The rooms and devices lists belong to this model, are reused across calls
 * and are sent together in one map.
 */
package com.tuya.smart.control.model;

import android.content.Context;
import android.text.TextUtils;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.control.R;
import com.tuya.smart.control.bean.PanelDeviceBean;
import com.tuya.smart.control.bean.PanelLinkageDeviceBean;
import com.tuya.smart.control.business.LinkBusiness;
import com.tuya.smart.control.utils.CmdUtils;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuyasmart.stencil.bean.RoomUIBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PanelDevicesChooseModel extends BaseModel implements IPanelDevicesChooseModel {
    public static final int WHAT_PANEL_DEV_LIST_SUC=1001;
    public static final int WHAT_PANEL_DEV_LIST_FAIL=1002;

    private LinkBusiness mLinkBusiness;

    /**
     * This must be set before getDevList succeeds with any match, because transferDevice calls
     * contains on it without a null check.
     */
    private ArrayList<String> seletedDevIds;

    private List<RoomBean> roomBeans=new ArrayList<>();
    private List<RoomUIBean> rooms=new ArrayList<>();
    /**
     * This list is rebuilt on each successful getDevList, and the same list object goes into every
     * result map.
     */
    private List<PanelDeviceBean> devices=new ArrayList<>();;

    private String devId;

    public PanelDevicesChooseModel(Context context,String devId, SafeHandler handler) {
        super(context, handler);
        this.mContext=context;
        this.devId=devId;
        mLinkBusiness = new LinkBusiness();
        // initRooms reads the home only here, so rooms added later do not appear until a new model
        // is made.
        initRooms();
    }

    public void setSeletedDevId(ArrayList<String> seletedDevIds){
        this.seletedDevIds=seletedDevIds;
    }

    @Override
    public void onDestroy() {
        mLinkBusiness.onDestroy();
    }

    @Override
    public void getDevList() {
        mLinkBusiness.getSwitchMultidevList(CmdUtils.getHomeId(), new Business.ResultListener<ArrayList<PanelLinkageDeviceBean>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<PanelLinkageDeviceBean> panelLinkageDeviceBeen, String s) {
                // As in the other models, the code is passed before the message here.
                resultError(WHAT_PANEL_DEV_LIST_FAIL,businessResponse.getErrorCode(),businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<PanelLinkageDeviceBean> panelLinkageDeviceBeen, String s) {
                 // Linkable ids come from the service, but names, icons and times come from the
                 // local home device list. A null local list leaves devices empty, and success is
                 // still reported with the rooms.
                 List<DeviceBean> deviceBeans=TuyaHomeSdk.getDataInstance().getHomeDeviceList(CmdUtils.getHomeId());
                 devices.clear();
                 if(deviceBeans!=null){
                     transferDevice(deviceBeans,panelLinkageDeviceBeen);
                 }

                 Map<String,Object> data=new HashMap<>();
                 data.put("rooms",rooms);
                 data.put("devices",devices);
                 resultSuccess(WHAT_PANEL_DEV_LIST_SUC,data);
            }
        });
    }

    private void transferDevice(List<DeviceBean> deviceBeans, List<PanelLinkageDeviceBean> linkages) {
        // In the first pass, each linkable id that matches a home device gets one entry, skipping
        // this panel's own devId. The entry has an empty room name and room id -1, so it falls
        // under the all-devices tab.
        for(PanelLinkageDeviceBean linkage:linkages){
            if(TextUtils.equals(linkage.getDevId(),devId)){
                continue;
            }
            for(DeviceBean deviceBean:deviceBeans){
                if(TextUtils.equals(linkage.getDevId(),deviceBean.getDevId())){
                    PanelDeviceBean panelDeviceBean=new PanelDeviceBean();
                    panelDeviceBean.setDevId(deviceBean.getDevId());
                    panelDeviceBean.setIconUrl(deviceBean.getIconUrl());
                    panelDeviceBean.setName(deviceBean.name);
                    panelDeviceBean.setTime(deviceBean.getTime());
                    panelDeviceBean.setRule(seletedDevIds.contains(deviceBean.getDevId()));
                    panelDeviceBean.setRoomName("");
                    panelDeviceBean.getRoomBelongList().add(-1L);
                    panelDeviceBean.setGroup(false);
                    devices.add(panelDeviceBean);
                }
            }
        }
        // In the second pass, each room device that is also linkable gets a room-specific bean.
        // indexOf and remove rely on PanelDeviceBean equality. When an equal first-pass entry
        // exists, the new bean replaces it at the same index, so the order stays the same. When
        // none exists, nothing is added. For example, a device in a room with id 7 first holds
        // [-1] and an empty room name, and is then replaced by a bean holding [7] and that room's
        // name.
        for (RoomBean roomBean:roomBeans){
            List<DeviceBean> deviceBeans1=roomBean.getDeviceList();
            for(PanelLinkageDeviceBean panelLinkageDeviceBean:linkages){
                for(DeviceBean deviceBean:deviceBeans1){
                    if(TextUtils.equals(panelLinkageDeviceBean.getDevId(),deviceBean.getDevId())){
                        PanelDeviceBean panelDeviceBean=new PanelDeviceBean();
                        panelDeviceBean.setDevId(deviceBean.getDevId());
                        panelDeviceBean.setIconUrl(deviceBean.getIconUrl());
                        panelDeviceBean.setRule(seletedDevIds.contains(deviceBean.getDevId()));
                        panelDeviceBean.setTime(deviceBean.getTime());
                        panelDeviceBean.setName(deviceBean.name);
                        panelDeviceBean.setRoomName(roomBean.getName());
                        panelDeviceBean.getRoomBelongList().add(roomBean.getRoomId());
                        panelDeviceBean.setGroup(false);
                        int index=devices.indexOf(panelDeviceBean);
                        if(devices.remove(panelDeviceBean)){
                            devices.add(index,panelDeviceBean);
                        }
                    }
                }
            }
        }
    }

    private void initRooms() {

        // Without a home bean, or with null rooms, roomBeans stays the empty list and only the
        // all-devices tab is built.
        HomeBean homeBean = TuyaHomeSdk.newHomeInstance(CmdUtils.getHomeId()).getHomeBean();
        if (homeBean != null && homeBean.getRooms() != null) {
            roomBeans = homeBean.getRooms();
        }

        // The all-devices tab comes first with id -1, the same id the first pass gives every
        // device.
        RoomUIBean roomUIBeanAll = new RoomUIBean();
        roomUIBeanAll.setId(-1L);
        roomUIBeanAll.setName(mContext.getString(R.string.ty_all_devices));
        rooms.add(roomUIBeanAll);
        for (RoomBean roomBean : roomBeans) {
            RoomUIBean roomUIBean = new RoomUIBean();
            roomUIBean.setId(roomBean.getRoomId());
            roomUIBean.setName(roomBean.getName());
            rooms.add(roomUIBean);
        }
    }
}
