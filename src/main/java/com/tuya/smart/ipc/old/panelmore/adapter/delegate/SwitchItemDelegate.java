/*
 * Renders each SwitchItem as a row with a title, a SwitchButton and position-dependent dividers,
 * and reports toggles to the OnItemOperateListener. onCreateViewHolder wires the switch listener
 * once per holder, and onBindViewHolder calls update, which stores the item and then draws
 * dividers, switch state and title. Because the listener reads the stored item, a toggle is
 * reported with the id of whatever item the holder currently shows.
 */
package com.tuya.smart.ipc.old.panelmore.adapter.delegate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.camera.ui.old.R;
import com.tuya.smart.camera.uiview.adapter.CameraSettingAdapter.OnItemOperateListener;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.SwitchItem;
import com.tuya.smart.uispecs.component.SwitchButton;

import java.util.List;

/**
 * @Description: 开关的Item
 */
public class SwitchItemDelegate extends AdapterDelegate<List<IDisplayableItem>> {
    /**
     * Built once from the constructor's context and reused for each row this delegate inflates.
     */
    LayoutInflater mInflater;
    private OnItemOperateListener mOnItemOperateListener;

    public SwitchItemDelegate(Context context, OnItemOperateListener onItemOperateListener) {
        mInflater = LayoutInflater.from(context);
        this.mOnItemOperateListener = onItemOperateListener;

    }

    @Override
    protected boolean isForViewType(@NonNull List<IDisplayableItem> items, int position) {
        // Claims only SwitchItem positions, which keeps the cast in onBindViewHolder valid.
        return items.get(position) instanceof SwitchItem;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup) {
        return new ViewHolder(mInflater.inflate(R.layout.camera_recycle_item_switch, viewGroup, false), mOnItemOperateListener);
    }

    @Override
    protected void onBindViewHolder(@NonNull List<IDisplayableItem> items, int position, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull List<Object> list) {
        ((ViewHolder) viewHolder).update((SwitchItem) items.get(position));
    }

    private static class ViewHolder extends RecyclerView.ViewHolder {
        View dividerStart;
        View dividerMid;
        View dividerEnd;
        SwitchButton mSwitchButton;
        TextView mTvTitle;
        /**
         * Null until the first bind; the checked-change listener drops changes while it is null.
         */
        SwitchItem mSwitchItem;
        OnItemOperateListener mOnItemOperateListener;

        public ViewHolder(@NonNull View itemView, OnItemOperateListener onItemOperateListener) {
            super(itemView);
            this.mOnItemOperateListener = onItemOperateListener;
            dividerStart = itemView.findViewById(R.id.menu_list_divider_start);
            dividerMid = itemView.findViewById(R.id.menu_list_divider_mid);
            dividerEnd = itemView.findViewById(R.id.menu_list_divider_end);

            mTvTitle = itemView.findViewById(R.id.menu_list_title);
            mSwitchButton = itemView.findViewById(R.id.sb_switch);

            // Each change is first tracked, then passed to onSwitched with the new checked value
            // and the bound item's id, but only when both a listener and a bound item exist.
            mSwitchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    ViewTrackerAgent.onCheckedChanged(buttonView, isChecked);
                    if (mOnItemOperateListener != null && mSwitchItem != null) {
                        mOnItemOperateListener.onSwitched(mSwitchItem.getId(), isChecked);
                    }

                }
            });

        }

        public void update(SwitchItem switchItem) {
            // The item is stored before the switch is set, so any callback during binding already
            // sees the new item rather than the previous one.
            this.mSwitchItem = switchItem;
            // Recycled holders keep their old visibility, so all dividers are hidden before the
            // position decides which ones to show.
            dividerStart.setVisibility(View.GONE);
            dividerMid.setVisibility(View.GONE);
            dividerEnd.setVisibility(View.GONE);
            // START shows the start divider, MIDDLE the middle one, END the middle and end ones;
            // any other value leaves all hidden.
            switch (switchItem.getLocate()) {
                case START:
                    dividerStart.setVisibility(View.VISIBLE);
                    break;
                case MIDDLE:
                    dividerMid.setVisibility(View.VISIBLE);
                    break;
                case END:
                    dividerMid.setVisibility(View.VISIBLE);
                    dividerEnd.setVisibility(View.VISIBLE);
                    break;
            }
            // Shows the item's stored open state through the button's setCheckedNoEvent call.
            mSwitchButton.setCheckedNoEvent(switchItem.isOpen());
            mTvTitle.setText(switchItem.getTitle());

        }

    }
}
