package com.tuya.smart.panel.base.bean;

import com.tuya.smart.panel.reactnative.utils.TypesUtil;

import java.util.Map;

/**
 * Launch options of a group panel; adds the data-point codes the group's devices share.
 */
public class GroupLaunchOption extends BaseLaunchOption {

    public void setDpCodes(Map<String, Object> dpCodes) {
        devInfo.putBundle("dpCodes", TypesUtil.mapToBundle(dpCodes));
    }
}
