/*
 * Builds a dialog title row with one text label whose size, color and weight follow a bold flag.
 * The view is inflated and styled once in the constructor, and getContentView returns that same
 * view each time.
 */
package com.tuya.smart.scene.dialog;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tuya.smart.uispecs.R;

import java.lang.ref.WeakReference;

public class SceneTitleManager implements ISceneTitleManager {

    private WeakReference<Context> activityWeakReference;

    private TextView mTvTitle;

    private String title;
    private View mContentView;
    private boolean bold;


    public SceneTitleManager(Context context, String title, boolean bold){
        activityWeakReference = new WeakReference<>(context);
        this.title = title;
        this.bold = bold;
        mContentView = LayoutInflater.from(activityWeakReference.get()).inflate(R.layout.uipsecs_layout_family_dialog_title, null);
        initView();
    }

    private void initView(){
        mTvTitle = (TextView) mContentView.findViewById(R.id.tv_title);
        // An empty or null title leaves the label's text as inflated.
        if (!TextUtils.isEmpty(title)) {
            mTvTitle.setText(title);
        }
        // The context is read through the weak reference during construction, while the caller
        // still holds it, so get() returns it here.
        Context applicationContext = activityWeakReference.get().getApplicationContext();
        TextPaint tp = mTvTitle.getPaint();
        // Bold gives 16dp text, the title color and fake bold drawn by the paint; otherwise 14dp,
        // the second title color and regular weight.
        if(bold){
            mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            mTvTitle.setTextColor(applicationContext.getResources().getColor(R.color.uispecs_text_color_title));
            tp.setFakeBoldText(true);
        }else{
            mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            mTvTitle.setTextColor(applicationContext.getResources().getColor(R.color.uispecs_text_color_title_second));
            tp.setFakeBoldText(false);
        }

    }

    /**
     * Drops the context reference; the built view stays usable.
     */
    @Override
    public void onDestroy() {
        if (activityWeakReference != null ) {
            activityWeakReference.clear();
            activityWeakReference = null;
        }
    }

    @Override
    public View getContentView() {
        return mContentView;
    }
}
