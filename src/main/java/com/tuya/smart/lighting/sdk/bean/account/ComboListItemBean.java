/*
 * Serializable holder for one entry of ComboListBean.comboList.
 */
package com.tuya.smart.lighting.sdk.bean.account;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class ComboListItemBean implements Serializable {
    public String desc;
    public String name;
    public String price;
    public String duration;
    public String version;
    /**
     * fastjson reads this field from the JSON key h5Url, while ComboInfoBean maps its field of the
     * same name from comboUrl.
     */
    @JSONField(name = "h5Url")
    public String comboDetailLink;
    public String comboId;
    public String url;
}
