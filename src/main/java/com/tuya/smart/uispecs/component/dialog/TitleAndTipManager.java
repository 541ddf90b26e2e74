/*
 * Builds a dialog title area with a title, a tip line below it and an optional divider. Each text
 * view is shown only when its string is non-empty and is hidden otherwise. The divider is made
 * visible only when hasLine is set. The bold flag picks the title's size, color and fake-bold
 * paint together, and the shorter constructors default isOnLeft to true and hasLine to false.
 */
package com.tuya.smart.uispecs.component.dialog;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.tuya.smart.uispecs.R;
import com.tuya.smart.uispecs.component.edittext.AlignTextVIew;

/**
 * title 管理者只带有副标题
 */

public class TitleAndTipManager extends ITitleManager {

    private String title;
    private String tip;
    private boolean bold;
    /**
     * Passed on only when the tip view is an AlignTextVIew; for any other view type it has no
     * effect.
     */
    private boolean isOnLeft = true;
    private boolean hasLine = false;

    private TextView mTvTitle;
    private TextView mTvTip;
    private View mViewLine;

    public TitleAndTipManager(Context context,String title, String tip,boolean bold,boolean isOnLeft, boolean hasLine) {
        super(context, R.layout.uipsecs_layout_family_dialog_title_and_tip);
        this.title = title;
        this.tip = tip;
        this.bold = bold;
        this.isOnLeft = isOnLeft;
        this.hasLine = hasLine;
        initView();
    }
    public TitleAndTipManager(Context context,String title, String tip,boolean bold) {
        this(context,title, tip, bold, true);
    }

    public TitleAndTipManager(Context context,String title, String tip,boolean bold,boolean isOnLeft) {
        this(context,title, tip, bold,isOnLeft, false);
    }

    private void initView() {
        mTvTitle = (TextView) mContentView.findViewById(R.id.tv_title);
        mTvTip = (TextView) mContentView.findViewById(R.id.tv_tip);
        mViewLine = mContentView.findViewById(R.id.view_line);

        // The divider is never hidden here, so when hasLine is false its visibility is whatever
        // the layout sets.
        if(hasLine) {
            mViewLine.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(title)) {
            mTvTitle.setVisibility(View.VISIBLE);
            mTvTitle.setText(title);
        }else{
            mTvTitle.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(tip)) {
            mTvTip.setVisibility(View.VISIBLE);
            if(mTvTip instanceof AlignTextVIew){
                ((AlignTextVIew)mTvTip).setIsOnLeft(isOnLeft);
            }
            mTvTip.setText(tip);
        }else{
            mTvTip.setVisibility(View.GONE);
        }

        // Bold gives 16dp text in the title color with fake bold; otherwise the title is 14dp in
        // the secondary title color without it. The paint belongs to the title view, so
        // setFakeBoldText changes that view directly.
        TextPaint paint = mTvTitle.getPaint();
        if(bold){
            mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
            // Resources are read through the activity reference, so it must still hold an activity
            // while this runs.
            mTvTitle.setTextColor(activityWeakReference.get().getResources().getColor(R.color.uispecs_text_color_title));
            paint.setFakeBoldText(true);
        }else{
            mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
            mTvTitle.setTextColor(activityWeakReference.get().getResources().getColor(R.color.uispecs_text_color_title_second));
            paint.setFakeBoldText(false);
        }

    }
}
