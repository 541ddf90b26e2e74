/*
 * Dialog content panel holding one title TextView, which the base class inflates from the
 * experience dialog content layout; the bold flag sets both the text size and fake-bold rendering.
 */
package com.tuya.smart.login.base.utils;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.TextView;

import com.tuya.smart.login.R;
import com.tuya.smart.uispecs.component.dialog.IContentManager;

public class ContentManager extends IContentManager {
    private String title;
    private boolean bold;

    public ContentManager(Context context, String title, boolean bold) {
        super(context, R.layout.login_layout_experience_dialog_content, null);
        this.title = title;
        this.bold = bold;
        // initView reads mContentView, so it must run after the super constructor has inflated the
        // layout.
        initView();
    }

    private TextView mTvTitle;

    private void initView() {
        mTvTitle = (TextView) mContentView.findViewById(R.id.tv_title);
        if (!TextUtils.isEmpty(title)) {
            mTvTitle.setText(title);
        }

        TextPaint paint = mTvTitle.getPaint();
        // 17 dip when bold and 14 dip otherwise; an empty title leaves whatever text the layout
        // already has.
        mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, bold ? 17 : 14);
        paint.setFakeBoldText(bold);
    }
}
