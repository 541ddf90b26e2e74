/*
 * Binds a device-category row. It shows the bean's name, always hides the red dot, shows beans
 * that are not enabled at half opacity, and forwards a tap anywhere on the row to the listener's
 * onItemClick.
 */
package com.tuya.smart.uispecs.component.controller;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.uispecs.R;

public class DeviceCategoryViewHolder extends RecyclerView.ViewHolder {
    private final TextView deviceNameTextView;
    private final View itemLayout;
    private final View redDotView;

    private CustomHierarchyAdapter.OnAreaClickListener clickListener;
    private Context mContext;

    public DeviceCategoryViewHolder(View itemView, Context context, CustomHierarchyAdapter.OnAreaClickListener listener) {
        super(itemView);
        this.clickListener = listener;
        this.mContext = context;
        deviceNameTextView = itemView.findViewById(R.id.menu_list_title);
        itemLayout = itemView.findViewById(R.id.menu_list_layout);
        redDotView = itemView.findViewById(R.id.iv_red_dot);
    }


    /**
     * The click handler is set again on every bind so it captures this row's current bean and
     * position. Dimmed, disabled rows still forward taps; only their opacity changes.
     */
    public void render(final HierarchyDataBean areaBean, final int position) {
        redDotView.setVisibility(View.GONE);
        deviceNameTextView.setText(areaBean.getName());
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                clickListener.onItemClick(areaBean, position);
            }
        });
        itemView.setAlpha(areaBean.isEnable() ? 1f : 0.5f);
    }

}
