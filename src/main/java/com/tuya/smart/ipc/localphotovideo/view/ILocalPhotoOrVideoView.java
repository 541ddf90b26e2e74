/*
 * Declares how the album screen receives its rows of day titles and files.
 */
package com.tuya.smart.ipc.localphotovideo.view;

import com.tuya.smart.ipc.localphotovideo.bean.IMediaBean;

import java.util.ArrayList;

public interface ILocalPhotoOrVideoView {
    void updateData(ArrayList<IMediaBean> mediaBeans);
}
