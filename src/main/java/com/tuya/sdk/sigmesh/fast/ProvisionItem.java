/*
 * Holds one device's provisioning state: the device, two acceptance flags, its position, a default
 * node id, and retry counters for step one and step three.
 */
package com.tuya.sdk.sigmesh.fast;

import com.tuya.smart.android.blemesh.bean.SigMeshSearchDeviceBean;

/**
 * SigMesh Provision Item
 */
public class ProvisionItem {

    public SigMeshSearchDeviceBean searchDeviceBean;
    public boolean isAcceptProvisionConfirm = false;
    public boolean isAcceptDeviceInfo = false;

    public int itemPosition = 0;
    public int defaultNodeId = 0;

    /**
     * With a limit of 1, each needTry check is true only while its counter is still 0, so a single
     * increase uses up that step's retry.
     */
    public static final int TRY_SUM = 1;
    //第三步尝试次数
    public int tryIndexStep3 = 0;
    //第一步尝试次数
    public int tryIndexStep1 = 0;

    public boolean needTryStep3() {
        return tryIndexStep3 < TRY_SUM;
    }

    public void tryIndexStep3Increase() {
        tryIndexStep3 += 1;
    }

    public boolean needTryStep1() {
        return tryIndexStep1 < TRY_SUM;
    }

    public void tryIndexStep1Increase() {
        tryIndexStep1 += 1;
    }

}
