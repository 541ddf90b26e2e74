/*
 * Registers itself through the TuyaComponentsService annotation as the ITuyaLightingRepairPlugin
 * implementation and hands out the repair objects. Manager and uploader come from their
 * singletons, while each newRepairInstance call builds a separate LightingRepair bound to one gid
 * and ticket number.
 */
package com.tuya.smart.lighting.sdk.repair;

import android.app.Application;

import com.tuya.sdk.core.AbstractComponentService;
import com.tuya.smart.components.annotation.TuyaComponentsService;
import com.tuya.smart.lighting.sdk.repair.impl.LightingRepair;
import com.tuya.smart.lighting.sdk.repair.impl.LightingRepairManager;
import com.tuya.smart.lighting.sdk.repair.impl.LightingRepairUploader;

@TuyaComponentsService(ITuyaLightingRepairPlugin.class)
class LightingRepairPlugin extends AbstractComponentService implements ITuyaLightingRepairPlugin {

    @Override
    public void init(Application application) {

    }

    @Override
    public void dependencies() {

    }

    @Override
    public ILightingRepairManager getRepairManager() {
        return LightingRepairManager.getInstance();
    }

    @Override
    public ILightingRepair newRepairInstance(long gid, String ticketNo) {
        return new LightingRepair(gid, ticketNo);
    }

    @Override
    public ILightingRepairUploader getRepairUploader() {
        return LightingRepairUploader.getInstance();
    }
}
