/*
 * Extends the menu-list adapter so that an item with null data shows as a section header inflated
 * from its own layout. Every other item uses the inherited view creation and binding.
 */
package com.tuya.com.personal_setting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tuya.smart.personal.R;
import com.tuyasmart.stencil.adapter.MenuList2Adapter;

public class SettingAdapter extends MenuList2Adapter {
    public SettingAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 marks a header and depends only on the data payload being null; all other items
        // are type 1.
        return getItem(position).getData() == null ? 0 : 1;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new SectionViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.personal_item_section, parent, false)
            );
        } else {
            return super.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Header rows have nothing to bind, so only non-header rows reach the parent binder.
        if (getItemViewType(position) != 0) {
            super.onBindViewHolder(holder, position);
        }
    }

    static class SectionViewHolder extends MenuList2Adapter.ViewHolder {

        public SectionViewHolder(View itemView) {
            super(itemView);
        }
    }
}
