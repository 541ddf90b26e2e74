/*
 * Entry point to the repair feature: a shared manager and uploader, plus repair objects made per
 * gid and ticket number.
 */
package com.tuya.smart.lighting.sdk.repair;

public interface ITuyaLightingRepairPlugin {
    ILightingRepairManager getRepairManager();
    ILightingRepair newRepairInstance(long gid, String ticketNo);
    ILightingRepairUploader getRepairUploader();
}
