/*
 * Renders each CheckClickItem in a List<IDisplayableItem> settings list as a row with a title, a
 * subtitle that may end in an arrow, a check icon and dividers that depend on the row's position.
 * The adapter-delegates library calls isForViewType to route a position here, onCreateViewHolder
 * to inflate the row and onBindViewHolder to push the item into the holder. The holder keeps the
 * last bound item, so its two click listeners, set once when the holder is created, report that
 * item's id to the shared OnItemOperateListener. A tap on the row goes to onClick and a tap on the
 * check icon goes to onChecked.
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
import com.tuya.smart.camera.utils.AppUtils;
import com.tuya.smart.camera.uiview.adapter.CameraSettingAdapter.OnItemOperateListener;
import com.tuya.smart.camera.uiview.adapter.item.CheckClickItem;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.utils.ViewUtils;

import java.util.List;

/**
 * @Description:  右侧能点击的布局<br/>
 */
public class ClickStatusItemDelegate extends AdapterDelegate<List<IDisplayableItem>> {

    /**
     * Built once from the constructor's context and reused for every row this delegate inflates.
     */
    private LayoutInflater mInflater;
    /**
     * Passed into every holder; it may be null, and each holder checks for null before calling it.
     */
    private OnItemOperateListener mOnItemOperateListener;


    public ClickStatusItemDelegate(Context context, OnItemOperateListener onItemOperateListener) {
        mInflater = LayoutInflater.from(context);
        this.mOnItemOperateListener = onItemOperateListener;
    }

    @Override
    protected boolean isForViewType(@NonNull List<IDisplayableItem> items, int position) {
        // Claims a position only when its item is a CheckClickItem, which is what makes the cast
        // in onBindViewHolder hold.
        return items.get(position) instanceof CheckClickItem;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup) {
        // The parent is passed so the root's layout params resolve against it, and attachToRoot is
        // false because RecyclerView attaches the row itself.
        return new ViewHolder(mInflater.inflate(R.layout.camera_recycle_item_checkable_clickable, viewGroup, false), mOnItemOperateListener);
    }

    /**
     * The payload list is ignored, so every bind, partial or not, redraws the whole row.
     */
    @Override
    protected void onBindViewHolder(@NonNull List<IDisplayableItem> items, int position, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull List<Object> list) {
        ((ViewHolder) viewHolder).update((CheckClickItem) items.get(position));
    }

    private static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTvTitle;
        TextView mTvSubTitle;
        ImageView mIvCheck;
        View dividerStart;
        View dividerMid;
        View dividerEnd;
        private OnItemOperateListener mOnItemOperateListener;
        /**
         * Set by update and null until the first bind, which is why both click listeners check it.
         */
        private CheckClickItem mCheckClickItem;

        public ViewHolder(@NonNull View itemView, OnItemOperateListener onItemOperateListener) {
            super(itemView);
            this.mOnItemOperateListener = onItemOperateListener;
            dividerStart = itemView.findViewById(R.id.menu_list_divider_start);
            dividerMid = itemView.findViewById(R.id.menu_list_divider_mid);
            dividerEnd = itemView.findViewById(R.id.menu_list_divider_end);
            mIvCheck = itemView.findViewById(R.id.iv_checked);
            mTvTitle = itemView.findViewById(R.id.menu_list_title);
            mTvSubTitle = itemView.findViewById(R.id.menu_list_sub_title);

            // Only an OFF item reacts, and it always reports true, so OFF becomes onChecked(id,
            // true) while an ON or NONE item does nothing. The icon is not changed here; it
            // changes only when the item is bound again.
            mIvCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    if (mCheckClickItem != null && mOnItemOperateListener != null
                            && mCheckClickItem.getCheckStatus() == CheckClickItem.CHECK_STATUS.OFF) {
                        mOnItemOperateListener.onChecked(mCheckClickItem.getId(), true);
                    }
                }
            });

            // A tap on the row is forwarded only when the bound item says it is clickable;
            // otherwise it is tracked and dropped.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    if (mCheckClickItem != null && mCheckClickItem.isClickable()
                            && mOnItemOperateListener != null) {
                        mOnItemOperateListener.onClick(mCheckClickItem.getId());
                    }
                }
            });
        }

        public void update(CheckClickItem item) {
            mCheckClickItem = item;
            // Holders are recycled, so all dividers are hidden first; without this a row would
            // keep the dividers of the item it showed before.
            dividerStart.setVisibility(View.GONE);
            dividerMid.setVisibility(View.GONE);
            dividerEnd.setVisibility(View.GONE);
            // START shows only the start divider, MIDDLE only the middle one, and END both the
            // middle and end ones; any other value leaves all three hidden.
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
            }
            // The arrow needs both isClickable and isShowArrow; the else branch clears the
            // drawable so a recycled row does not keep an old arrow.
            if (item.isClickable() && item.isShowArrow()) {
                mTvSubTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, AppUtils.getContext().getResources().getDrawable(R.drawable.arrow_more), null);
            } else {
                mTvSubTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }

            // NONE hides the icon, while ON and OFF both show it and tell themselves apart only by
            // the view's selected state.
            switch (item.getCheckStatus()) {
                case NONE:
                    ViewUtils.setViewGone(mIvCheck);
                    break;
                case ON:
                    ViewUtils.setViewVisible(mIvCheck);
                    mIvCheck.setSelected(true);
                    break;
                case OFF:
                    ViewUtils.setViewVisible(mIvCheck);
                    mIvCheck.setSelected(false);
                    break;
            }

            mTvTitle.setText(item.getTitle());
            mTvSubTitle.setText(item.getSubTitle());

        }

    }
}
