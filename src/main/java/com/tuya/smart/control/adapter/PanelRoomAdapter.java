/*
 * Supplies the room pages of a BaseRoomDevAdapter, whose generateListAdapter creates one
 * PanelDeviceListAdapter per room id. Each new list adapter receives the click listener stored at
 * that moment, so setOnItemClickListener must be called before pages are generated for the
 * listener to reach them. filter decides which PanelDeviceBean entries belong to a room; it never
 * returns an empty list because it inserts a single bean with devId "-1" when nothing matches.
 */
package com.tuya.smart.control.adapter;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.control.bean.PanelDeviceBean;
import com.tuyasmart.stencil.adapter.BaseRoomDevAdapter;

import java.util.ArrayList;
import java.util.List;

public class PanelRoomAdapter extends BaseRoomDevAdapter<PanelDeviceBean> {
    /**
     * Refers only to the most recently generated list adapter.
     */
    private PanelDeviceListAdapter mSceneDeviceListAdapter;

    /**
     * Entries are only added here; nothing in this class removes them.
     */
    private List<PanelDeviceListAdapter> sceneDeviceAdapters = new ArrayList<>();

    private PanelDeviceListAdapter.OnItemClickListener mListener;

    public PanelRoomAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public RecyclerView.Adapter generateListAdapter(int position, long roomId) {
            // A listener set after this call is not passed to adapters already created.
            mSceneDeviceListAdapter = new PanelDeviceListAdapter(mContext, roomId);
            if (mListener != null) {
                mSceneDeviceListAdapter.setOnItemClickListener(mListener);
            }
            sceneDeviceAdapters.add(mSceneDeviceListAdapter);
            return mSceneDeviceListAdapter;
    }


    public void setOnItemClickListener(PanelDeviceListAdapter.OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public List<PanelDeviceBean> filter(List<PanelDeviceBean> data, long roomId) {
        // For roomId -1 the incoming list itself is returned and, when empty, gets the "-1" bean
        // added to it, so the caller's list is changed.
        if (roomId == -1){
            if (data.isEmpty()){
                PanelDeviceBean panelDeviceBean = new PanelDeviceBean();
                panelDeviceBean.setDevId("-1");
                data.add(panelDeviceBean);
            }
            return  data;
        }else {
            List<PanelDeviceBean> ret = new ArrayList<>();
            for (PanelDeviceBean panelDeviceBean : data) {
                // Example: for roomId 5, a bean whose room list is [5, 7] is kept and one with [7]
                // is dropped.
                if (panelDeviceBean.getRoomBelongList().contains(roomId)){
                    ret.add(panelDeviceBean);
                }
            }
            if (ret.isEmpty()){
                PanelDeviceBean panelDeviceBean = new PanelDeviceBean();
                panelDeviceBean.setDevId("-1");
                ret.add(panelDeviceBean);
            }
            return  ret;
        }
    }

    @Override
    public void onDestroy() {
    }
}
