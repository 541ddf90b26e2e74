/*
 * Callback for the next step in choose mode, receiving the selected items as plain Objects plus a
 * virtual-device flag.
 */
package com.tuya.smart.transfer.lighting.api;

import java.util.List;

public interface OnChooseModeDevListener {

    void onNextClickListener(List<Object> selectDataList, boolean needCreateVirtualDevice);

}
