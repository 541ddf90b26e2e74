/*
 * Caches homes, devices, groups and products in four concurrent maps keyed by id, and answers
 * lookups from them. putHome feeds a home's devices through putDevice and its groups into the
 * group map. putDevice and putProduct keep each device's product bean linked, whichever of the two
 * arrives first. Lookups that join data, such as a home's or a group's devices, go back to the
 * device map, so they return the latest instances and skip removed ones. queryDev and
 * getSubDevList fetch through the inherited request methods and cache the result before calling
 * back.
 */
package com.tuya.smart.home.sdk.data;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.api.ITuyaHomeDataManager;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.interior.api.ITuyaHomeCache;
import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.home.sdk.bean.ProductRefBean;
import com.tuya.smart.sdk.bean.ProductBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The loaded homes, devices, groups and products, kept in memory; homes put here index their
 * rooms, devices and groups.
 */
public class TuyaHomeDataManager extends Business implements ITuyaHomeDataManager, ITuyaHomeCache {
    public static final String API_DEVICE_GET = "tuya.m.device.get";
    public static final String API_SUB_DEVICE_LIST = "tuya.m.device.sub.list";

    /**
     * Single puts and gets on these maps are atomic from any thread, but multi-step updates such
     * as putHome are not: a reader can see a home before its devices. ConcurrentHashMap also
     * rejects null keys and values, which is why lookups check for null first.
     */
    private final Map<Long, HomeBean> mHomes = new ConcurrentHashMap<>();
    private final Map<String, DeviceBean> mDevices = new ConcurrentHashMap<>();
    private final Map<Long, GroupBean> mGroups = new ConcurrentHashMap<>();
    private final Map<String, ProductBean> mProducts = new ConcurrentHashMap<>();

    /**
     * Puts the home first, then each device and group. Devices go through putDevice to link
     * products; groups go in directly. Room lookups walk home.getRooms() on every call.
     */
    public void putHome(HomeBean home) {
        mHomes.put(home.getHomeId(), home);
        for (DeviceBean device : home.getDeviceList()) {
            putDevice(device);
        }
        for (GroupBean group : home.getGroupList()) {
            mGroups.put(group.getId(), group);
        }
    }

    @Override
    public void putHome(long homeId, HomeBean homeBean) {
        // Sets the id on the bean first so the map key and the bean agree; the caller's bean is
        // changed.
        homeBean.setHomeId(homeId);
        putHome(homeBean);
    }

    @Override
    public HomeBean getHome(long homeId) {
        return mHomes.get(homeId);
    }

    @Override
    public List<HomeBean> getHomeList() {
        // Returns a copy of the values, so callers may change the list. ConcurrentHashMap gives no
        // order.
        return new ArrayList<>(mHomes.values());
    }

    @Override
    public void removeHome(long homeId) {
        // Only the home entry is removed. Its devices and groups stay in their maps and can still
        // be found by id.
        mHomes.remove(homeId);
    }

    public void putDevice(DeviceBean device) {
        mDevices.put(device.getDevId(), device);
        // A device without a product id is stored but never linked to a product.
        if (device.getProductId() == null) {
            return;
        }
        // A device that brings its product bean refreshes the cache. One without takes the cached
        // bean, or null if the product is not loaded yet. Example: device A (product p, bean P)
        // then device B (product p, no bean) leaves B holding P.
        if (device.getProductBean() != null) {
            mProducts.put(device.getProductId(), device.getProductBean());
        } else {
            device.setProductBean(mProducts.get(device.getProductId()));
        }
    }

    public void putProduct(ProductBean product) {
        mProducts.put(product.getId(), product);
        // Back-fills every cached device of this product, so devices put before their product get
        // linked. This walks all cached devices on each call.
        for (DeviceBean device : mDevices.values()) {
            if (product.getId().equals(device.getProductId())) {
                device.setProductBean(product);
            }
        }
    }

    /** Puts a device read as a DeviceRespBean; one already cached keeps its other fields. */
    public void putDevRespBean(DeviceRespBean bean) {
        // Reusing the cached instance keeps fields this response does not set, such as parentId
        // and the schema map.
        DeviceBean device = mDevices.get(bean.getDevId());
        if (device == null) {
            device = new DeviceBean();
        }
        // These fields are overwritten even when the response holds null for them.
        device.setDevId(bean.getDevId());
        device.setName(bean.getName());
        device.setProductId(bean.getProductId());
        device.setUuid(bean.getUuid());
        device.setIconUrl(bean.getIconUrl());
        device.setNodeId(bean.getNodeId());
        device.setMeshId(bean.getMeshId());
        device.setLocalKey(bean.getLocalKey());
        device.setCategory(bean.getCategory());
        device.setMac(bean.getMac());
        device.setAreaId(bean.getAreaId());
        // Unlike the fields above, online state and dps keep their old values when the response
        // lacks them.
        if (bean.getOnlineState() != null) {
            device.setIsOnline(bean.getOnlineState());
        }
        if (bean.getDps() != null) {
            device.setDps(bean.getDps());
        }
        // The device is put again so a new one enters the map and its product gets linked.
        putDevice(device);
    }

    public void removeDevice(String devId) {
        // Groups listing this id keep it; getGroupDeviceList skips it afterwards.
        mDevices.remove(devId);
    }

    public void putGroup(GroupBean group) {
        mGroups.put(group.getId(), group);
    }

    public void removeGroup(long groupId) {
        mGroups.remove(groupId);
    }

    @Override
    public HomeBean getHomeBean(long homeId) {
        return mHomes.get(homeId);
    }

    @Override
    public DeviceBean getDeviceBean(String devId) {
        // ConcurrentHashMap.get throws on a null key, so a null id returns null here instead.
        return devId == null ? null : mDevices.get(devId);
    }

    @Override
    public GroupBean getGroupBean(long groupId) {
        // Refreshes the group's device beans from the device map on every call, changing the
        // cached group itself.
        GroupBean group = mGroups.get(groupId);
        if (group != null) {
            group.setDeviceBeans(getGroupDeviceList(groupId));
        }
        return group;
    }

    @Override
    public ProductBean getProductBean(String productId) {
        return productId == null ? null : mProducts.get(productId);
    }

    /**
     * The configuration items of each loaded product, by product id.
     */
    @Override
    public HashMap<String, ProductRefBean> getProductRefList() {
        // Builds a new map on each call, holding only the id and config metas of each product.
        HashMap<String, ProductRefBean> refs = new HashMap<>();
        for (ProductBean product : mProducts.values()) {
            ProductRefBean ref = new ProductRefBean();
            ref.setId(product.getId());
            ref.setConfigMetas(product.getConfigMetas());
            refs.put(product.getId(), ref);
        }
        return refs;
    }

    @Override
    public List<DeviceBean> getHomeDeviceList(long homeId) {
        // The home's own list supplies only the ids. Each entry is swapped for the cached
        // instance, and ids no longer cached are skipped. Example: a home listing A and B yields
        // [A] after removeDevice("B").
        HomeBean home = mHomes.get(homeId);
        List<DeviceBean> list = new ArrayList<>();
        if (home != null) {
            for (DeviceBean device : home.getDeviceList()) {
                DeviceBean current = mDevices.get(device.getDevId());
                if (current != null) {
                    list.add(current);
                }
            }
        }
        return list;
    }

    @Override
    public List<RoomBean> getHomeRoomList(long homeId) {
        HomeBean home = mHomes.get(homeId);
        // An unknown home gives a fresh empty list. A known one gives the home's own list, so
        // changes to it reach the home.
        return home == null ? new ArrayList<RoomBean>() : home.getRooms();
    }

    @Override
    public RoomBean getDeviceRoomBean(String devId) {
        // A linear scan over every room of every home. The first room listing the device wins, and
        // the result is null if none does.
        for (HomeBean home : mHomes.values()) {
            for (RoomBean room : home.getRooms()) {
                for (DeviceBean device : room.getDeviceList()) {
                    if (device.getDevId().equals(devId)) {
                        return room;
                    }
                }
            }
        }
        return null;
    }

    @Override
    public RoomBean getGroupRoomBean(long groupId) {
        for (HomeBean home : mHomes.values()) {
            for (RoomBean room : home.getRooms()) {
                for (GroupBean group : room.getGroupList()) {
                    // Compares id values, so the first room whose group list holds this id is
                    // returned.
                    if (group.getId() == groupId) {
                        return room;
                    }
                }
            }
        }
        return null;
    }

    @Override
    public List<DeviceBean> getGroupDeviceList(long groupId) {
        List<DeviceBean> list = new ArrayList<>();
        GroupBean group = mGroups.get(groupId);
        if (group != null) {
            // Keeps the order of the group's devIds and drops ids missing from the device map.
            for (String devId : group.getDevIds()) {
                DeviceBean device = mDevices.get(devId);
                if (device != null) {
                    list.add(device);
                }
            }
        }
        return list;
    }

    @Override
    public List<DeviceBean> getMeshDeviceList(String meshId) {
        List<DeviceBean> list = new ArrayList<>();
        for (DeviceBean device : mDevices.values()) {
            // A null meshId matches nothing, so the result is empty rather than a list of devices
            // without a mesh.
            if (meshId != null && meshId.equals(device.getMeshId())) {
                list.add(device);
            }
        }
        return list;
    }

    @Override
    public List<GroupBean> getMeshGroupList(String meshId) {
        List<GroupBean> list = new ArrayList<>();
        for (GroupBean group : mGroups.values()) {
            if (meshId != null && meshId.equals(group.getMeshId())) {
                list.add(group);
            }
        }
        return list;
    }

    @Override
    public List<DeviceBean> getSubDeviceBean(String parentId) {
        List<DeviceBean> list = new ArrayList<>();
        for (DeviceBean device : mDevices.values()) {
            // Sub-devices are picked by parentId from the cached devices; nothing is fetched.
            if (parentId != null && parentId.equals(device.getParentId())) {
                list.add(device);
            }
        }
        return list;
    }

    @Override
    public DeviceBean getSubDeviceBeanByNodeId(String parentId, String nodeId) {
        // Returns the first sub-device with this node id, or null if there is none or nodeId is
        // null.
        for (DeviceBean device : getSubDeviceBean(parentId)) {
            if (nodeId != null && nodeId.equals(device.getNodeId())) {
                return device;
            }
        }
        return null;
    }

    @Override
    public Map<String, SchemaBean> getSchema(String devId) {
        DeviceBean device = getDeviceBean(devId);
        return device == null ? null : device.getSchemaMap();
    }

    @Override
    public Map<String, Object> getDps(String devId) {
        DeviceBean device = getDeviceBean(devId);
        return device == null ? null : device.getDps();
    }

    @Override
    public Object getDp(String devId, String dpId) {
        Map<String, Object> dps = getDps(devId);
        // Returns null both when the device is unknown and when it lacks the dp.
        return dps == null ? null : dps.get(dpId);
    }

    @Override
    public void queryDev(String devId, final ITuyaDataCallback<DeviceBean> callback) {
        // Makes a session-bound request for one device. On success the device is cached before the
        // callback runs, so the callback can already find it through getDeviceBean.
        ApiParams apiParams = new ApiParams(API_DEVICE_GET, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("devId", devId);
        asyncRequest(apiParams, DeviceBean.class, new ResultListener<DeviceBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, DeviceBean bizResult, String apiName) {
                // The callback may be null; on success the result is then only cached.
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, DeviceBean bizResult, String apiName) {
                putDevice(bizResult);
                if (callback != null) {
                    callback.onSuccess(bizResult);
                }
            }
        });
    }

    @Override
    public void getSubDevList(String parentId, final ITuyaDataCallback<List<DeviceBean>> callback) {
        ApiParams apiParams = new ApiParams(API_SUB_DEVICE_LIST, "1.0");
        apiParams.setSessionRequire(true);
        // The parent id is posted under the key "meshId".
        apiParams.putPostData("meshId", parentId);
        asyncArrayList(apiParams, DeviceBean.class, new ResultListener<ArrayList<DeviceBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<DeviceBean> bizResult, String apiName) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<DeviceBean> bizResult, String apiName) {
                // Each returned device is cached before the callback receives the list.
                for (DeviceBean device : bizResult) {
                    putDevice(device);
                }
                if (callback != null) {
                    callback.onSuccess(bizResult);
                }
            }
        });
    }

    @Override
    public DeviceRespBean getDevRespBean(String devId) {
        DeviceBean device = getDeviceBean(devId);
        return device == null ? null : toDevRespBean(device);
    }

    @Override
    public List<DeviceRespBean> getDevRespBeanList() {
        List<DeviceRespBean> list = new ArrayList<>();
        for (DeviceBean device : mDevices.values()) {
            list.add(toDevRespBean(device));
        }
        return list;
    }

    /**
     * Copies the same fields that putDevRespBean reads, except online state, which is not set
     * here.
     */
    private static DeviceRespBean toDevRespBean(DeviceBean device) {
        DeviceRespBean bean = new DeviceRespBean();
        bean.setDevId(device.getDevId());
        bean.setName(device.getName());
        bean.setProductId(device.getProductId());
        bean.setUuid(device.getUuid());
        bean.setIconUrl(device.getIconUrl());
        bean.setNodeId(device.getNodeId());
        bean.setMeshId(device.getMeshId());
        bean.setLocalKey(device.getLocalKey());
        bean.setCategory(device.getCategory());
        bean.setMac(device.getMac());
        bean.setAreaId(device.getAreaId());
        bean.setDps(device.getDps());
        return bean;
    }
}
