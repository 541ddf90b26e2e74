/*
 * Room-tabbed device picker for sharing. For each room id it builds a ShareDevListAdapter, and
 * filter narrows the beans to those in that room. Item clicks go straight back to the hosting
 * AddShareDevicesActivity, which updates that device's share status. onDestroy passes teardown on
 * to every child adapter held in the base class's adapter map.
 */
package com.tuya.smart.sharedevice.adapter;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.sharedevice.bean.ShareDeviceUIBean;
import com.tuya.smart.sharedevice.ui.AddShareDevicesActivity;
import com.tuyasmart.stencil.adapter.BaseRoomDevAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ShareRoomAdapter extends BaseRoomDevAdapter<ShareDeviceUIBean> {

    /**
     * Filled with one style name in the constructor; no other shown code reads it.
     */
    private List<String> mStyleNamleList = new ArrayList<>();

    public ShareRoomAdapter(Activity context) {
        super(context);
        mStyleNamleList.add("share_device_list.mist");
    }

    @Override
    public void onDestroy() {
        // Every value in the map is cast to ShareDevListAdapter, which holds because
        // generateListAdapter only ever produces that type.
        if (!mAdapterMap.isEmpty()) {
            Iterator<Map.Entry<Long, RecyclerView.Adapter>> iterator = mAdapterMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Long, RecyclerView.Adapter> entry = iterator.next();
                ((ShareDevListAdapter) entry.getValue()).onDestroy();
            }
        }
    }

    @Override
    public RecyclerView.Adapter<ShareDevListAdapter.SharedDeviceViewHolder> generateListAdapter(int layoutStyle, final long mCurrentId) {
        // The item-click callback casts mContext to AddShareDevicesActivity, so this adapter must
        // be built with that activity or the first click throws ClassCastException.
        ShareDevListAdapter adapter = new ShareDevListAdapter(mContext, mCurrentId);
        adapter.setOnItemClickListener(new ShareDevListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, ShareDeviceUIBean bean) {
                ((AddShareDevicesActivity) mContext).updateDeviceShareStatus(bean);

            }
        });
        return adapter;
    }

    @Override
    public List<ShareDeviceUIBean> filter(List<ShareDeviceUIBean> shareDeviceUIBeanArrayList, long mCurrentId) {
        // An id of -1 means no room filter: the caller's list is returned as is, not copied.
        if (mCurrentId == -1)
            return shareDeviceUIBeanArrayList;
        List<ShareDeviceUIBean> list = new ArrayList<>();
        for (ShareDeviceUIBean bean : shareDeviceUIBeanArrayList) {
            // A bean is kept when its room list holds this id. For example, room 7 keeps a bean in
            // rooms [3, 7] and drops one in rooms [3].
            if (bean.getRoomBelongList().contains(mCurrentId)) {
                list.add(bean);
            }

        }
        return list;
    }
}
