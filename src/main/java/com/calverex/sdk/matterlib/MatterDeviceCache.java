/*
 * Keeps a process-wide, in-memory index of Matter device beans, reached through getInstance. Two
 * concurrent maps work together: one maps a device ID to its bean, and the other maps the key
 * fabricId + "_" + nodeId to that device ID. A fabric/node lookup therefore goes through the
 * second map and then the first. Adding writes to both maps, and each remove deletes from both.
 * getDeviceBean does not use these maps; it asks the device plugin's list cache instead.
 */
package com.calverex.sdk.matterlib;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.interior.device.IThingDevListCacheManager;
import com.calverex.smart.sdk.api.IThingMatterDeviceCacheManager;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.ThingMatterDeviceBean;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MatterDeviceCache implements IThingMatterDeviceCacheManager {

  public static MatterDeviceCache getInstance() {
    return InstanceHolder.getInstance();
  }

  private static final String LOG_TAG = "thing_matter _ThingMatterDeviceCacheManager";
  private static final String KEY_SEPARATOR = "_";

  /** Devices indexed by their device ID. */
  private final Map<String, ThingMatterDeviceBean> devicesById = new ConcurrentHashMap<>();

  /** Mapping of fabric/node to their device ID */
  private final Map<String, String> devIdByFabricNode = new ConcurrentHashMap<>();

  /**
   * Returns null when the device plugin or its list cache manager is unavailable, so callers must
   * handle null even for a known devId.
   */
  @Nullable
  public DeviceBean getDeviceBean(String devId) {
    IThingDevicePlugin plugin = PluginManager.service(IThingDevicePlugin.class);
    if (plugin == null) {
      return null;
    }
    IThingDevListCacheManager cacheManager = plugin.getDevListCacheManager();
    if (cacheManager == null) {
      return null;
    }
    return cacheManager.getDev(devId);
  }

  /**
   * An empty cache returns null, and so does a null or empty devId. This keeps a null key away
   * from ConcurrentHashMap.get, which would throw on it.
   */
  @Override
  public @Nullable ThingMatterDeviceBean getMatterDeviceBean(String devId) {
    if (devicesById.isEmpty()) {
      return null;
    }
    if (TextUtils.isEmpty(devId)) {
      return null;
    }
    return devicesById.get(devId);
  }

  /**
   * Rejecting null beans and empty IDs keeps a null key out of devicesById, where
   * ConcurrentHashMap would throw. A bean with fabricId 5 and nodeId 12 is also indexed under
   * "5_12".
   */
  @Override
  public synchronized void addMatterDevice(ThingMatterDeviceBean matterDeviceBean) {
    if (matterDeviceBean == null || TextUtils.isEmpty(matterDeviceBean.getDevId())) {
      L.e(LOG_TAG, "matterDeviceBean is empty or deviceId is null.");
      return;
    }
    devicesById.put(matterDeviceBean.getDevId(), matterDeviceBean);
    devIdByFabricNode.put(
        matterDeviceBean.getFabricId() + KEY_SEPARATOR + matterDeviceBean.getNodeId(),
        matterDeviceBean.getDevId());
  }

  /**
   * Writes the same two entries for each bean as addMatterDevice. A later bean with the same devId
   * or the same fabric/node key replaces the earlier entry.
   */
  @Override
  public void addMatterDevices(List<ThingMatterDeviceBean> matterDeviceBeans) {
    for (ThingMatterDeviceBean matterDeviceBean : matterDeviceBeans) {
      devicesById.put(matterDeviceBean.getDevId(), matterDeviceBean);
      devIdByFabricNode.put(
          matterDeviceBean.getFabricId() + KEY_SEPARATOR + matterDeviceBean.getNodeId(),
          matterDeviceBean.getDevId());
    }
  }

  /**
   * Returns null when no device was added under that fabric/node pair.
   */
  @Override
  public String getDevId(long fabricId, long nodeId) {
    return devIdByFabricNode.get(fabricId + KEY_SEPARATOR + nodeId);
  }

  @Override
  public @Nullable ThingMatterDeviceBean getMatterDeviceBean(long fabricId, long nodeId) {
    if (devicesById.isEmpty()) {
      return null;
    }
    String devId = devIdByFabricNode.get(fabricId + KEY_SEPARATOR + nodeId);
    if (TextUtils.isEmpty(devId)) {
      return null;
    }
    return devicesById.get(devId);
  }

  /**
   * The fabric/node entry is removed first. The method returns true only when that entry named a
   * device that was still in devicesById.
   */
  @Override
  public boolean remove(long fabricId, long nodeId) {
    if (devicesById.isEmpty()) {
      return false;
    }
    String devICache = devIdByFabricNode.remove(fabricId + KEY_SEPARATOR + nodeId);
    if (TextUtils.isEmpty(devICache)) {
      return false;
    }
    return devicesById.remove(devICache) != null;
  }

  /**
   * The reverse key is rebuilt from the removed bean's own fabricId and nodeId, so both maps stay
   * in step.
   */
  @Override
  public boolean remove(String devId) {
    if (devicesById.isEmpty()) {
      return false;
    }
    if (TextUtils.isEmpty(devId)) {
      return false;
    }
    ThingMatterDeviceBean matterDeviceBean = devicesById.remove(devId);
    if (matterDeviceBean != null) {
      devIdByFabricNode.remove(
          matterDeviceBean.getFabricId() + KEY_SEPARATOR + matterDeviceBean.getNodeId());
    }
    return matterDeviceBean != null;
  }

  private MatterDeviceCache() {}

  /**
   * INSTANCE is created when this holder class is first initialised, and the JVM's class
   * initialisation makes that creation thread-safe.
   */
  public static class InstanceHolder {
    private static final MatterDeviceCache INSTANCE = new MatterDeviceCache();

    private InstanceHolder() {}

    public static MatterDeviceCache getInstance() {
      return INSTANCE;
    }
  }
}
