/*
 * Holds the look of one swipe-menu button as plain fields. Each setter stores its value and
 * returns the same item, so calls can be chained, and the getters read the values back unchanged.
 */
package com.tuya.smart.uispecs.component.recyclerView.swipe;

import android.content.Context;

/**
 * One button of a swipe menu: its background, text, text colour and size.
 */
public class SwipeMenuItem {
    private final Context mContext;
    private int mBackground;
    private int mText;
    private int mTextColor;
    private int mWidth;
    private int mHeight;

    public SwipeMenuItem(Context context) {
        mContext = context;
    }

    public SwipeMenuItem setBackground(int resId) {
        mBackground = resId;
        return this;
    }

    public SwipeMenuItem setText(int resId) {
        mText = resId;
        return this;
    }

    public SwipeMenuItem setTextColor(int color) {
        mTextColor = color;
        return this;
    }

    public SwipeMenuItem setWidth(int width) {
        mWidth = width;
        return this;
    }

    public SwipeMenuItem setHeight(int height) {
        mHeight = height;
        return this;
    }

    public String getText() {
        // A text resource id of 0 means no text was set and gives an empty string. Any other id is
        // resolved through the stored context on every call.
        return mText == 0 ? "" : mContext.getString(mText);
    }

    public int getBackground() {
        return mBackground;
    }

    public int getTextColor() {
        return mTextColor;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }
}
