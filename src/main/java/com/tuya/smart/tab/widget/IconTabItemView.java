package com.tuya.smart.tab.widget;

import android.content.Context;
import android.view.View;

/**
 * A tab-bar item that shows only its icon; the title is kept for accessibility.
 */
public class IconTabItemView extends MixedTabItemView {

    public IconTabItemView(Context context) {
        super(context);
        getChildAt(1).setVisibility(View.GONE);
    }

    @Override
    public void setTitle(String title) {
        super.setTitle(title);
        mIcon.setContentDescription(title);
    }
}
