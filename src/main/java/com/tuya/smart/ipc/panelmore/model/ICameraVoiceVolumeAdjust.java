package com.tuya.smart.ipc.panelmore.model;

import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import java.util.List;

/**
 * The model of the speaker volume and microphone screen.
 */
public interface ICameraVoiceVolumeAdjust extends IPanelMoreModel {

    void onOperateClickItem(String funcId);

    void onProgressChanged(String funcId, int progress);

    List<IDisplayableItem> getListShowData();
}
