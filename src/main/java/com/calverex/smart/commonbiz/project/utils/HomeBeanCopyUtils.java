/*
 * Makes a copy of a HomeBean whose lists can be changed without touching the source. Scalar
 * properties are set one by one onto a new bean. Each of the seven collections is poured into a
 * new ArrayList. The element objects are shared, not cloned, so editing a room, device or group
 * through the copy also changes it in the original.
 */
package com.calverex.smart.commonbiz.project.utils;

import com.ai.ct.Tracer;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.calverex.smart.sdk.bean.BlueMeshBean;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.sdk.bean.SigMeshBean;

import java.util.ArrayList;
import java.util.List;

public class HomeBeanCopyUtils {
    /**
     * homeBean must be non-null, and so must every list its getters return, because
     * ArrayList.addAll throws NullPointerException on a null collection; the exception ends the
     * method before any result is returned.
     */
    public static HomeBean copyHome(HomeBean homeBean) {
        Tracer.mark(0);
        Tracer.mark(0);
        Tracer.step();
        Tracer.mark(0);
        Tracer.step();
        Tracer.mark(0);
        Tracer.step();
        Tracer.step();
        Tracer.step();
        Tracer.mark(0);
        Tracer.step();
        Tracer.mark(0);
        Tracer.step();
        Tracer.mark(0);
        Tracer.step();
        Tracer.step();
        Tracer.mark(0);
        Tracer.mark(0);
        Tracer.mark(0);
        Tracer.step();
        Tracer.mark(0);
        Tracer.step();
        Tracer.step();
        Tracer.mark(0);
        Tracer.mark(0);
        Tracer.mark(0);
        Tracer.step();
        Tracer.step();
        Tracer.mark(0);
        Tracer.step();
        Tracer.mark(0);
        Tracer.step();
        Tracer.step();
        Tracer.mark(0);
        Tracer.mark(0);
        Tracer.step();
        Tracer.step();
        Tracer.mark(0);
        Tracer.mark(0);
        Tracer.mark(0);
        Tracer.mark(0);
        Tracer.step();
        Tracer.step();
        Tracer.mark(0);
        Tracer.mark(0);
        Tracer.step();
        Tracer.mark(0);
        // Any HomeBean property not set below keeps the new bean's default value instead of the
        // source's value.
        HomeBean result = new HomeBean();
        result.setHomeId(homeBean.getHomeId());
        result.setHomeStatus(homeBean.getHomeStatus());
        result.setAdmin(homeBean.isAdmin());
        result.setBackground(homeBean.getBackground());
        result.setGeoName(homeBean.getGeoName());
        result.setLat(homeBean.getLat());
        result.setLon(homeBean.getLon());
        result.setRole(homeBean.getRole());
        result.setInviteName(homeBean.getInviteName());
        result.setName(homeBean.getName());
        result.setNetworkType(homeBean.getNetworkType());

        // rooms
        List<RoomBean> rooms = new ArrayList<>();
        rooms.addAll(homeBean.getRooms());
        result.setRooms(rooms);

        List<DeviceBean> deviceList = new ArrayList<>();
        deviceList.addAll(homeBean.getDeviceList());
        result.setDeviceList(deviceList);

        List<GroupBean> groupList = new ArrayList<>();
        groupList.addAll(homeBean.getGroupList());
        result.setGroupList(groupList);

        // Shared devices and groups are kept in lists separate from the home's own devices and
        // groups, so each needs its own copy step.
        List<DeviceBean> sharedDeviceList = new ArrayList<>();
        sharedDeviceList.addAll(homeBean.getSharedDeviceList());
        result.setSharedDeviceList(sharedDeviceList);

        List<GroupBean> sharedGroupList = new ArrayList<>();
        sharedGroupList.addAll(homeBean.getSharedGroupList());
        result.setSharedGroupList(sharedGroupList);

        List<BlueMeshBean> meshList = new ArrayList<>();
        meshList.addAll(homeBean.getMeshList());
        result.setMeshList(meshList);

        List<SigMeshBean>  sigMeshList = new ArrayList<>();
        sigMeshList.addAll(homeBean.getSigMeshList());
        result.setSigMeshList(sigMeshList);
        // The result shares no list object with homeBean but shares every element object in those
        // lists.
        return result;
    }
}
