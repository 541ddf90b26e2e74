/*
 * Draws ButtonItem rows as a plain TextView showing the item's button text, and forwards taps to
 * the screen listener as the item's id. No text color is set here, so the color comes from the
 * layout.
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
import com.tuya.smart.camera.uiview.adapter.item.ButtonItem;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

public class ButtonItemDelegate extends AdapterDelegate<List<IDisplayableItem>> {

    private LayoutInflater mInflater;
    private OnItemOperateListener mOnItemOperateListener;

    public ButtonItemDelegate(Context c, OnItemOperateListener listener) {
        mInflater = LayoutInflater.from(c);
        mOnItemOperateListener = listener;
    }

    @Override
    protected boolean isForViewType(@NonNull List<IDisplayableItem> items, int position) {
        return items.get(position) instanceof ButtonItem;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        // The cast holds only while the layout's root view is a TextView.
        TextView itemView = (TextView) mInflater.inflate(R.layout.camera_recycle_item_button, parent, false);
        return new ViewHolder(itemView, mOnItemOperateListener);
    }

    @Override
    protected void onBindViewHolder(@NonNull List<IDisplayableItem> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        ((ViewHolder) holder).update((ButtonItem) items.get(position));
    }

    private static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvButton;
        ButtonItem curItem;
        OnItemOperateListener mListener;

        public ViewHolder(TextView itemView, final OnItemOperateListener listener) {
            super(itemView);
            mListener = listener;
            tvButton = itemView;
            // Attached once per holder and reads curItem at click time, so after recycling to
            // another ButtonItem the new id is reported without registering again.
            tvButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ViewTrackerAgent.onClick(view);
                    // With no listener the tap is still recorded by ViewTrackerAgent but goes
                    // nowhere else.
                    if (mListener != null) {
                        mListener.onClick(curItem.getId());
                    }
                }
            });
        }

        public void update(ButtonItem item) {
            curItem = item;
            tvButton.setText(item.getBtText());
        }
    }
}
