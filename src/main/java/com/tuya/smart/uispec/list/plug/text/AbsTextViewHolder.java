/*
 * Base holder for text rows. update stores the bound bean as the item view's tag, which the click
 * listener in Clickable reads back to report the clicked TextBean. The holder also keeps a
 * listener supplied by its delegate.
 */
package com.tuya.smart.uispec.list.plug.text;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.uispec.list.delegate.BaseUIDelegate;

public abstract class AbsTextViewHolder<T extends TextBean> extends RecyclerView.ViewHolder {
    protected BaseUIDelegate.HolderViewListener holderViewListener;

    public AbsTextViewHolder(View itemView) {
        super(itemView);
    }

    public void update(T item) {
        itemView.setTag(item);
    }

    public void setHoldViewInterface(BaseUIDelegate.HolderViewListener holderViewListener) {
        this.holderViewListener = holderViewListener;
    }
}
