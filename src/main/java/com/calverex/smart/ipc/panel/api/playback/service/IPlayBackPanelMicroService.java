/*
 * Looks up a playback presenter and a playback model by String tag, each returned inside a
 * Response.
 */
package com.calverex.smart.ipc.panel.api.playback.service;

import com.calverex.smart.ipc.panel.api.base.mircoservice.Response;
import com.calverex.smart.ipc.panel.api.playback.contract.IPlayBackModel;
import com.calverex.smart.ipc.panel.api.playback.contract.IPlayBackPresenter;

public interface IPlayBackPanelMicroService {
    Response<IPlayBackPresenter> getPresenter(String tag);

    Response<IPlayBackModel> getModel(String tag);
}
