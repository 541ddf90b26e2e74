/*
 * Base class for custom list rows. CustomHierarchyAdapter gets one from its ViewHolderCallback,
 * hands it the shared click listener right after creation, and then calls render with the row's
 * bean and adapter position on every bind.
 */
package com.tuya.smart.uispecs.component.controller;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * While replace the custom viewholder, you need to extend this object.
 */
public abstract class AbsMultiChooseViewHolder extends RecyclerView.ViewHolder {

    protected CustomHierarchyAdapter.OnAreaClickListener clickListener;

    public AbsMultiChooseViewHolder(View itemView) {
        super(itemView);
    }

    public void setClickListener(CustomHierarchyAdapter.OnAreaClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public abstract void render(HierarchyDataBean hierarchyDataBean, int position);
}
