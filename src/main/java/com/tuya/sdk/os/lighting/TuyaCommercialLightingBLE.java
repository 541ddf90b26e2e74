/*
 * Static entry points for Bluetooth features: one method starts the BLE connector through the BLE
 * plugin, and the other four look up the mesh plugin and return its regular-mesh or SIG-mesh
 * managers and clients. Each call repeats the plugin lookup and keeps no state, and the getters
 * return null when the lookup gives null.
 */
package com.tuya.sdk.os.lighting;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshClient;
import com.tuya.smart.android.blemesh.api.ITuyaSigMeshClient;
import com.tuya.smart.interior.api.ITuyaBlePlugin;
import com.tuya.smart.interior.api.ITuyaBlueMeshPlugin;
import com.tuya.smart.sdk.api.bluemesh.IBlueMeshManager;
import com.tuya.smart.sdk.api.bluemesh.ISigMeshManager;

public class TuyaCommercialLightingBLE {

    /**
     * 初始化pretty Ble
     */
    public static void initTuyaBleConnector() {
        ITuyaBlePlugin plugin = PluginManager.service(ITuyaBlePlugin.class);
        // When the BLE plugin lookup gives null, the init step is skipped silently, so callers get
        // no signal that the connector was not set up.
        if (plugin != null) {
            plugin.getTuyaBleConnectorManager().init();
        }
    }

    /**
     * 获取BlueMesh普通版服务
     *
     * @return
     */
    public static IBlueMeshManager getMeshInstance() {
        // Regular-mesh and SIG-mesh objects come from the same plugin, so a missing mesh plugin
        // makes all four getters return null.
        ITuyaBlueMeshPlugin plugin = PluginManager.service(ITuyaBlueMeshPlugin.class);
        if (plugin == null) {
            return null;
        }
        return plugin.getMeshInstance();
    }

    /**
     * 获取BlueMesh SIG版服务
     *
     * @return
     */
    public static ISigMeshManager getSigMeshInstance() {
        ITuyaBlueMeshPlugin plugin = PluginManager.service(ITuyaBlueMeshPlugin.class);
        if (plugin == null) {
            return null;
        }
        return plugin.getSigMeshInstance();
    }

    /**
     * 涂鸦Blue Mesh普通版API类
     *
     * @return
     */
    public static ITuyaBlueMeshClient getTuyaBlueMeshClient() {
        ITuyaBlueMeshPlugin plugin = PluginManager.service(ITuyaBlueMeshPlugin.class);
        if (plugin == null) {
            return null;
        }
        return plugin.getTuyaBlueMeshClient();
    }

    /**
     * 获取涂鸦Blue Mesh Sig版API类
     *
     * @return
     */
    public static ITuyaSigMeshClient getTuyaSigMeshClient() {
        ITuyaBlueMeshPlugin plugin = PluginManager.service(ITuyaBlueMeshPlugin.class);
        if (plugin == null) {
            return null;
        }
        return plugin.getTuyaSigMeshClient();
    }
}
