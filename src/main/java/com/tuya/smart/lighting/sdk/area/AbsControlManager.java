/*
 * Declares two package-private hooks that send a dps string to a Zigbee or mesh group.
 */
package com.tuya.smart.lighting.sdk.area;

import com.tuya.smart.sdk.bean.GroupBean;

public abstract class AbsControlManager {
    abstract void zigbeeControl(GroupBean groupBean,  String dps);

    abstract void meshControl(GroupBean groupBean,  String dps);

}
