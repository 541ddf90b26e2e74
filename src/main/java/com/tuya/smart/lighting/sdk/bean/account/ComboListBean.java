/*
 * Serializable holder for a combo listing: display type, company and registration text, and a list
 * of ComboListItemBean entries.
 */
package com.tuya.smart.lighting.sdk.bean.account;

import java.io.Serializable;
import java.util.List;

public class ComboListBean implements Serializable {
    public int showType;
    public String companyName;
    public String oemRegisterImg;
    public String oemRegisterMsg;
    public List<ComboListItemBean> comboList;
}
