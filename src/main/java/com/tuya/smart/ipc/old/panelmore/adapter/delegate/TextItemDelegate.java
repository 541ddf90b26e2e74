/*
 * Renders each TextItem as a single tappable TextView and reports taps through
 * OnItemOperateListener.onClick. The inflated layout root is itself the TextView, so the holder
 * uses it both as the item view and as the text target. update stores the item so the click
 * listener, set once per holder, reports the id of the item currently shown.
 */
package com.tuya.smart.ipc.old.panelmore.adapter.delegate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.camera.ui.old.R;
import com.tuya.smart.camera.uiview.adapter.CameraSettingAdapter.OnItemOperateListener;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.TextItem;

import java.util.List;

/**
 * @Description: 中间TextItem的Delegate
 */
public class TextItemDelegate extends AdapterDelegate<List<IDisplayableItem>> {
    private LayoutInflater mInflater;

    private OnItemOperateListener mOnItemOperateListener;

    public TextItemDelegate(Context context, OnItemOperateListener onItemOperateListener) {
        mInflater = LayoutInflater.from(context);
        this.mOnItemOperateListener = onItemOperateListener;
    }

    @Override
    protected boolean isForViewType(@NonNull List<IDisplayableItem> items, int position) {
        // Claims only TextItem positions, so the cast in onBindViewHolder holds.
        return items.get(position) instanceof TextItem;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup) {
        // The cast requires the layout's root view to be a TextView; a different root type would
        // throw ClassCastException here.
        TextView textView = (TextView) mInflater.inflate(R.layout.camera_recycle_item_text, viewGroup, false);
        return new ViewHolder(textView, mOnItemOperateListener);
    }

    @Override
    protected void onBindViewHolder(@NonNull List<IDisplayableItem> items, int position, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull List<Object> list) {
        ((ViewHolder) viewHolder).update((TextItem) items.get(position));
    }

    static private class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvButton;
        OnItemOperateListener mListener;
        /**
         * Replaced on every bind and read by the click listener when a tap arrives.
         */
        TextItem curItem;

        public ViewHolder(TextView textView, OnItemOperateListener listener) {
            super(textView);
            this.mListener = listener;
            tvButton = textView;
            // The listener is attached once per holder, and recycling only swaps curItem, so taps
            // always follow the current binding.
            tvButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tap is tracked first, then forwarded with the bound item's id when a
                    // listener was supplied.
                    ViewTrackerAgent.onClick(v);
                    if (mListener != null) {
                        mListener.onClick(curItem.getId());
                    }
                }
            });
        }

        public void update(TextItem item) {
            curItem = item;
            // The text comes from getBtText, not a title field.
            tvButton.setText(item.getBtText());
        }

    }

}
