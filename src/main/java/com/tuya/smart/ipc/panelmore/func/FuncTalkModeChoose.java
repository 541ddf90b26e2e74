/*
 * Builds the talk-mode section of a settings list and turns a tapped row back into a mode number.
 * The list holds a main title row, then one check row for each talk mode (SINGLE, then DOUBLE). A
 * row is checked when its talk value equals the "callmode" integer stored in this device's shared
 * preferences. Each row id is getId() followed by the talk value. onOperate strips the prefix off
 * that id, parses the rest as an int and posts it to the caller's Handler.
 */
package com.tuya.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.tuya.smart.camera.base.func.DevFunc;
import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.devicecontrol.mode.TalkModemode;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.camera.utils.SharedPreferencesUtil;
import com.tuya.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 对讲模式选择
 */
public class FuncTalkModeChoose extends DevFunc {

    /**
     * Value put in Message.what by onOperate, so the receiving Handler must compare against this
     * same constant.
     */
    public static final int MSG_FUN_TALK_UPDATE = 11111;
    private static final String TAG = FuncTalkModeChoose.class.getSimpleName();
    private Context mContext;
    private String mDevId;

    /**
     * The stored context is used for the title string and the preferences, while the context
     * passed to getDisplayableItemClassType resolves the row strings.
     */
    public FuncTalkModeChoose(int nameResId, Context mContext, String mDevId) {
        super(nameResId);
        this.mContext = mContext;
        this.mDevId = mDevId;
    }

    @Override
    public String getId() {
        return FuncTalkModeChoose.TAG;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> items = new ArrayList<>();
        IDisplayableItem comItem = DelegateUtil.generateMainTitleItem(getId(), mContext.getResources().getString(R.string.ipc_basic_talkmode_txt));
        items.add(comItem);
        String[] titles = {context.getString(R.string.ipc_basic_talkmode_two), context.getString(R.string.ipc_basic_talkmode_one)};
        String[] describes = {context.getString(R.string.ipc_basic_talkmode_two_tips), context.getString(R.string.ipc_basic_talkmode_one_tips)};
        TalkModemode[] TalkModemodes = {TalkModemode.DOUBLE, TalkModemode.SINGLE};
        NormaItem.LOCATE[] locates = {NormaItem.LOCATE.START, NormaItem.LOCATE.END};
        // The default of -1 means that when nothing is stored, no row is checked unless a talk
        // value is itself -1.
        int mode = new SharedPreferencesUtil(mContext, mDevId).getIntValue("callmode", -1);
        // The loop runs backwards, so index 1 (SINGLE, LOCATE.END) is added right after the title
        // and index 0 (DOUBLE, LOCATE.START) comes last.
        for (int i = titles.length - 1; i >= 0; i--) {
            // The id suffix is the talk value, so onOperate can recover it: TAG is the simple
            // class name, and a value of 2 would give "FuncTalkModeChoose2".
            IDisplayableItem item = DelegateUtil.generateCheckItem(getId() + TalkModemodes[i].getTalkValue(),
                    titles[i],describes[i],
                    locates[i],
                    TalkModemodes[i].getTalkValue()==mode);

            items.add(item);
        }
        return items;
    }

    @Override
    public void onOperate(String functionId, ICameraFunc.OPERATE_TYPE operateType, boolean enable, Handler handler) {
        // This relies on the id format built above; a suffix that is not an integer makes
        // Integer.parseInt throw NumberFormatException.
        String typeStr = functionId.substring(getId().length(), functionId.length());
        Message msg = new Message();
        msg.what = MSG_FUN_TALK_UPDATE;
        msg.obj = Integer.parseInt(typeStr);
        handler.sendMessage(msg);
    }

    @Override
    public int getNameResId() {
        // Returns 0 whatever resource id was given to the constructor.
        return 0;
    }

    @Override
    public boolean isSupport() {
        return true;
    }
}
