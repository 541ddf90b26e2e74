/*
 * Declares an abstract MicroService that subclasses implement, with every call keyed by a device
 * id. The boolean checks answer directly. The update-state check and the third-control lookup
 * return void and deliver their results through ITinyBusinessResultCallback.
 */
package com.calverex.device.tiny.business.plug.api;

import android.content.Context;

import com.calverex.device.tiny.business.plug.api.bean.ThirdControlBean;
import com.calverex.device.tiny.business.plug.api.callback.ITinyBusinessResultCallback;
import com.calverex.device.tiny.business.plug.api.callback.UpdateViewCallback;
import com.calverex.smart.api.service.MicroService;

import java.util.List;

public abstract class AbsDevTinyBusinessService extends MicroService {
    public abstract boolean canOpenPanel(Context context, String devId);

    public abstract void checkUpdateState(Context context, String devId, UpdateViewCallback updateViewCallback, ITinyBusinessResultCallback<Boolean> callback);

    /**
     * Returns nothing directly, so the list of ThirdControlBean items reaches the caller only
     * through the callback.
     */
    public abstract void getThirdControls(String devId, ITinyBusinessResultCallback<List<ThirdControlBean>> callback);

    public abstract boolean isDeviceSupported(Context context, String devId);

    public abstract void openUpdateView(Context context, String devId, UpdateViewCallback updateViewCallback);

    public abstract void prepareDevice(Context context, String devId);
}
