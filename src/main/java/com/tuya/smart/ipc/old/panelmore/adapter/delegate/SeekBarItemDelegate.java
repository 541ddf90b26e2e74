/*
 * Renders each SeekBarItem as a row holding one TouchSeekBar and forwards the user's changes to
 * the OnItemOperateListener. onCreateViewHolder inflates the row and wires the listener once per
 * holder, and onBindViewHolder hands the current item to update. The holder keeps that item, so a
 * progress change is reported with the id of whatever item the holder shows at that moment.
 */
package com.tuya.smart.ipc.old.panelmore.adapter.delegate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.camera.ui.old.R;
import com.tuya.smart.camera.uiview.adapter.CameraSettingAdapter.OnItemOperateListener;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.SeekBarItem;
import com.tuya.smart.ipc.old.panelmore.widget.TouchSeekBar;

import java.util.List;

/**
 * Description : 拖动条item <br/>
 */
public class SeekBarItemDelegate extends AdapterDelegate<List<IDisplayableItem>> {
    private LayoutInflater mInflater;
    private OnItemOperateListener mOnItemOperateListener;

    public SeekBarItemDelegate(Context context,OnItemOperateListener onItemOperateListener) {
        mInflater = LayoutInflater.from(context);
        this.mOnItemOperateListener = onItemOperateListener;
    }

    @Override
    protected boolean isForViewType(@NonNull List<IDisplayableItem> items, int position) {
        // Routes only SeekBarItem positions here, which keeps the cast in onBindViewHolder valid.
        return items.get(position) instanceof SeekBarItem;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup) {
        return new ViewHolder(mInflater.inflate(R.layout.camera_recycle_item_seek_bar, viewGroup, false),mOnItemOperateListener);
    }

    @Override
    protected void onBindViewHolder(@NonNull List<IDisplayableItem> items, int position, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull List<Object> list) {
        ((ViewHolder) viewHolder).update((SeekBarItem) items.get(position));
    }

    static private class ViewHolder extends RecyclerView.ViewHolder {
        TouchSeekBar mSeekBar;
        OnItemOperateListener mOnItemOperateListener;
        /**
         * Replaced on every bind; the progress listener reads it when a change arrives, not when
         * the listener is created.
         */
        SeekBarItem mItem;

        public ViewHolder(@NonNull View itemView, OnItemOperateListener onItemOperateListener) {
            super(itemView);
            this.mOnItemOperateListener = onItemOperateListener;

            mSeekBar = itemView.findViewById(R.id.camera_ring_volume_seekBar);
            // Each change is logged and then forwarded with the raw progress and the bound item's
            // id, so after a recycled holder is rebound, later changes go to the new item.
            mSeekBar.setOnProgressChangedListener(new TouchSeekBar.OnProgressChangedListener() {
                @Override
                public void onProgressChanged(View v, int progress) {
                    L.d("onProgressChanged", "progress " + progress);
                    mOnItemOperateListener.onProgressChanged(mItem.getId(), progress);
                }
            });

        }

        public void update(SeekBarItem item) {
            this.mItem = item;
            // Sets the bar to the item's stored progress on every bind, overwriting what the
            // previous item left.
            mSeekBar.setProgress(item.getProgress());
        }

    }

}
