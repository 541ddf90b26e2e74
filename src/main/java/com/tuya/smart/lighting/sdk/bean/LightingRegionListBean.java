/*
 * Serializable tree node: each entry has a name, location id, pinyin initials and child entries of
 * the same type.
 */
package com.tuya.smart.lighting.sdk.bean;

import java.io.Serializable;
import java.util.List;

public class LightingRegionListBean implements Serializable {
    public String name;
    public String locationId;
    public String pinyinInitials;
    public List<LightingRegionListBean> children;
}
