/*
 * Binds an alarm-message card: a time of day, a type title, content with an optional clickable
 * detail link, an optional picture or video thumbnail, and an urgency tag. bindView takes an extra
 * canBottom flag and runs the base bindView first for edit and selection state. makeMediaType
 * classifies the attachment string, which is then parsed per type. Clicks on the link or the image
 * go to the adapter's OnItemClickListener with the row position and the message.
 */
package com.tuya.smart.message.base.adapter.message;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.drawee.view.DecryptImageView;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.message.R;
import com.tuya.smart.message.base.bean.MessageStatusBean;
import com.tuya.smart.message.base.utils.TimeUtils;
import com.tuya.smart.message.weiget.anim.AnimUtils;
import com.tuya.smart.uispecs.component.ShadowDrawable;
import com.tuya.smart.sdk.bean.message.MessageBean;
import com.tuya.smart.video.bean.MediaType;

// 告警
public class MessageReportViewHolder extends MessageBaseViewHolder {
    /**
     * Values of getAlarmType that pick the urgent or the normal tag icon at the end of bindView.
     */
    public static final int TYPE_ALARM = 1;//紧急消息
    public static final int TYPE_ALARM_AUTO = 2;//一般消息
    private TextView mTvTime;
    private TextView mTvTitle;
    private TextView mTvContent;
    private ImageView mIvTag;
    private View mViewLine;
    private ImageView mIvVideoFlag;
    private View mRlBg;
    private DecryptImageView mIvBg;

    public MessageReportViewHolder(View itemView) {
        super(itemView);
        mTvTime = itemView.findViewById(R.id.tv_time);
        mTvTitle = itemView.findViewById(R.id.tv_title);
        mTvContent = itemView.findViewById(R.id.tv_content);
        mIvTag = itemView.findViewById(R.id.iv_tag);
        mIvBg = itemView.findViewById(R.id.iv_bg);
        mViewLine = itemView.findViewById(R.id.view_line);
        mIvVideoFlag = itemView.findViewById(R.id.iv_video_flag);
        mRlBg = itemView.findViewById(R.id.rl_bg);
        View mCvContentView = itemView.findViewById(R.id.fl_content);
        Context context = itemView.getContext();
        ShadowDrawable.setShadowDrawable(mCvContentView,
                -1,
                context.getResources().getDimensionPixelOffset(R.dimen.dp_8),
                ContextCompat.getColor(context, R.color.personal_card_shadows),
                context.getResources().getDimensionPixelOffset(R.dimen.dp_4),
                context.getResources().getDimensionPixelOffset(R.dimen.dp_0),
                context.getResources().getDimensionPixelOffset(R.dimen.dp_2));
    }

    public void bindView(MessageStatusBean message, @SuppressLint("RecyclerView") int position, boolean canBottom, boolean refresh, MessageListAdapter.OnItemClickListener listener) {
        super.bindView(message, position, refresh, listener);
        MessageBean data = message.getData();

        // When canBottom is true, the divider is kept invisible (still taking its space) and
        // neither the tag nor the divider is animated. Otherwise both follow edit mode and are
        // hidden while editing.
        if (canBottom) {
            mViewLine.setVisibility(View.INVISIBLE);
        } else {
            mViewLine.setVisibility(View.VISIBLE);
            AnimUtils.showVisibility(mIvTag, !message.isEdit(), refresh);
            AnimUtils.showVisibility(mViewLine, !message.isEdit(), refresh);
        }
        mTvTitle.setText(message.getData().getMsgTypeContent());
        // Without an action URL the content is plain text. With one, the localized detail word is
        // appended after a space and only that word is made clickable.
        if (data.getActionURL() == null) {
            mTvContent.setText(data.getMsgContent());
        } else {
            String goNextStr = itemView.getContext().getString(R.string.message_center_detail);
            SpannableString spannableString = new SpannableString(data.getMsgContent() + " " + goNextStr);
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(ContextCompat.getColor(itemView.getContext(), R.color.personal_text_action));
                    ds.setUnderlineText(true);
                }

                @Override
                public void onClick(View widget) {
                    if (listener != null) {
                        listener.onGoNextClick(widget, position, message);
                    }
                }
            };
            // The span covers the last goNextStr.length() characters. For content "Door open" (9
            // chars) and a 7-character detail word, the text is 17 long and the span runs from 10
            // to 17.
            spannableString.setSpan(clickableSpan, spannableString.length() - goNextStr.length(), spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            mTvContent.setText(spannableString);
            // LinkMovementMethod is what lets the TextView route touches to the ClickableSpan.
            mTvContent.setMovementMethod(LinkMovementMethod.getInstance());
        }
        mTvContent.setContentDescription((MicroContext.getApplication().getString(R.string.auto_test_message_view_more)));
        // Shows only the time of day, using the HH:mm:ss pattern.
        mTvTime.setText(TimeUtils.format(message.getData().getTime(), "HH:mm:ss"));

        // A null or empty attachment string hides the whole media area.
        if (TextUtils.isEmpty(message.getData().getAttachPics()))
            mRlBg.setVisibility(View.GONE);
        else {
            MediaType type = makeMediaType(data.getAttachPics());
            switch (type) {
                case NA:
                    mRlBg.setVisibility(View.GONE);
                    break;
                case ENCRYPT_PIC:
                    mRlBg.setVisibility(View.VISIBLE);
                    mIvVideoFlag.setVisibility(View.GONE);
                    // An encrypted picture is two parts joined by '@'. The first is passed as the
                    // image URI and the bytes of the second as the other argument to
                    // DecryptImageView. With fewer than two parts, no image or click listener is
                    // set.
                    String[] split = message.getData().getAttachPics().split("@");
                    if (split.length >= 2) {//防止ip错误或者解析错误导致的崩溃
                        mIvBg.setImageURI(split[0], split[1].getBytes());
                        mIvBg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ViewTrackerAgent.onClick(v);
                                if (listener != null) {
                                    listener.onMediaClick(v, MediaType.ENCRYPT_PIC, position, message.getData().getAttachPics());
                                }
                            }
                        });
                    }
                    break;
                case PIC:
                    mRlBg.setVisibility(View.VISIBLE);
                    mIvVideoFlag.setVisibility(View.GONE);
                    // A plain picture uses the whole attachment string as its image URI and passes
                    // it unchanged to onMediaClick.
                    mIvBg.setImageURI(message.getData().getAttachPics());
                    mIvBg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ViewTrackerAgent.onClick(v);
                            if (listener != null) {
                                listener.onMediaClick(v, MediaType.PIC, position, message.getData().getAttachPics());
                            }
                        }
                    });
                    break;
                case VIDEO:
                    // A video attachment must split on ';' into exactly two parts. The second is
                    // shown as the thumbnail URI and the first is what onMediaClick receives; any
                    // other count hides the media area.
                    final String[] split1 = message.getData().getAttachPics().split(";");
                    if (split1.length == 2) {
                        mRlBg.setVisibility(View.VISIBLE);
                        mIvBg.setVisibility(View.VISIBLE);
                        mIvBg.setImageURI(split1[1]);
                        mIvBg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ViewTrackerAgent.onClick(v);
                                if (listener != null)
                                    listener.onMediaClick(v, type, position, split1[0]);
                            }
                        });
                    } else {
                        mRlBg.setVisibility(View.GONE);
                    }
                    break;
            }

        }
        // Alarm types other than 1 and 2 leave the tag image as it was.
        if (data.getAlarmType() == TYPE_ALARM) {
            mIvTag.setImageResource(R.drawable.personal_message_report_urgency);
        } else if (data.getAlarmType() == TYPE_ALARM_AUTO) {
            mIvTag.setImageResource(R.drawable.personal_message_report_normal);
        }
    }

    /**
     * Checks run in order. A URI with no path gives NA, a path containing .mp4 gives VIDEO, then
     * any '@' in the full string gives ENCRYPT_PIC, and everything else is PIC. So a string whose
     * path contains .mp4 is VIDEO even if it also contains '@'.
     */
    private static MediaType makeMediaType(String attachPics) {
        String path = Uri.parse(attachPics).getPath();
        if (path == null) {
            return MediaType.NA;
        } else if (path.contains(".mp4")) {
            return MediaType.VIDEO;
        } else if (attachPics.contains("@")) {
            return MediaType.ENCRYPT_PIC;
        } else {
            return MediaType.PIC;
        }
    }

    /**
     * Inflates the report layout without attaching it to the parent.
     */
    static MessageReportViewHolder create(ViewGroup parent) {
        return new MessageReportViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.personal_item_message_report, parent, false));
    }
}
