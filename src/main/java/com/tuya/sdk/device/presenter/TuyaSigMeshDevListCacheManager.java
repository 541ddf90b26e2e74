/*
 * Keeps an in-memory cache of SIG mesh device records keyed by device id, plus product and
 * project-device lists, behind a lazily created singleton. Records arrive through addDev,
 * addDevList or updateDevList, and each goes through dealData, which stores it and subscribes an
 * MQTT topic when it has no mesh id. Reads turn stored DeviceRespBean records into new DeviceBean
 * objects in devRespWrap, which resolves the mesh id through a parent record and the product
 * through ProductBeanProvider or the local product map. Sub-device lists per mesh id are memoized
 * in mMeshIdCacheData, which each device write path and onDestroy clear so the next read rebuilds
 * them.
 */
package com.tuya.sdk.device.presenter;

import android.text.TextUtils;

import com.tuya.sdk.core.PluginManager;
import com.tuya.sdk.device.ProductBeanProvider;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.home.sdk.bean.ProjectSigMeshDeviceInfo;
import com.tuya.smart.interior.api.ITuyaMqttPlugin;
import com.tuya.smart.interior.device.ITuyaSigMeshDevListCacheManager;
import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.ProductBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * <pre>
 *     @description
 *     内存缓存所有网关下的设备列表
 * </pre>
 */
public class TuyaSigMeshDevListCacheManager implements ITuyaSigMeshDevListCacheManager {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    public static volatile TuyaSigMeshDevListCacheManager sMeshDevListCacheManager;

    //无meshId的设备订阅的MQTT topic前缀
    public static final String upTopicSuffix = "smart/mb/in/";
    public final static String TAG = TuyaSigMeshDevListCacheManager.class.getSimpleName();

    //以devId为key的设备缓存
    public Map<String, DeviceRespBean> mDeviceRespBeanMap = new ConcurrentHashMap<>();
    //以产品id为key的sub产品缓存
    public Map<String, ProductBean> mSigMeshProductsMap = new ConcurrentHashMap<>();
    //以meshId为key缓存的子设备列表
    public Map<String, List<DeviceBean>> mMeshIdCacheData = new ConcurrentHashMap<>();
    //项目的SIG MESH设备列表
    public List<ProjectSigMeshDeviceInfo> mProjectSigMeshDeviceBeans = new ArrayList<>();

    /**
     * Replaces the device map wholesale: clearing first means devices missing from the new list
     * disappear, unlike addDevList, which merges.
     */
    private void buildDate(List<DeviceRespBean> list) {
        mDeviceRespBeanMap.clear();
        dealDatas(list);
    }

    /**
     * Stores one record by devId, replacing any earlier record with the same id. A record with an
     * empty mesh id gets its own MQTT topic, upTopicSuffix plus devId; if the MQTT plugin is not
     * registered the subscription is skipped but the record is still stored.
     */
    private void dealData(DeviceRespBean deviceRespBean) {
        if (TextUtils.isEmpty(deviceRespBean.getMeshId())) {
            ITuyaMqttPlugin mqttPlugin = PluginManager.service(ITuyaMqttPlugin.class);
            if (mqttPlugin != null) {
                String topic = upTopicSuffix + deviceRespBean.getDevId();
                mqttPlugin.getMqttServerInstance().subscribe(topic, null);
            }
        }
        mDeviceRespBeanMap.put(deviceRespBean.getDevId(), deviceRespBean);
    }

    /**
     * Clears the per-mesh sub-device cache before adding, since any new record may change which
     * devices belong to a mesh; a null list throws in the loop.
     */
    private void dealDatas(List<DeviceRespBean> list) {
        mMeshIdCacheData.clear();
        for (DeviceRespBean resp : list) {
            dealData(resp);
        }
    }

    /**
     * Builds a new DeviceBean on each call, never handing out the stored DeviceRespBean. When the
     * record's mesh id is the devId of another cached record, that parent's non-empty mesh id
     * wins; otherwise the record's own is kept. Example: a child with meshId "gw1" whose cached
     * record gw1 has meshId "m7" is reported with meshId "m7".
     */
    private DeviceBean devRespWrap(DeviceRespBean bean) {
        L.e(TAG, "devRespWrap");
        DeviceBean deviceBean = new DeviceBean();
        deviceBean.setNodeId(bean.getNodeId());
        deviceBean.setDevId(bean.getDevId());
        deviceBean.setProductId(bean.getProductId());
        DeviceRespBean bleBean = null;
        if (!TextUtils.isEmpty(bean.getMeshId())) {
            bleBean = getDevRespBean(bean.getMeshId());
        }
        if (bleBean != null) {
            if (!TextUtils.isEmpty(bleBean.getMeshId())) {
                deviceBean.setMeshId(bleBean.getMeshId());
            } else {
                deviceBean.setMeshId(bean.getMeshId());
            }
        } else {
            deviceBean.setMeshId(bean.getMeshId());
        }
        deviceBean.setLocalKey(bean.getLocalKey());
        deviceBean.setDevKey(bean.getDevKey());
        deviceBean.setMac(bean.getMac());
        deviceBean.setAreaId(bean.getAreaId());

        // ProductBeanProvider is consulted first and the map filled by addProductList is only the
        // fallback; with neither, the bean carries no product and no panel config.
        ProductBean productBean = ProductBeanProvider.getInstance().getProductBean(bean.getProductId());
        if (productBean == null) {
            productBean = mSigMeshProductsMap.get(bean.getProductId());
        }
        if (productBean != null) {
            deviceBean.setProductBean(productBean);
            deviceBean.setPanelConfig(productBean.getPanelConfig());
        }
        return deviceBean;
    }

    /**
     * Returns null for a null or empty devId before touching the map, since ConcurrentHashMap.get
     * rejects a null key.
     */
    private synchronized DeviceRespBean getDeviceWrappBean(String devId) {
        DeviceRespBean deviceRespBean;
        if (TextUtils.isEmpty(devId)) {
            L.d(TAG, "getFromGwMap gwId == null");
            return null;
        }
        deviceRespBean = mDeviceRespBeanMap.get(devId);
        return deviceRespBean;
    }

    /**
     * The unsynchronized first check avoids locking once the instance exists; the second check,
     * under the lock, stops two threads that both saw null from creating two instances.
     */
    public static ITuyaSigMeshDevListCacheManager getInstance() {
        if (sMeshDevListCacheManager == null) {
            synchronized (TuyaSigMeshDevListCacheManager.class) {
                if (sMeshDevListCacheManager == null) {
                    sMeshDevListCacheManager = new TuyaSigMeshDevListCacheManager();
                }
            }
        }
        return sMeshDevListCacheManager;
    }

    /**
     * Finds the record at a node address within a mesh. Node ids are compared as hexadecimal
     * numbers, so "0a" and "A" both parse to 10 and match. A record also matches when its mesh id
     * names a parent record whose resolved mesh id equals meshId. If either node id fails to
     * parse, null included, the catch repeats both tests with exact string comparison of node ids.
     * Returns the first match in map iteration order, or null.
     */
    private DeviceRespBean getSubDev(String meshId, String nodeId) {
        for (Map.Entry<String, DeviceRespBean> entry : mDeviceRespBeanMap.entrySet()) {
            DeviceRespBean deviceBeanTmp = entry.getValue();
            try {
                int oneNodeNumber = Integer.parseInt(deviceBeanTmp.getNodeId(), 16);
                int twoNodeNumber = Integer.parseInt(nodeId, 16);
                if ((TextUtils.equals(deviceBeanTmp.getMeshId(), meshId) && oneNodeNumber == twoNodeNumber)) {
                    return deviceBeanTmp;
                } else if (!TextUtils.isEmpty(deviceBeanTmp.getMeshId())) {
                    // getDev resolves the parent through devRespWrap, so the parent's mesh id may
                    // itself come from a further record.
                    DeviceBean devicePar = getDev(deviceBeanTmp.getMeshId());
                    if (devicePar != null) {
                        if (TextUtils.equals(devicePar.getMeshId(), meshId) && oneNodeNumber == twoNodeNumber) {
                            return deviceBeanTmp;
                        }
                    }
                }
            } catch (Exception e) {
                if ((TextUtils.equals(deviceBeanTmp.getMeshId(), meshId) && TextUtils.equals(nodeId, deviceBeanTmp.getNodeId()))) {
                    return deviceBeanTmp;
                } else if (!TextUtils.isEmpty(deviceBeanTmp.getMeshId())) {
                    DeviceBean devicePar = getDev(deviceBeanTmp.getMeshId());
                    if (devicePar != null) {
                        if (TextUtils.equals(devicePar.getMeshId(), meshId) && TextUtils.equals(nodeId, deviceBeanTmp.getNodeId())) {
                            return deviceBeanTmp;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Clears the sub-device cache, then stores the one record; all other cached devices are kept.
     */
    @Override
    public void addDev(DeviceRespBean deviceRespBean) {
        mMeshIdCacheData.clear();
        dealData(deviceRespBean);
    }

    /**
     * Merges into the cache: records with a devId already present are replaced and all others
     * stay.
     */
    @Override
    public synchronized void addDevList(List<DeviceRespBean> devices) {
        dealDatas(devices);
    }

    /**
     * Null or empty input is ignored; products are keyed by id, a later entry replacing an earlier
     * one with the same id.
     */
    @Override
    public void addProductList(List<ProductBean> products) {
        if (products != null && !products.isEmpty()) {
            for (ProductBean productBean : products) {
                mSigMeshProductsMap.put(productBean.getId(), productBean);
            }
        }
    }

    /**
     * Returns a newly wrapped DeviceBean, or null when devId is empty or not cached.
     */
    @Override
    public DeviceBean getDev(String devId) {
        DeviceRespBean deviceRespBean = getDeviceWrappBean(devId);
        if (deviceRespBean != null) {
            return devRespWrap(deviceRespBean);
        }
        return null;
    }

    /**
     * Null when no record sits at that mesh and node.
     */
    @Override
    public DeviceBean getDev(String meshId, String nodeId) {
        return getDev(getSubDev(meshId, nodeId));
    }

    /**
     * Null when no record in that mesh has that MAC.
     */
    @Override
    public DeviceBean getDevByMac(String meshId, String mac) {
        return getDev(getSubDevByMac(meshId, mac));
    }

    /**
     * One wrapped bean per stored record, in map iteration order.
     */
    public List<DeviceBean> getDevList() {
        List<DeviceBean> list = new ArrayList<>();
        for (Map.Entry<String, DeviceRespBean> entry : mDeviceRespBeanMap.entrySet()) {
            DeviceRespBean deviceRespMeshBean = entry.getValue();
            if (deviceRespMeshBean != null) {
                list.add(devRespWrap(deviceRespMeshBean));
            }
        }
        return list;
    }

    /**
     * Unlike getDev there is no empty-id check, so a null devId makes ConcurrentHashMap.get throw.
     */
    public DeviceRespBean getDevRespBean(String devId) {
        return mDeviceRespBeanMap.get(devId);
    }

    @Override
    public List<DeviceRespBean> getDevRespBeanList() {
        List<DeviceRespBean> list = new ArrayList<>();
        for (Map.Entry<String, DeviceRespBean> entry : mDeviceRespBeanMap.entrySet()) {
            list.add(entry.getValue());
        }
        return list;
    }

    @Override
    public ProductBean getProductBean(String productId) {
        if (TextUtils.isEmpty(productId)) return null;
        return mSigMeshProductsMap.get(productId);
    }

    /**
     * Filters the project list set by updateProjectSigMeshDeviceBean, not the device map.
     */
    @Override
    public List<ProjectSigMeshDeviceInfo> getSigMeshDeviceBeanByAreaId(long areaId) {
        List<ProjectSigMeshDeviceInfo> list = new ArrayList<>();
        for (ProjectSigMeshDeviceInfo deviceBean : mProjectSigMeshDeviceBeans) {
            if (deviceBean.getAreaId() == areaId) {
                list.add(deviceBean);
            }
        }
        return list;
    }

    /**
     * MACs are compared after lowercasing, so "AA:BB" matches "aa:bb"; a null or empty MAC on
     * either side becomes "", so an empty query matches a record with no MAC in the same mesh.
     * Parent resolution works as in getSubDev.
     */
    public DeviceRespBean getSubDevByMac(String meshId, String mac) {
        for (Map.Entry<String, DeviceRespBean> entry : mDeviceRespBeanMap.entrySet()) {
            DeviceRespBean deviceBeanTmp = entry.getValue();
            String nodeMac = TextUtils.isEmpty(mac) ? "" : mac.toLowerCase();
            String deviceMac = TextUtils.isEmpty(deviceBeanTmp.getMac()) ? "" : deviceBeanTmp.getMac().toLowerCase();
            if ((TextUtils.equals(deviceBeanTmp.getMeshId(), meshId) && TextUtils.equals(nodeMac, deviceMac))) {
                return deviceBeanTmp;
            } else if (!TextUtils.isEmpty(deviceBeanTmp.getMeshId())) {
                DeviceBean devicePar = getDev(deviceBeanTmp.getMeshId());
                if (devicePar != null) {
                    if (TextUtils.equals(devicePar.getMeshId(), meshId) && TextUtils.equals(nodeMac, deviceMac)) {
                        return deviceBeanTmp;
                    }
                }
            }
        }
        return null;
    }

    /**
     * An empty cached list counts as a miss and is rebuilt. Membership uses the record's topology
     * mesh id, empty when there is no topology, rather than getMeshId, with the same one-level
     * parent lookup as getSubDev.
     */
    @Override
    public List<DeviceBean> getSubDevList(String meshId) {
        List<DeviceBean> list = mMeshIdCacheData.get(meshId);
        if (list != null && !list.isEmpty()) {
            return list;
        }
        Iterator<Map.Entry<String, DeviceRespBean>> iter = mDeviceRespBeanMap.entrySet().iterator();
        List<DeviceBean> subDevList = new ArrayList<>();
        while (iter.hasNext()) {
            Map.Entry<String, DeviceRespBean> entry = iter.next();
            DeviceRespBean deviceRespBean = entry.getValue();
            String devMeshId = deviceRespBean.getDeviceTopo() == null ? "" : deviceRespBean.getDeviceTopo().getMeshId();
            if (TextUtils.equals(devMeshId, meshId)) {
                DeviceBean deviceBean = getDev(deviceRespBean);
                if (deviceBean != null) {
                    subDevList.add(deviceBean);
                }
            } else if (!TextUtils.isEmpty(devMeshId)) {
                DeviceBean devicePar = getDev(devMeshId);
                if (devicePar != null) {
                    if (TextUtils.equals(devicePar.getMeshId(), meshId)) {
                        DeviceBean deviceBean = getDev(deviceRespBean);
                        if (deviceBean != null) {
                            subDevList.add(deviceBean);
                        }
                    }
                }
            }
        }
        // Result is cached until the next addDev, addDevList, updateDevList or onDestroy.
        mMeshIdCacheData.put(meshId, subDevList);
        return subDevList;
    }

    /**
     * Devices are not cached by area, so each call scans the whole map and selects records whose
     * own area id equals areaId.
     */
    @Override
    public List<DeviceBean> getSubDevListByAreaId(long areaId) {
        Iterator<Map.Entry<String, DeviceRespBean>> iter = mDeviceRespBeanMap.entrySet().iterator();
        List<DeviceBean> subDevList = new ArrayList<>();
        while (iter.hasNext()) {
            Map.Entry<String, DeviceRespBean> entry = iter.next();
            DeviceRespBean deviceRespBean = entry.getValue();
            if (deviceRespBean.getAreaId() == areaId) {
                DeviceBean deviceBean = getDev(deviceRespBean);
                if (deviceBean != null) {
                    subDevList.add(deviceBean);
                }
            } else if (!TextUtils.isEmpty(deviceRespBean.getMeshId()) && getDev(deviceRespBean.getMeshId()) != null) {
                if (deviceRespBean.getAreaId() == areaId) {
                    DeviceBean deviceBean = getDev(deviceRespBean);
                    if (deviceBean != null) {
                        subDevList.add(deviceBean);
                    }
                }
            }
        }
        return subDevList;
    }

    /**
     * Empties device, product and sub-device caches; the project device list and any MQTT
     * subscriptions made in dealData are left as they are.
     */
    @Override
    public synchronized void onDestroy() {
        mDeviceRespBeanMap.clear();
        mSigMeshProductsMap.clear();
        mMeshIdCacheData.clear();
    }

    @Override
    public void updateDevList(List<DeviceRespBean> list) {
        buildDate(list);
    }

    /**
     * A null or empty list keeps the previous project devices instead of clearing them; otherwise
     * the list is replaced, not merged. The null check re-creates the list if the public field was
     * set to null.
     */
    @Override
    public void updateProjectSigMeshDeviceBean(List<ProjectSigMeshDeviceInfo> beanList) {
        if (mProjectSigMeshDeviceBeans == null) {
            mProjectSigMeshDeviceBeans = new ArrayList<>();
        }
        if (beanList != null && !beanList.isEmpty()) {
            mProjectSigMeshDeviceBeans.clear();
            mProjectSigMeshDeviceBeans.addAll(beanList);
        }
    }

    /**
     * Null-tolerant wrapper so a lookup miss, such as from getSubDev, passes straight through as a
     * null result.
     */
    private DeviceBean getDev(DeviceRespBean deviceBeanTmp) {
        DeviceBean device = null;
        if (deviceBeanTmp != null)
            device = devRespWrap(deviceBeanTmp);
        return device;
    }
}
