/*
 * Supplies the title view for a dialog through ITitleManager and configures its text view right
 * after the superclass inflates the title layout. Bold titles are 17dp with fake-bold paint;
 * others are 14dp regular. Taps are reported to ViewTrackerAgent and then passed to the optional
 * listener, with the click handler wrapped by ViewUtil.preventRepeatedClick.
 */
package com.tuya.smart.login.base.utils;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.login.R;
import com.tuya.smart.uispecs.component.dialog.ITitleManager;
import com.tuya.smart.uispecs.component.util.ViewUtil;

/**
 * 加粗时使用 17dp 大字体，否则使用 14dp
 */
public class TitleManager extends ITitleManager {

    private boolean bold;
    private String title;
    private TextView mTvTitle;
    private View.OnClickListener mListener;

    public TitleManager(Context context, String title, boolean isBold, View.OnClickListener onClickListener) {
        super(context, R.layout.login_layout_experience_dialog_title);
        this.title = title;
        this.bold = isBold;
        this.mListener = onClickListener;
        // mContentView is filled by the superclass constructor, so initView has to run after super
        // and after the fields above are set.
        initView();
    }

    private void initView() {
        mTvTitle = (TextView) mContentView.findViewById(R.id.tv_title);
        // With an empty or null title, the layout's own text stays.
        if (!TextUtils.isEmpty(title)) {
            mTvTitle.setText(title);
        }
        //使用加粗的字体
        TextPaint paint = mTvTitle.getPaint();
        mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, bold ? 17.0f : 14.0f);
        paint.setFakeBoldText(bold);
        ViewUtil.preventRepeatedClick(mTvTitle, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                if (mListener != null) {
                    mListener.onClick(v);
                }

            }
        });
    }

    /**
     * Replaces the title text after construction. The call is ignored if the title view was not
     * found.
     */
    public void setCountryName(String countryName) {
        if (mTvTitle != null) {
            mTvTitle.setText(countryName);
        }
    }
}
