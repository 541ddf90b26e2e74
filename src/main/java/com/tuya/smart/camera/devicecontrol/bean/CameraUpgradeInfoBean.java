package com.tuya.smart.camera.devicecontrol.bean;

import com.tuya.smart.android.device.bean.UpgradeInfoBean;

/**
 * A firmware upgrade that a camera can take (one module: main, Wi-Fi, MCU...).
 */
public class CameraUpgradeInfoBean extends UpgradeInfoBean {
}
