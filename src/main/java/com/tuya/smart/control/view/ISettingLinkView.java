package com.tuya.smart.control.view;

import com.tuya.smart.control.bean.LinkInfoBean;

import java.util.HashMap;

/**
 * The link settings of one linked device: its switch data points and the main device's switch that
 * each follows, and the main device's data point names.
 */
public interface ISettingLinkView {

    void updateData(LinkInfoBean linkInfoBean);

    void updateDpNames(HashMap<String, String> dpNames);
}
