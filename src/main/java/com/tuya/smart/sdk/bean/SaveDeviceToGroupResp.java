/*
 * Subclass of RelationUpdateBean that adds no members, giving a separate type name for the same
 * data.
 */
package com.tuya.smart.sdk.bean;

import com.tuya.smart.lighting.sdk.bean.RelationUpdateBean;

public class SaveDeviceToGroupResp extends RelationUpdateBean {

}
