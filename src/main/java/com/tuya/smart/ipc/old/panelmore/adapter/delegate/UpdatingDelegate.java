/*
 * Renders each UpdatingItem as a display-only row with a title, a progress bar and
 * position-dependent dividers. No listener is taken, so the row reports nothing back.
 * onCreateViewHolder looks up the views once, and onBindViewHolder pushes each item's title and
 * progress into them through update.
 */
package com.tuya.smart.ipc.old.panelmore.adapter.delegate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate;
import com.tuya.smart.camera.ui.old.R;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.UpdatingItem;

import java.util.List;

/**
 * @Description: 固件正在升级界面
 * <com.tuya.smart.camera.uiview.adapter.item.UpdatingItem/>
 */


public class UpdatingDelegate extends AdapterDelegate<List<IDisplayableItem>> {
    private LayoutInflater mInflater;


    public UpdatingDelegate(Context context) {
        mInflater = LayoutInflater.from(context);

    }

    @Override
    protected boolean isForViewType(@NonNull List<IDisplayableItem> items, int position) {
        // Claims only UpdatingItem positions, so the cast in onBindViewHolder holds.
        return items.get(position) instanceof UpdatingItem;
    }

    @Override
    protected void onBindViewHolder(@NonNull List<IDisplayableItem> items, int position, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull List<Object> list) {
        ((ViewHolder) viewHolder).update((UpdatingItem) items.get(position));
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup) {
        return new ViewHolder(mInflater.inflate(R.layout.camera_recycle_item_updating_btn, viewGroup, false));
    }

    private static class ViewHolder extends RecyclerView.ViewHolder {
        View dividerStart;
        View dividerMid;
        View dividerEnd;
        TextView mTvTitle;
        /**
         * Looked up once in the constructor and given the item's progress on every bind.
         */
        ProgressBar mProgressBar;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            dividerStart = itemView.findViewById(R.id.menu_list_divider_start);
            dividerMid = itemView.findViewById(R.id.menu_list_divider_mid);
            dividerEnd = itemView.findViewById(R.id.menu_list_divider_end);

            mTvTitle = itemView.findViewById(R.id.menu_list_title);
            mProgressBar = itemView.findViewById(R.id.progressBar1);
        }

        public void update(UpdatingItem item) {
            // All dividers are hidden first so a recycled holder drops the dividers of the item it
            // showed before.
            dividerStart.setVisibility(View.GONE);
            dividerMid.setVisibility(View.GONE);
            dividerEnd.setVisibility(View.GONE);
            // START shows the start divider, MIDDLE the middle one, END the middle and end ones;
            // other values leave all three hidden.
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
            mTvTitle.setText(item.getTitle());
            // The item's progress is passed straight to the ProgressBar, so it is read against
            // that bar's own maximum.
            mProgressBar.setProgress(item.getProgress());
        }
    }
}
