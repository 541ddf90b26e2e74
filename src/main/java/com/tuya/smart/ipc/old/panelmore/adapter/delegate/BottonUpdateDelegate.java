/*
 * Draws ButtonUpdateItem rows as a single tappable TextView whose text color follows the item's
 * color value, and reports taps to the screen listener as the item's id. The holder keeps the last
 * bound item, so the click handler, installed once when the holder is created, reports whichever
 * row the holder currently shows.
 */
package com.tuya.smart.ipc.old.panelmore.adapter.delegate;

import android.content.Context;
import android.graphics.Color;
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
import com.tuya.smart.camera.uiview.adapter.item.ButtonUpdateItem;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

/**
 * DESC: 显示 ButtonUpdateItem 按钮项目
 */

public class BottonUpdateDelegate extends AdapterDelegate<List<IDisplayableItem>> {

    private LayoutInflater mInflater;
    private OnItemOperateListener mOnItemOperateListener;

    /**
     * Red, green and blue parts of the BLUE text color, giving Color.rgb(104, 140, 204).
     */
    private static final int BLUE_RED_VALUE = 104;//BLUE 文字颜色
    private static final int BLUE_GREEN_VALUE = 140;
    private static final int BULE_BLUE_VALUE = 204;

    public BottonUpdateDelegate(Context c, OnItemOperateListener listener) {
        mInflater = LayoutInflater.from(c);
        mOnItemOperateListener = listener;
    }

    @Override
    protected boolean isForViewType(@NonNull List<IDisplayableItem> items, int position) {
        return items.get(position) instanceof ButtonUpdateItem;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        // The layout's root must itself be a TextView, since it is cast directly and used as the
        // button.
        TextView itemView = (TextView) mInflater.inflate(R.layout.camera_recycle_item_btn_update, parent, false);
        return new ViewHolder(itemView, mOnItemOperateListener);
    }

    @Override
    protected void onBindViewHolder(@NonNull List<IDisplayableItem> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        ((ViewHolder) holder).update((ButtonUpdateItem) items.get(position));
    }



    private static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvButton;
        ButtonUpdateItem curItem;
        OnItemOperateListener mListener;

        public ViewHolder(TextView itemView, final OnItemOperateListener listener) {
            super(itemView);
            mListener = listener;
            tvButton = itemView;
            tvButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ViewTrackerAgent.onClick(view);
                    if (mListener != null) {
                        // curItem is set by update when the row is bound, so the id reported is
                        // that of the item now shown, not the one present when the holder was
                        // created.
                        mListener.onClick(curItem.getId());
                    }
                }
            });
        }

        public void update(ButtonUpdateItem item) {
            curItem = item;
            // Colors other than BLUE and BLACK leave the text color untouched, so a recycled
            // holder last bound to a BLUE item keeps blue text.
            switch (item.getColor()) {
                case BLUE:
                    tvButton.setTextColor(Color.rgb(BLUE_RED_VALUE,BLUE_GREEN_VALUE,BULE_BLUE_VALUE));
                    break;
                case BLACK:
                    tvButton.setTextColor(Color.BLACK);
                    break;
                default:
                    break;
            }
            tvButton.setText(item.getBtText());
        }
    }
}
