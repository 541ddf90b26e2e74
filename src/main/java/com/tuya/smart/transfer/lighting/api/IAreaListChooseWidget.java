/*
 * List widget contract over AreaBean items that adds a choose-mode callback and an item-click
 * callback to the shared IClientListWidget methods.
 */
package com.tuya.smart.transfer.lighting.api;

import com.tuya.smart.lighting.sdk.bean.AreaBean;

public interface IAreaListChooseWidget extends IClientListWidget<AreaBean> {
    void setOnChooseModeDevListener(OnChooseModeDevListener onChooseModeDevListener);

    void setOnItemClickListener(OnItemClickListener onItemClickListener);

}
