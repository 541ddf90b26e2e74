/*
 * Maps integer codes for upgrade kinds (remind, force, check) and OTA progress events (start
 * through timeout) to named constants.
 */
package com.tuya.smart.panel.newota.contants;

/**
 * 新的ota升级类型
 */

public enum UpgradeTypeEnum {
    /**
     * 0：提醒升级
     */
    HAS_REMIND_UPGRADE(0),
    /**
     * 2：强制升级
     */
    HAS_FORCE_UPGRADE(2),
    /**
     * 3：检测升级
     */
    HAS_CHECK_UPGRADE(3),
    /**
     * 10：代表开始升级固件
     */
    OTA_START(10),
    /**
     * 11：代表正在升级固件
     */
    OTA_PROGRESS(11),
    /**
     * 12：代表升级固件成功
     */
    OTA_SUCCESS(12),
    /**
     * 13：代表升级固件失败
     */
    OTA_FAILED(13),
    /**
     * 14：代表升级固件超时
     */
    OTA_TIMEOUT(14);
    private int type;

    UpgradeTypeEnum(int index) {
        this.type = index;
    }

    /**
     * Returns null for any code without a constant, for example 1 or 4 through 9.
     */
    public static UpgradeTypeEnum to(int type) {
        for (UpgradeTypeEnum upgradeTypeEnum : values()) {
            if (upgradeTypeEnum.type == type) {
                return upgradeTypeEnum;
            }
        }
        return null;
    }

    public int getType() {
        return type;
    }

    /**
     * Changing the code here alters the shared constant for every caller and for later to()
     * lookups.
     */
    public void setType(int type) {
        this.type = type;
    }
}
