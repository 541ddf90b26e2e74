package com.tuya.smart.jsbridge.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.tuya.smart.jsbridge.R;

/**
 * The page that a failed load shows: its text and the reload button (error_content_ly, reload_tv).
 */
public class WebErrorView extends FrameLayout {

    public WebErrorView(Context context) {
        this(context, null);
    }

    public WebErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.hybrid_web_error_view, this);
    }
}
