/*
 * Binds a grouped-message card: icon, type title, a "date | content" line, an unread dot and an
 * optional home name. The constructor looks up the views and gives two views the same themed
 * shadow drawable, once per holder. bindView calls the base bindView for edit and selection state
 * before filling in the message data.
 */
package com.tuya.smart.message.base.adapter.message;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.message.R;
import com.tuya.smart.message.base.bean.MessageStatusBean;
import com.tuya.smart.message.base.utils.TimeUtils;
import com.tuya.smart.uispecs.component.ShadowDrawable;
import com.tuya.smart.sdk.bean.message.MessageBean;
import com.tuya.smart.theme.TyTheme;

// Group
public class MessageGroupViewHolder extends MessageBaseViewHolder {
    private SimpleDraweeView mIvIcon;
    private TextView mTvTitle;
    private TextView mTvContent;
    private ImageView mIvRedDot;
    private TextView mTvHomeName;

    public MessageGroupViewHolder(View itemView) {
        super(itemView);
        mIvIcon = itemView.findViewById(R.id.iv_icon);
        mTvTitle = itemView.findViewById(R.id.tv_title);
        mTvContent = itemView.findViewById(R.id.tv_content);
        mIvRedDot = itemView.findViewById(R.id.iv_red_dot);
        mTvHomeName = itemView.findViewById(R.id.tv_home_name);

        View mCvContentView = itemView.findViewById(R.id.cv_content);
        Context context = itemView.getContext();
        // Both shadowed views get identical arguments: the themed b3 colour, the c3_3 dimension,
        // the card shadow colour and the 4dp, 0dp and 2dp dimensions.
        ShadowDrawable.setShadowDrawable(mCvContentView,
                TyTheme.INSTANCE.getColor(MicroContext.getApplication(), R.color.ty_theme_color_b3),
                context.getResources().getDimensionPixelOffset(R.dimen.ty_theme_dimen_c3_3),
                ContextCompat.getColor(context, R.color.personal_card_shadows),
                context.getResources().getDimensionPixelOffset(R.dimen.dp_4),
                context.getResources().getDimensionPixelOffset(R.dimen.dp_0),
                context.getResources().getDimensionPixelOffset(R.dimen.dp_2));
        // bringToFront moves this view to the top of its parent's child order, so it is drawn over
        // its siblings.
        mCvContentView.bringToFront();

        View flBottom = itemView.findViewById(R.id.fl_content_bottom);
        ShadowDrawable.setShadowDrawable(flBottom,
                TyTheme.INSTANCE.getColor(MicroContext.getApplication(), R.color.ty_theme_color_b3),
                context.getResources().getDimensionPixelOffset(R.dimen.ty_theme_dimen_c3_3),
                ContextCompat.getColor(context, R.color.personal_card_shadows),
                context.getResources().getDimensionPixelOffset(R.dimen.dp_4),
                context.getResources().getDimensionPixelOffset(R.dimen.dp_0),
                context.getResources().getDimensionPixelOffset(R.dimen.dp_2));
    }

    @Override
    public void bindView(MessageStatusBean message, @SuppressLint("RecyclerView") int position, boolean refresh, MessageListAdapter.OnItemClickListener listener) {
        super.bindView(message, position, refresh, listener);
        MessageBean data = message.getData();
        // The icon is always made visible here, and its image comes from the message's icon URI.
        mIvIcon.setVisibility(View.VISIBLE);
        mIvIcon.setImageURI(data.getIcon());
        mTvTitle.setText(data.getMsgTypeContent());
        // getTime is multiplied by 1000 before formatting, so the stored value is read as seconds
        // and passed on as milliseconds. The long literal keeps the product in long arithmetic.
        String date = TimeUtils.format(MicroContext.getApplication(), data.getTime() * 1000L);
        mTvContent.setText(date + " | " + data.getMsgContent());
        // Both branches set the dot's visibility, so a recycled row does not keep a stale unread
        // marker.
        if (data.isHasNotRead()) {
            mIvRedDot.setVisibility(View.VISIBLE);
        } else {
            mIvRedDot.setVisibility(View.GONE);
        }
        // A null or empty home name hides the label. Otherwise the label is shown with the home
        // icon at its left edge and zero for the other three sides.
        if (TextUtils.isEmpty(message.getData().getHomeName())) {
            mTvHomeName.setVisibility(View.GONE);
        } else {
            mTvHomeName.setVisibility(View.VISIBLE);
            mTvHomeName.setText(message.getData().getHomeName());
            int unReadResId = R.drawable.personal_icon_home;
            mTvHomeName.setCompoundDrawablesWithIntrinsicBounds(unReadResId, 0, 0, 0);
        }
        mTvContent.setContentDescription(MicroContext.getApplication().getString(R.string.auto_test_message_view_more));
    }

    static MessageGroupViewHolder create(ViewGroup parent) {
        return new MessageGroupViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.personal_item_message_group, parent, false));
    }
}
