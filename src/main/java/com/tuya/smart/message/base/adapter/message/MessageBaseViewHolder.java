/*
 * Shared base for message-card rows. It finds the selection icon and the content container, and
 * its bindView, which subclasses call first, applies edit-mode and checked state before they fill
 * in the text.
 */
package com.tuya.smart.message.base.adapter.message;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.api.MicroContext;
import com.tuya.smart.message.R;
import com.tuya.smart.message.base.bean.MessageStatusBean;
import com.tuya.smart.message.weiget.anim.AnimUtils;
import com.tuya.smart.theme.TyTheme;

public abstract class MessageBaseViewHolder extends RecyclerView.ViewHolder {
    protected ImageView mCbSelect;
    protected ViewGroup mView;

    public MessageBaseViewHolder(View itemView) {
        super(itemView);
        mCbSelect = itemView.findViewById(R.id.cb_select);
        mView = itemView.findViewById(R.id.cl_content);
    }

    public void bindView(MessageStatusBean message, @SuppressLint("RecyclerView") int position, boolean refresh, MessageListAdapter.OnItemClickListener listener) {
        // In edit mode the content slides 36dp, converted to pixels, to the left to make room for
        // the selection icon. refresh is passed through to AnimUtils for both calls.
        AnimUtils.animMove(mView, message.isEdit(), -1f * AnimUtils.dip2px(itemView.getContext(), 36.0f), refresh);
        AnimUtils.showVisibility(mCbSelect, message.isEdit(), refresh);
        // Checked rows get the checked icon tinted with theme colour m1, others the unchecked icon
        // tinted b1_n7, so both branches reset a recycled view.
        if (message.isChecked()) {
            mCbSelect.setImageResource(R.drawable.uispecs_svg_checked);
            mCbSelect.setColorFilter(itemView.getContext().getResources().getColor(R.color.ty_theme_color_m1));
        } else {
            mCbSelect.setImageResource(R.drawable.uispecs_svg_unchecked);
            mCbSelect.setColorFilter(TyTheme.INSTANCE.getColor(itemView.getContext(), R.color.ty_theme_color_b1_n7));
        }
        mCbSelect.setContentDescription(((MicroContext.getApplication().getString(R.string.auto_test_message_choose_item))));
    }
}
