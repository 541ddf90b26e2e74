/*
 * Builds a dialog title area with one text view whose size, color and fake-bold style all follow
 * the bold flag, like TitleAndTipManager but without a tip or divider.
 */
package com.tuya.smart.uispecs.component.dialog;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.TextView;

import com.tuya.smart.uispecs.R;

/**
 * title 管理者只带有标题
 */

public class TitleManager extends ITitleManager {

    private String title;
    private TextView mTvTitle;

    private boolean bold;

    public TitleManager(Context context,String title,boolean bold) {
        super(context, R.layout.uipsecs_layout_family_dialog_title);
        this.title = title;
        this.bold = bold;
        initView();
    }

    private void initView() {
        mTvTitle = (TextView) mContentView.findViewById(R.id.tv_title);
        // The view is never hidden here; an empty title leaves the layout's own text in place.
        if (!TextUtils.isEmpty(title)) {
            mTvTitle.setText(title);
        }
        TextPaint paint = mTvTitle.getPaint();

        // Example: bold true gives 16dp in the title color, and false gives 14dp in the secondary
        // title color.
        mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP,bold ? 16 : 14);
        mTvTitle.setTextColor(activityWeakReference.get().getResources().getColor(bold ? R.color.uispecs_text_color_title  : R.color.uispecs_text_color_title_second));
        paint.setFakeBoldText(bold);

    }
}
