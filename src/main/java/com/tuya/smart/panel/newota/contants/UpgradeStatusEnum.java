/*
 * Maps integer upgrade status codes to named states.
 */
package com.tuya.smart.panel.newota.contants;

/**
 * 新的ota升级状态
 */

public enum UpgradeStatusEnum {
    /**
     * 0: 置为 未检测到可更新固件
     */
    NO_UPGRADE(0),
    /**
     * 1: 置为 发现新版本
     */
    NEW_UPDATE(1),
    /**
     * 2: 置为 升级中
     */
    UPGRADING(2),
    /**
     * 5: 置为 已下发nb升级指令，等待升级
     */
    HAS_SEND_COMMAND_FOR_NB_DEVICE(5);
    private int type;

    UpgradeStatusEnum(int index) {
        this.type = index;
    }

    /**
     * Linear search by code; codes with no constant, such as 3 or 4, return null, so callers must
     * check for it.
     */
    public static UpgradeStatusEnum to(int type) {
        for (UpgradeStatusEnum upgradeStatusEnum : values()) {
            if (upgradeStatusEnum.type == type) {
                return upgradeStatusEnum;
            }
        }
        return null;
    }

    public int getType() {
        return type;
    }

    /**
     * Enum constants are shared singletons, so this changes the code seen by every user and by
     * to().
     */
    public void setType(int type) {
        this.type = type;
    }
}
