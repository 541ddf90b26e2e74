/*
 * Builds the list adapter used by the setting screens by registering one adapter delegate per row
 * item class, all sharing the screen's context and listener. For each position the delegation
 * library asks the registered delegates whether they handle the item. Each delegate here decides
 * with an instanceof check on the item class, so every item placed in the list must be of a class
 * one of them accepts.
 */
package com.tuya.smart.ipc.old.panelmore.adapter;

import android.content.Context;

import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter;
import com.tuya.smart.camera.uiview.adapter.CameraSettingAdapter.OnItemOperateListener;
import com.tuya.smart.ipc.old.panelmore.adapter.delegate.BottonUpdateDelegate;
import com.tuya.smart.ipc.old.panelmore.adapter.delegate.ButtonItemDelegate;
import com.tuya.smart.ipc.old.panelmore.adapter.delegate.ButtonMessageDelegate;
import com.tuya.smart.ipc.old.panelmore.adapter.delegate.CheckItemDelegate;
import com.tuya.smart.ipc.old.panelmore.adapter.delegate.ClickStatusItemDelegate;
import com.tuya.smart.ipc.old.panelmore.adapter.delegate.SeekBarItemDelegate;
import com.tuya.smart.ipc.old.panelmore.adapter.delegate.SpaceItemDelegate;
import com.tuya.smart.ipc.old.panelmore.adapter.delegate.SwitchItemDelegate;
import com.tuya.smart.ipc.old.panelmore.adapter.delegate.TextItemDelegate;
import com.tuya.smart.ipc.old.panelmore.adapter.delegate.TitleItemDelegate;
import com.tuya.smart.ipc.old.panelmore.adapter.delegate.UpdatingDelegate;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

public class CameraSettingCommonRecycleAdapter extends ListDelegationAdapter<List<IDisplayableItem>> {
    public CameraSettingCommonRecycleAdapter(Context context, OnItemOperateListener listener) {

        // The library assigns view type numbers in registration order, so reordering these lines
        // changes the numbers but not which delegate draws a row. UpdatingDelegate,
        // SpaceItemDelegate and TitleItemDelegate are built without the listener, so they have
        // nothing to report taps to.
        delegatesManager.addDelegate(new ClickStatusItemDelegate(context, listener));
        delegatesManager.addDelegate(new CheckItemDelegate(context, listener));
        delegatesManager.addDelegate(new ButtonMessageDelegate(context, listener));
        delegatesManager.addDelegate(new UpdatingDelegate(context));
        delegatesManager.addDelegate(new BottonUpdateDelegate(context,listener));
        delegatesManager.addDelegate(new SpaceItemDelegate(context));
        delegatesManager.addDelegate(new SwitchItemDelegate(context, listener));
        delegatesManager.addDelegate(new TitleItemDelegate(context));
        delegatesManager.addDelegate(new ButtonItemDelegate(context, listener));
        delegatesManager.addDelegate(new TextItemDelegate(context, listener));
        //SeekBar
        delegatesManager.addDelegate(new SeekBarItemDelegate(context, listener));
    }
}
