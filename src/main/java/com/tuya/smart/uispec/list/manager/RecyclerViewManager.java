/*
 * Connects a RecyclerView to a new ListAdapter and serves as the IListView by forwarding delegate
 * reloads and data updates to that adapter. One of the init overloads must run first, because
 * reloadDelegates and updateDataNotify use the adapter it creates. The overload without delegates
 * registers none, so delegates must be added through reloadDelegates before any item has a
 * delegate to render it.
 */
package com.tuya.smart.uispec.list.manager;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.uispec.list.adapter.ListAdapter;
import com.tuya.smart.uispec.list.bean.IUIItemBean;
import com.tuya.smart.uispec.list.delegate.BaseUIDelegate;
import com.tuya.smart.uispec.list.view.IListView;

import java.util.List;

public class RecyclerViewManager implements IListView {
    private RecyclerView mRVList;
    private ListAdapter mAdapter;

    public void init(RecyclerView rvList, List<BaseUIDelegate> delegates) {
        this.mRVList = rvList;
        mAdapter = new ListAdapter();
        mAdapter.setDelegates(delegates);
        mRVList.setAdapter(mAdapter);
    }

    public void init(RecyclerView rvList, List<BaseUIDelegate> delegates, RecyclerView.LayoutManager manager){
        init(rvList, delegates);
        // The layout manager is set after the adapter, which the shorter overload has already
        // attached.
        mRVList.setLayoutManager(manager);
    }

    public void init(RecyclerView rvList, RecyclerView.LayoutManager manager) {
        this.mRVList = rvList;
        mAdapter = new ListAdapter();
        mRVList.setAdapter(mAdapter);
        mRVList.setLayoutManager(manager);
    }

    public void reloadDelegates(List<BaseUIDelegate> delegates) {
        mAdapter.reloadDelegates(delegates);
    }

    @Override
    public void updateDataNotify(List<IUIItemBean> uiItemBeans) {
        mAdapter.updateDataNotify(uiItemBeans);
    }

}
