/*
 * Renders each TitleItem as a plain TextView row showing the item's title, with no click handling.
 * The layout root is the TextView itself, so the holder needs no view lookups.
 */
package com.tuya.smart.ipc.old.panelmore.adapter.delegate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate;
import com.tuya.smart.camera.ui.old.R;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.TitleItem;

import java.util.List;

/**
 * Description : 左侧的TextView  <br/>
 * com.tuya.smart.camera.uiview.adapter.item.TitleItem
 */
public class TitleItemDelegate extends AdapterDelegate<List<IDisplayableItem>> {
    private LayoutInflater mInflater;

    public TitleItemDelegate(Context context) {
        mInflater = LayoutInflater.from(context);

    }

    @Override
    protected boolean isForViewType(@NonNull List<IDisplayableItem> items, int position) {
        // Claims only TitleItem positions, so the cast in onBindViewHolder holds.
        return items.get(position) instanceof TitleItem;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup) {
        // The cast depends on the layout's root being a TextView; any other root type throws
        // ClassCastException.
        TextView textView = (TextView) mInflater.inflate(R.layout.camera_recycle_item_title, viewGroup, false);

        return new ViewHolder(textView);
    }

    @Override
    protected void onBindViewHolder(@NonNull List<IDisplayableItem> items, int position, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull List<Object> list) {
        ((ViewHolder) viewHolder).update((TitleItem) items.get(position));
    }

    static private class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;

        public ViewHolder(@NonNull TextView itemView) {
            super(itemView);
            tvTitle = itemView;
        }

        /**
         * Only the text changes per item, so a recycled holder is fully updated by this one call.
         */
        public void update(TitleItem item) {
            tvTitle.setText(item.getTitle());
        }
    }
}
