/*
 * Holder with no binding, used for placeholder and header rows.
 */
package com.tuya.smart.lighting.homepage.ui.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class EmptyViewHolder extends RecyclerView.ViewHolder {
    public EmptyViewHolder(View itemView) {
        super(itemView);
    }
}
