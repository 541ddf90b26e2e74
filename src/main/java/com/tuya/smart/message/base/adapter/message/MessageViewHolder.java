/*
 * Binds a general message card with a title, content, and either a separate time label or an icon
 * plus a date prefix in the content. bindView runs the base bindView for edit and selection state,
 * then chooses the layout by message type and icon. It then builds the content, adding a clickable
 * detail link when there is an action URL. The link reports to the adapter's OnItemClickListener.
 */
package com.tuya.smart.message.base.adapter.message;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class MessageViewHolder extends MessageBaseViewHolder {
    private SimpleDraweeView mIvIcon;
    private TextView mTvTime;
    private TextView mTvTitle;
    private TextView mTvContent;

    public MessageViewHolder(View itemView) {
        super(itemView);
        mIvIcon = itemView.findViewById(R.id.iv_icon);
        mTvTime = itemView.findViewById(R.id.tv_time);
        mTvTitle = itemView.findViewById(R.id.tv_title);
        mTvContent = itemView.findViewById(R.id.tv_content);
        View mCvContentView = itemView.findViewById(R.id.cv_content);
        Context context = itemView.getContext();
        ShadowDrawable.setShadowDrawable(mCvContentView,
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
        // getTime is multiplied by 1000 before formatting, so it is read as seconds and formatted
        // from milliseconds.
        String date = TimeUtils.format(MicroContext.getApplication(), data.getTime() * 1000L);
        mTvTime.setText(date);
        String pre = "";
        // Only type 2 with a non-empty icon shows the icon. The time label is then hidden and the
        // date moves into the content as a prefix, for example "date | text". All other cases hide
        // the icon, show the time label and leave pre empty.
        if (!TextUtils.isEmpty(data.getIcon()) && message.getType() == 2) {
            mIvIcon.setVisibility(View.VISIBLE);
            mIvIcon.setImageURI(Uri.parse(data.getIcon()));
            mTvTime.setVisibility(View.GONE);
            pre = date + " | ";
        } else {
            mIvIcon.setVisibility(View.GONE);
            mTvTime.setVisibility(View.VISIBLE);
        }
        mTvTitle.setText(data.getMsgTypeContent());
        // Type 3 on API levels below 21 always gets plain text, even with an action URL. Otherwise
        // the link is added only when getActionURL is non-null.
        if (message.getType() == 3 && Build.VERSION.SDK_INT < 21) {
            mTvContent.setText(pre + data.getMsgContent());
        } else if (data.getActionURL() == null) {
            mTvContent.setText(pre + data.getMsgContent());
        } else {
            String goNextStr = itemView.getContext().getString(R.string.message_center_detail);
            // The prefix comes before the content and the detail word after a space. The span
            // still starts at the total length minus the detail word's length, so only that word
            // is clickable.
            SpannableString spannableString = new SpannableString(pre + data.getMsgContent() + " " + goNextStr);
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(ContextCompat.getColor(itemView.getContext(), R.color.personal_text_action));
                    ds.setUnderlineText(true);
                }

                @Override
                public void onClick(View widget) {
                    // Clicks are ignored while the row is in edit mode, so tapping the link during
                    // selection does not open details.
                    if (listener != null && !message.isEdit()) {
                        listener.onGoNextClick(widget, position, message);
                    }
                }
            };
            spannableString.setSpan(clickableSpan, spannableString.length() - goNextStr.length(), spannableString.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvContent.setText(spannableString);
            mTvContent.setMovementMethod(LinkMovementMethod.getInstance());
            // The content description is set only in this linked branch. The plain-text branches
            // leave whatever value the view already had.
            mTvContent.setContentDescription((MicroContext.getApplication().getString(R.string.auto_test_message_view_more)));

        }
    }

    static MessageViewHolder create(ViewGroup parent) {
        return new MessageViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.personal_item_message, parent, false));
    }
}
