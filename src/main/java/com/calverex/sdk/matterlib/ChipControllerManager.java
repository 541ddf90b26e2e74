package com.calverex.sdk.matterlib;

import android.content.Context;
import android.util.Base64;

import com.calverex.sdk.matter.bean.FabricInfo;
import com.calverex.smart.sdk.bean.NocChainInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import chip.devicecontroller.ChipDeviceController;
import chip.platform.AndroidBleManager;
import chip.platform.AndroidChipPlatform;

/**
 * Keeps the chip controllers of this phone: the main one, of the home's fabric (made from the
 * fabric the cloud issued), and one for each other fabric that a shared device's NOC chain names;
 * and the chip platform with its BLE manager.
 */
public final class ChipControllerManager {
    private static final ChipControllerManager INSTANCE = new ChipControllerManager();

    private final Map<Long, ChipDeviceController> controllers = new ConcurrentHashMap<>();
    private volatile ChipDeviceController mainController;
    private volatile FabricInfo fabricInfo;
    private AndroidChipPlatform platform;

    private ChipControllerManager() {
    }

    public static ChipControllerManager getInstance() {
        return INSTANCE;
    }

    public synchronized AndroidChipPlatform initPlatform(Context context) {
        if (platform == null) {
            platform = new AndroidChipPlatform(new AndroidBleManager());
        }
        return platform;
    }

    /** The home fabric's controller; a fabric already running is kept. */
    public synchronized void createMainController(FabricInfo info) {
        if (info == null || (mainController != null && fabricInfo != null && fabricInfo.fabricId == info.fabricId)) {
            return;
        }
        if (mainController != null) {
            mainController.close();
            controllers.remove(fabricInfo.fabricId);
        }
        mainController = newController(info.fabricId, info.nodeId, info.rcac);
        fabricInfo = info;
    }

    /** The controller of the NOC chain's fabric, made on first use. */
    public synchronized ChipDeviceController getOrCreateController(NocChainInfo nocChainInfo) {
        if (nocChainInfo == null) {
            return null;
        }
        ChipDeviceController controller = controllers.get(nocChainInfo.fabricId);
        if (controller == null) {
            controller = newController(nocChainInfo.fabricId, nocChainInfo.nodeId, nocChainInfo.rcac);
        }
        return controller;
    }

    private ChipDeviceController newController(long fabricId, long nodeId, String rcac) {
        byte[] root = rcac == null ? new byte[0] : Base64.decode(rcac, Base64.DEFAULT);
        ChipDeviceController controller = new ChipDeviceController(fabricId, nodeId, root,
                initPlatform(null).getBLEManager());
        controllers.put(fabricId, controller);
        return controller;
    }

    public ChipDeviceController getMainController() {
        return mainController;
    }

    public ChipDeviceController getController(long fabricId) {
        return controllers.get(fabricId);
    }

    public FabricInfo getFabricInfo() {
        return fabricInfo;
    }

    public long getFabricId() {
        return fabricInfo == null ? 0 : fabricInfo.fabricId;
    }

    public long getNodeId() {
        return fabricInfo == null ? 0 : fabricInfo.nodeId;
    }

    /** Ends the PASE sessions that an earlier pairing left open. */
    public void cleanSession2() {
        ChipDeviceController controller = mainController;
        if (controller != null) {
            controller.close();
        }
    }
}
