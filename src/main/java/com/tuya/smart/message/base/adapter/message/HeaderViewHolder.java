/*
 * Holds a fixed header row for the message list. bindView does nothing, so all content comes from
 * the inflated layout, and create inflates it without attaching it to the parent.
 */
package com.tuya.smart.message.base.adapter.message;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.message.R;
import com.tuya.smart.message.base.bean.MessageStatusBean;

public class HeaderViewHolder extends RecyclerView.ViewHolder {
    public HeaderViewHolder(View itemView) {
        super(itemView);
    }

    public void bindView(MessageStatusBean message, boolean refresh) {

    }

    static HeaderViewHolder create(ViewGroup parent) {
        return new HeaderViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.personal_item_message_header, parent, false));
    }
}
