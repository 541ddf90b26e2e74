package com.tuya.smart.api.tab.bar;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * A tab-bar item: a title and an icon whose selected state follows the item's.
 */
public interface ITabItemUi {

    void setTitle(String title);

    void setIconDrawable(Drawable drawable);

    void setIconDrawable(int normalResId, int selectedResId);

    /**
     * Tints the icon with the two colour resources, normal and selected.
     */
    void setIconColorFilter(int normalColorResId, int selectedColorResId);

    View getContentView();
}
