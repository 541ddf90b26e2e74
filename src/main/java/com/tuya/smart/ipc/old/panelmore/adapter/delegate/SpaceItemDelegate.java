/*
 * Renders each SpaceItem as a spacer row inflated from a fixed layout. No data is bound, so the
 * row looks the same for every SpaceItem.
 */
package com.tuya.smart.ipc.old.panelmore.adapter.delegate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate;
import com.tuya.smart.camera.ui.old.R;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.SpaceItem;

import java.util.List;

/**
 * @Description: 间隔View
 */
public class SpaceItemDelegate extends AdapterDelegate<List<IDisplayableItem>> {
    private LayoutInflater mInflater;

    public SpaceItemDelegate(Context context) {
        mInflater = LayoutInflater.from(context);

    }

    @Override
    protected boolean isForViewType(@NonNull List<IDisplayableItem> items, int position) {
        // Claims only SpaceItem positions.
        return items.get(position) instanceof SpaceItem;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup) {
        return new ViewHolder(mInflater.inflate(R.layout.camera_recycle_item_space, viewGroup, false));
    }

    /**
     * Empty on purpose, because a spacer has no per-item content and a recycled holder needs no
     * reset.
     */
    @Override
    protected void onBindViewHolder(@NonNull List<IDisplayableItem> items, int i, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull List<Object> list) {

    }

    /**
     * Exists only because RecyclerView.ViewHolder is abstract and cannot be created directly.
     */
    private static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }

    }

}
