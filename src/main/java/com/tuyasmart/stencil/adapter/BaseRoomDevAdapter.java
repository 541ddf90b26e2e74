package com.tuyasmart.stencil.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A pager with one device list a room (mRoomIds; -1 is all devices): each page is a RecyclerView whose
 * adapter the subclass makes for the room's id, kept in mAdapterMap by room id; the subclass filters
 * the devices of each room.
 */
public abstract class BaseRoomDevAdapter<T> extends PagerAdapter {
    protected Activity mContext;
    protected Map<Long, RecyclerView.Adapter> mAdapterMap = new HashMap<>();
    protected List<Long> mRoomIds = new ArrayList<>();

    public BaseRoomDevAdapter(Activity activity) {
        mContext = activity;
    }

    /** The rooms to page through; their lists are made anew. */
    public void setRoomIds(List<Long> roomIds) {
        mRoomIds = roomIds;
        mAdapterMap.clear();
        notifyDataSetChanged();
    }

    public abstract RecyclerView.Adapter generateListAdapter(int position, long roomId);

    public abstract List<T> filter(List<T> data, long roomId);

    public abstract void onDestroy();

    @Override
    public int getCount() {
        return mRoomIds.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        long roomId = mRoomIds.get(position);
        RecyclerView.Adapter adapter = mAdapterMap.get(roomId);
        if (adapter == null) {
            adapter = generateListAdapter(position, roomId);
            mAdapterMap.put(roomId, adapter);
        }
        RecyclerView list = new RecyclerView(mContext);
        list.setLayoutManager(new LinearLayoutManager(mContext));
        list.setAdapter(adapter);
        container.addView(list);
        return list;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
