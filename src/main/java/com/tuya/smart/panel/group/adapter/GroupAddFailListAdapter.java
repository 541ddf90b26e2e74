/*
 * Shows a list of devices in a RecyclerView, one row each with an icon, a name and a tip line.
 * Callers pass the list through setData, which copies the entries into the adapter's own list and
 * refreshes every row. onBindViewHolder then hands each entry to MyViewHolder.initData, which
 * fills the row's three views.
 */
package com.tuya.smart.panel.group.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.smart.lighting.sdk.bean.ComplexDeviceBean;
import com.tuya.smart.panel.R;

import java.util.ArrayList;

public class GroupAddFailListAdapter extends RecyclerView.Adapter {
    /**
     * Created empty in the constructor and only refilled in place by setData, so it is never null
     * and getItemCount returns 0 until data arrives.
     */
    private ArrayList<ComplexDeviceBean> datas;
    private Context mContext;
    private final LayoutInflater mInflater;

    public GroupAddFailListAdapter(Context mContext) {
        this.mContext = mContext;
        datas = new ArrayList<>();
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    /**
     * Clears before copying, so repeated calls replace the rows rather than append to them; a null
     * list throws from addAll.
     */
    public void setData(ArrayList<ComplexDeviceBean> datas) {
        this.datas.clear();
        this.datas.addAll(datas);
        this.notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.panel_group_add_device_fail, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ComplexDeviceBean itemBean = datas.get(position);
        // The cast holds because onCreateViewHolder only ever creates MyViewHolder instances.
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        myViewHolder.initData(itemBean);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView deviceIcon;
        private TextView device;
        private TextView tip;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            deviceIcon = itemView.findViewById(com.tuyasmart.stencil.R.id.iv_device_icon);
            device = itemView.findViewById(com.tuyasmart.stencil.R.id.tv_device);
            tip = itemView.findViewById(com.tuyasmart.stencil.R.id.tv_tip);

        }

        public void initData(ComplexDeviceBean complexDeviceBean) {
            // A null or empty URL falls back to the bundled default icon, so a recycled row never
            // keeps the previous device's image.
            if (complexDeviceBean.getIconUrl() != null && !complexDeviceBean.getIconUrl().isEmpty()) {
                deviceIcon.setImageURI(complexDeviceBean.getIconUrl());
            } else {
                deviceIcon.setImageResource(R.drawable.panel_default_device_icon);
            }
            device.setText(complexDeviceBean.getName());
            // Error type 45 gets its own tip string; every other value, including 0, shows the
            // generic abnormal-state text.
            if (complexDeviceBean.getErrorType() == 45) {
                tip.setText(mContext.getResources().getString(R.string.lighting_panel_device_group_count_full));
            } else {
                tip.setText(mContext.getResources().getString(R.string.state_abnormal));
            }

        }

    }
}
