/*
 * Caches each device's node bean in the key-value store as JSON, under a key made of a fixed
 * prefix and the device id. The save, load and remove methods all build that key the same way, so
 * a bean saved for a device id is found again by the same id. Because the constructor is private
 * and the nested holder keeps one static instance, every caller works through the same instance.
 */
package com.calverex.sdk.matterlib;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.sdk.bean.DeviceNodeBean;

import java.util.ArrayList;
import java.util.Set;

/**
 * 管理设备的入网信息的本地缓存
 */
public class MatterNodeCacheManager {

    private static final String LOG_TAG = "thing_matter FabricLocalCacheManager";


    /**
     * The JVM creates INSTANCE only when this nested class is first initialised, and that
     * initialisation is thread-safe, so getInstance never builds a second copy.
     */
    public static class InstanceHolder {
        private static final MatterNodeCacheManager INSTANCE = new MatterNodeCacheManager();

        private InstanceHolder() {
        }

        public static MatterNodeCacheManager getInstance() {
            return INSTANCE;
        }
    }

    private MatterNodeCacheManager() {
    }

    public static MatterNodeCacheManager getInstance() {
        return InstanceHolder.getInstance();
    }

    private static final String NODE_KEY_PREFIX = "DEVICE_NODE_";

    /**
     * Writes the beans one at a time in list order, so if two beans share a devId, the later bean
     * is the last write to that key. A null list throws from the for-each.
     */
    public void saveMatterNodes(ArrayList<DeviceNodeBean> deviceNodeBeans) {
        for (DeviceNodeBean deviceNodeBean : deviceNodeBeans) {
            MatterKvStore.putString2(NODE_KEY_PREFIX + deviceNodeBean.devId, JSON.toJSONString(deviceNodeBean));
        }
        String log = "saveMatterNodes : " + deviceNodeBeans;
    }

    public void saveMatterNode(DeviceNodeBean deviceNodeBean) {
        String log = "saveMatterNode : " + deviceNodeBean;
        MatterKvStore.putString2(NODE_KEY_PREFIX + deviceNodeBean.devId, JSON.toJSONString(deviceNodeBean));
    }

    /**
     * Ids with no stored string or an empty one are skipped, so the result can be shorter than the
     * set. An empty set returns an empty list. The result follows the set's iteration order.
     */
    public ArrayList<DeviceNodeBean> loadFabricNodes(Set<String> localFabricDevIds) {
        String log = "getDeviceFabricNodes : " + localFabricDevIds;
        ArrayList<DeviceNodeBean> result = new ArrayList<>();
        for (String devId : localFabricDevIds) {
            String nodeJson = MatterKvStore.getString4(NODE_KEY_PREFIX + devId);
            if (!TextUtils.isEmpty(nodeJson)) {
                DeviceNodeBean deviceNodeBean = JSON.parseObject(nodeJson, DeviceNodeBean.class);
                result.add(deviceNodeBean);
            }
        }
        String log2 = "getDeviceFabricNodes deviceNodeBeans: " + result;
        return result;
    }


    public void removeNodeCache(String devId) {
        String message = "remove matter nodes cache: " + devId;
        // This removes NODE_KEY_PREFIX + devId, which is the key the save
        // methods write.
        MatterKvStore.remove2(NODE_KEY_PREFIX + devId);
    }
}
