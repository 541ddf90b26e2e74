package com.tuya.smart.uispecs.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A setting row with a title and a subtitle side by side; when both don't fit in the row's width
 * (less the width offset), the subtitle moves under the title and the row grows.
 */
public class AdaptiveItemView extends LinearLayout {

    private final TextView mTvTitle;
    private final TextView mTvSubtitle;
    private float mWidthOffset;
    private int mFixedHeight;

    public AdaptiveItemView(Context context) {
        this(context, null);
    }

    public AdaptiveItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        mTvTitle = new TextView(context);
        mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mTvSubtitle = new TextView(context);
        mTvSubtitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        addView(mTvTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(mTvSubtitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setText(CharSequence text) {
        mTvTitle.setText(text);
        requestLayout();
    }

    public void setSubtitle(CharSequence subtitle) {
        mTvSubtitle.setText(subtitle);
        mTvSubtitle.setVisibility(TextUtils.isEmpty(subtitle) ? GONE : VISIBLE);
        requestLayout();
    }

    public void setText(CharSequence text, CharSequence subtitle) {
        setText(text);
        setSubtitle(subtitle);
    }

    public void setText(int textRes, int subtitleRes) {
        setText(getContext().getString(textRes), getContext().getString(subtitleRes));
    }

    /**
     * Room taken from the row's width by views around it (icons, arrows).
     */
    public void setWidthOffset(float widthOffset) {
        mWidthOffset = widthOffset;
        requestLayout();
    }

    /**
     * Height of the row while title and subtitle stand side by side.
     */
    public void setFixedHeight(int fixedHeight) {
        mFixedHeight = fixedHeight;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int available = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight() - (int) mWidthOffset;
        float needed = mTvTitle.getPaint().measureText(mTvTitle.getText().toString())
                + mTvSubtitle.getPaint().measureText(mTvSubtitle.getText().toString());
        boolean sideBySide = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED || needed <= available;
        setOrientation(sideBySide ? HORIZONTAL : VERTICAL);
        if (sideBySide && mFixedHeight > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(mFixedHeight, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
