/*
 * Builds the talk-mode settings list for one device and routes user operations to its single
 * FuncTalkModeChoose entry, which is given MSG_UPDATE_LIST_TALK and the shared handler to report
 * back on. The chosen mode itself is stored per device in shared preferences under "callmode".
 */
package com.tuya.smart.ipc.old.panelmore.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.camera.utils.SharedPreferencesUtil;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.ipc.old.panelmore.func.FuncTalkModeChoose;
import com.tuya.smart.camera.base.func.ICameraFunc;

import java.util.ArrayList;
import java.util.List;

public class TalkModeModel extends BasePanelMoreModel implements ITalkModeModel {
    public static final int MSG_TALK_MODE1 = 3001;
    public static final int MSG_TALK_MODE2 = 3002;
    public static final int MSG_UPDATE_LIST_TALK = 3003;

    /**
     * Funcs are registered once, in the constructor; their order sets both display order and which
     * func matches first in onOperate.
     */
    private List<ICameraFunc> mFuncList = new ArrayList<>();
    /**
     * One list instance is reused and rebuilt on every getListShowData call, so callers all hold
     * the same object.
     */
    private List<IDisplayableItem> mData = new ArrayList<>();

    public TalkModeModel(Context context, SafeHandler handler, String devId) {
        super(context, devId, handler);
        initAllFuncList();
    }

    private void initAllFuncList() {
        mFuncList.add(new FuncTalkModeChoose(MSG_UPDATE_LIST_TALK, mContext, getDevId()));
    }

    @Override
    public void updateDuplex(int talkMode) {
        // Preferences are scoped by device id, so each camera keeps its own call mode value.
        SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(mContext, getDevId());
        sharedPreferencesUtil.putIntValue("callmode", talkMode);
    }

    private void initList() {
        mData.clear();
        for (ICameraFunc func : mFuncList) {
            if (func.isSupport()) {
                mData.addAll(func.getDisplayableItemClassType(mContext));
            }
        }
    }

    @Override
    public List<IDisplayableItem> getListShowData() {
        // Rebuilt on each call so that a change in any func's isSupport result shows up.
        initList();
        return mData;
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE operateType, boolean checked) {
        for (ICameraFunc func : mFuncList) {
            // The prefix test lets an item id that extends a func id with a suffix reach that
            // func; the first match handles it and the loop stops.
            if (func.getId().equals(id) || id.startsWith(func.getId())) {
                func.onOperate(id, operateType, checked, mHandler);
                break;
            }
        }
    }
}
