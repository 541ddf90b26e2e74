/*
 * Serializable data holder for one combo entry; fastjson fills comboDetailLink from the JSON key
 * comboUrl.
 */
package com.tuya.smart.lighting.sdk.bean.account;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class ComboInfoBean implements Serializable {
    public String name;
    public String version;
    @JSONField(name = "comboUrl")
    public String comboDetailLink;
    public String lastDayShow;
}
