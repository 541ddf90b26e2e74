/*
 * Draws CheckItem rows with a title, a check mark and group dividers, and reports row taps to the
 * screen listener as a checked-state request. The mark is drawn only from the item during update,
 * so a tap changes nothing on screen until the screen changes the item and the list is rebound.
 */
package com.tuya.smart.ipc.old.panelmore.adapter.delegate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.camera.ui.old.R;
import com.tuya.smart.camera.uiview.adapter.CameraSettingAdapter.OnItemOperateListener;
import com.tuya.smart.camera.uiview.adapter.item.CheckItem;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.utils.ViewUtils;

import java.util.List;

public class CheckItemDelegate extends AdapterDelegate<List<IDisplayableItem>> {

    LayoutInflater mInflater;
    private OnItemOperateListener mOnItemOperateListener;

    public CheckItemDelegate(Context c, OnItemOperateListener listener) {
        mInflater = LayoutInflater.from(c);
        mOnItemOperateListener = listener;
    }


    @Override
    protected boolean isForViewType(@NonNull List<IDisplayableItem> items, int position) {
        return items.get(position) instanceof CheckItem;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new ViewHolder(mInflater.inflate
                (R.layout.camera_recycle_item_checkable, parent, false), mOnItemOperateListener);
    }

    @Override
    protected void onBindViewHolder(@NonNull List<IDisplayableItem> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        ((ViewHolder) holder).update((CheckItem) items.get(position));
    }

    private static class ViewHolder extends RecyclerView.ViewHolder {
        View dividerStart;
        View dividerMid;
        View dividerEnd;

        TextView mTvTitle;
        ImageView mIvChecked;
        CheckItem mCheckItem;
        OnItemOperateListener mOnItemOperateListener;

        public ViewHolder(View itemView, final OnItemOperateListener listener) {
            super(itemView);
            mOnItemOperateListener = listener;
            dividerStart = itemView.findViewById(R.id.menu_list_divider_start);
            dividerMid = itemView.findViewById(R.id.menu_list_divider_mid);
            dividerEnd = itemView.findViewById(R.id.menu_list_divider_end);
            mTvTitle = itemView.findViewById(R.id.menu_list_title);
            mIvChecked = itemView.findViewById(R.id.iv_checked);

            // Clicking the row requests the opposite of the current checked state
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ViewTrackerAgent.onClick(view);
                    // Taps before the first update, or with no listener, are tracked and then
                    // dropped. Example: a bound item whose isChecked() is true produces
                    // onChecked(id, false).
                    if (mOnItemOperateListener == null || mCheckItem == null) {
                        return;
                    }
                    mOnItemOperateListener.onChecked(mCheckItem.getId(), !mCheckItem.isChecked());
                }
            });
        }

        public void update(CheckItem item) {
            mCheckItem = item;
            // Reset before choosing, because a recycled holder would otherwise keep dividers from
            // its previous item.
            dividerStart.setVisibility(View.GONE);
            dividerMid.setVisibility(View.GONE);
            dividerEnd.setVisibility(View.GONE);

            // Same mapping as the other setting rows: START shows the start divider, MIDDLE the
            // middle one, END the middle and end ones together.
            switch (item.getLocate()) {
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
                default:
                    break;
            }

            // Both branches set the mark on every bind, so a recycled holder cannot keep the mark
            // of the item it showed before.
            if (item.isChecked()) {
                ViewUtils.setViewVisible(mIvChecked);
            } else {
                ViewUtils.setViewInvisible(mIvChecked);
            }
            mTvTitle.setText(item.getTitle());
        }
    }
}
