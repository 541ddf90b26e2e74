/*
 * Hands device and group menu lists and an icon-support flag from DevBaseInfoSource to callbacks.
 */
package com.tuya.smart.panel.usecase.panelmore.data;

import android.content.Context;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.panel.usecase.panelmore.data.source.DevBaseInfoSource;
import com.tuyasmart.stencil.bean.MenuBean;

import java.util.List;

public class DevBaseInfoRepositoryImpl {

    private Context mContext;
    private DevBaseInfoSource devBaseInfoSource;

    private final String JSON_FILE = "configList.json";
    private final String JSON_LOCATION = "devBaseInfo";

    /**
     * Must be called before any getter, because the source is created here and the getters
     * dereference it without a null check.
     */
    public void init(Context mContext) {
        this.devBaseInfoSource = new DevBaseInfoSource(mContext);
    }

    /**
     * Calls onSuccess at once on the caller's thread. If the source throws, the exception goes to
     * the caller, not the callback.
     */
    public void getDevMenuList(String devId, boolean isOnline, ITuyaResultCallback<List<MenuBean>> listener) {
       listener.onSuccess(devBaseInfoSource.getDevMenuList(devId, isOnline));
    }

    public void getGroupMenuList(long groupId, boolean isOnline, ITuyaResultCallback<List<MenuBean>> listener) {
        listener.onSuccess(devBaseInfoSource.getGroupMenuList(groupId, isOnline));
    }

    public void isShowSupportIcon(ITuyaResultCallback<Boolean> listener) {
        listener.onSuccess(devBaseInfoSource.getIsSupportIcon());
    }

}
