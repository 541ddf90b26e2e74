/*
 * Label tap callback that reports the page, a device id and which Label was tapped.
 */
package com.tuya.smart.transfer.lighting.api;

import com.tuya.smart.transfer.lighting.bean.Label;
import com.tuya.smart.transfer.lighting.view.ClientListPage;

public interface OnLabelClickListener {
    void onLabelClick(ClientListPage page, String devId, Label label);

}
