/*
 * Declares the callback a view gets when one media file's deletion finishes.
 */
package com.tuya.smart.ipc.localphotovideo.view;

import com.tuya.smart.ipc.localphotovideo.bean.MediaBean;

public interface IAlbumContentView {
    void onDeleteMediaFinish(MediaBean mediaBean);
}
