/*
 * Draws ButtonMessageItem rows: a title, a subtitle with an optional arrow, a status view and
 * group dividers. Tapping the row sends onClick with the item id, and tapping the status view
 * sends onChecked with true. Both handlers are installed in the holder's constructor and read the
 * item stored by the latest update, so they follow the holder as it is recycled between items.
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
import com.tuya.smart.camera.utils.AppUtils;
import com.tuya.smart.camera.uiview.adapter.CameraSettingAdapter.OnItemOperateListener;
import com.tuya.smart.camera.uiview.adapter.item.ButtonMessageItem;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.utils.ViewUtils;

import java.util.List;

public class ButtonMessageDelegate extends AdapterDelegate<List<IDisplayableItem>> {


    private LayoutInflater mInflater;
    private OnItemOperateListener mOnItemOperateListener;

    public ButtonMessageDelegate(Context c, OnItemOperateListener listener) {
        mInflater = LayoutInflater.from(c);
        mOnItemOperateListener = listener;
    }

    @Override
    protected boolean isForViewType(@NonNull List<IDisplayableItem> items, int position) {
        return items.get(position) instanceof ButtonMessageItem;
    }

    @Override
    protected void onBindViewHolder(@NonNull List<IDisplayableItem> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        ((ViewHolder) holder).update((ButtonMessageItem) items.get(position));
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new ViewHolder(mInflater.inflate
                (R.layout.camera_recycle_item_message_clickable, parent, false), mOnItemOperateListener);
    }

    private static class ViewHolder extends RecyclerView.ViewHolder {
        View dividerStart;
        View dividerMid;
        View dividerEnd;

        TextView mIvCheck;
        TextView mTvTitle;
        TextView mTvSubTitle;
        private ButtonMessageItem mbtnMessageitem;
        private OnItemOperateListener mOnItemOperateListener;

        public ViewHolder(View itemView, final OnItemOperateListener listener) {
            super(itemView);
            mOnItemOperateListener = listener;
            dividerStart = itemView.findViewById(R.id.menu_list_divider_start);
            dividerMid = itemView.findViewById(R.id.menu_list_divider_mid);
            dividerEnd = itemView.findViewById(R.id.menu_list_divider_end);

            // The menu_tv_status view; its visibility and selected state are driven by the item's
            // check status in update.
            mIvCheck = itemView.findViewById(R.id.menu_tv_status);
            mTvTitle = itemView.findViewById(R.id.menu_list_title);
            mTvSubTitle = itemView.findViewById(R.id.menu_list_sub_title);

            mIvCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    // The status view reports only when the bound item's status is OFF, and then
                    // always asks for checked = true; taps with status NONE or ON, with no item
                    // bound yet, or with no listener are dropped after tracking.
                    if (mbtnMessageitem == null || mOnItemOperateListener == null
                            ||mbtnMessageitem.getCheckStatus() != ButtonMessageItem.CHECK_STATUS.OFF) {
                        return;
                    }
                    mOnItemOperateListener.onChecked(mbtnMessageitem.getId(), true);
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ViewTrackerAgent.onClick(view);
                    // Rows whose item is not clickable swallow the tap once it has been tracked.
                    if (mbtnMessageitem == null || !mbtnMessageitem.isClickable()
                            || mOnItemOperateListener == null) {
                        return;
                    }
                    mOnItemOperateListener.onClick(mbtnMessageitem.getId());
                }
            });
        }

        public void update(ButtonMessageItem item) {
            mbtnMessageitem = item;
            // All three dividers are hidden first because holders are recycled; without this a row
            // could keep dividers from the item it showed before.
            dividerStart.setVisibility(View.GONE);
            dividerMid.setVisibility(View.GONE);
            dividerEnd.setVisibility(View.GONE);

            // START shows the start divider, MIDDLE the middle one, END both middle and end; any
            // other locate value leaves all three hidden.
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
            // The arrow needs both clickable and showArrow; clearing the drawables otherwise stops
            // a recycled row from keeping an arrow it no longer should show.
            if (item.isClickable() && item.isShowArrow()) {
                mTvSubTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, AppUtils.getContext().getResources().getDrawable(R.drawable.arrow_more), null);
            } else {
                mTvSubTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
            // NONE, ON and OFF each call a different ViewUtils visibility helper, and only ON
            // marks the view selected; any other status value leaves the view as it was.
            switch (item.getCheckStatus()) {
                case NONE:
                    ViewUtils.setViewGone(mIvCheck);
                    break;
                case ON:
                    ViewUtils.setViewVisible(mIvCheck);
                    mIvCheck.setSelected(true);
                    break;
                case OFF:
                    ViewUtils.setViewInvisible(mIvCheck);
                    break;
                default:
                    break;
            }
            mTvTitle.setText(item.getTitle());
            mTvSubTitle.setText(item.getSubTitle());
        }



    }
}
