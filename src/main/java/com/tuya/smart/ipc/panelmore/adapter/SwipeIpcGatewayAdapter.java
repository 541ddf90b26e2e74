/*
 * RecyclerView adapter that lists gateway devices as rows with an icon and a name.
 * updateDeviceList replaces the adapter's own list, and onBindViewHolder and getItemCount read
 * from it. getDevice lets click handlers map a position back to its DeviceBean. SwipeViewHolder
 * caches the two row views looked up once per inflated row.
 */
package com.tuya.smart.ipc.panelmore.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.drawee.view.DecryptImageView;
import com.tuya.smart.ipc.camera.ui.R;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

public class SwipeIpcGatewayAdapter extends RecyclerView.Adapter<SwipeIpcGatewayAdapter.SwipeViewHolder> {

    /**
     * Owned by the adapter and never handed out, so outside lists can change without affecting the
     * rows shown.
     */
    private final ArrayList<DeviceBean> dataList;
    private final LayoutInflater mInflater;

    public SwipeIpcGatewayAdapter(Context context) {
        dataList = new ArrayList<>();
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Copies the given entries into the internal list but sends no change notification, so the
     * caller must notify the adapter afterwards for the rows to refresh; a null list throws from
     * addAll after the old entries are cleared.
     */
    public void updateDeviceList(List<DeviceBean> beanList) {
        dataList.clear();
        dataList.addAll(beanList);
    }

    @Override
    public SwipeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passes false for attachToRoot because RecyclerView attaches the row view itself.
        return new SwipeViewHolder(mInflater.inflate(R.layout.camera_gateway_sublist_item, parent, false));
    }

    @Override
    public void onBindViewHolder(SwipeViewHolder holder, int position) {
        DeviceBean deviceBean = dataList.get(position);
        // Null entries still count in getItemCount, but their row views are left without new icon
        // or text.
        if (deviceBean == null) {
            return;
        }
        holder.mIconIv.setImageURI(deviceBean.getIconUrl());
        holder.mLeftView.setText(deviceBean.getName());

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Out-of-range positions give null instead of throwing; for example, with 3 devices both -1
     * and 3 return null, so callers must check the result.
     */
    public DeviceBean getDevice(int position) {
        if (position < 0 || position >= dataList.size()) {
            return null;
        }
        return dataList.get(position);
    }

    static class SwipeViewHolder extends RecyclerView.ViewHolder {
        private final DecryptImageView mIconIv;
        private final TextView mLeftView;

        public SwipeViewHolder(View itemView) {
            super(itemView);
            mIconIv = (DecryptImageView) itemView.findViewById(R.id.iv_icon);
            mLeftView = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }
}
