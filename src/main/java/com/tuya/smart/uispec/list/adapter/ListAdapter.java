/*
 * Extends the adapterdelegates ListDelegationAdapter to show a list of IUIItemBean items. It keeps
 * its own record of the BaseUIDelegate objects it registered so that they can later be removed
 * from the delegates manager and replaced.
 */
package com.tuya.smart.uispec.list.adapter;

import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter;
import com.tuya.smart.uispec.list.bean.IUIItemBean;
import com.tuya.smart.uispec.list.delegate.BaseUIDelegate;

import java.util.ArrayList;
import java.util.List;

public class ListAdapter extends ListDelegationAdapter<List<IUIItemBean>> {

    private List<BaseUIDelegate> mDelegates = new ArrayList<>();

    public ListAdapter() {
    }

    public void setDelegates(List<BaseUIDelegate> delegates) {
        this.mDelegates.addAll(delegates);
        for (BaseUIDelegate delegate : mDelegates) {
            delegatesManager.addDelegate(delegate);
        }
    }

    /**
     * 重置所有代理
     */
    public void reloadDelegates(List<BaseUIDelegate> delegates) {
        // Every recorded delegate is removed from the manager before the record is cleared, so
        // afterwards the manager holds only the new list.
        for (BaseUIDelegate delegate : mDelegates) {
            delegatesManager.removeDelegate(delegate);
        }
        mDelegates.clear();
        setDelegates(delegates);
    }

    public void updateDataNotify(List<IUIItemBean> uiItemBeans) {
        setItems(uiItemBeans);
        // A full refresh: every visible row is rebound after the item list is replaced.
        notifyDataSetChanged();
    }
}
