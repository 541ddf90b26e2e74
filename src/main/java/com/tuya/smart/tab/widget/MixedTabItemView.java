/*
 * A vertical, centred LinearLayout serves as the ITabItemUi item and as its own content view. The
 * icon ImageView is child 0 and the title TextView is child 1. Icons come either as a ready
 * drawable or as a normal/selected resource pair that TabUtils wraps in a state-list drawable. The
 * colour filter applies one selected/normal colour list to both the icon tint and the title text,
 * so both follow the view's selected state.
 */
package com.tuya.smart.tab.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

import com.tuya.smart.api.tab.bar.ITabItemUi;
import com.tuya.smart.tab.TabUtils;

/**
 * A tab-bar item with an icon above its title.
 */
public class MixedTabItemView extends LinearLayout implements ITabItemUi {

    protected final ImageView mIcon;
    private final TextView mTitle;

    public MixedTabItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        mIcon = new ImageView(context);
        // The icon is added before the title, so the icon is child 0 and the title is child 1;
        // IconTabItemView hides child 1 by that index.
        addView(mIcon);
        mTitle = new TextView(context);
        mTitle.setGravity(Gravity.CENTER);
        addView(mTitle);
    }

    @Override
    public void setTitle(String title) {
        mTitle.setText(title);
    }

    @Override
    public void setIconDrawable(Drawable drawable) {
        mIcon.setImageDrawable(drawable);
    }

    @Override
    public void setIconDrawable(int normalResId, int selectedResId) {
        mIcon.setImageDrawable(TabUtils.makeTabDrawable(getContext(), normalResId, selectedResId));
    }

    @Override
    public void setIconColorFilter(int normalColorResId, int selectedColorResId) {
        int normal = ContextCompat.getColor(getContext(), normalColorResId);
        int selected = ContextCompat.getColor(getContext(), selectedColorResId);
        // A state list is matched in order. The selected entry must come before the empty
        // catch-all, because an empty set matches every state and would hide the selected colour.
        ColorStateList tint = new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}}, new int[]{selected, normal});
        ImageViewCompat.setImageTintList(mIcon, tint);
        mTitle.setTextColor(tint);
    }

    @Override
    public View getContentView() {
        return this;
    }
}
