package com.tuya.smart.uispecs.component.tab;

import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

/**
 * A pager adapter of views whose pages also have a tab image (an icon-font text); a page's view
 * leaves the pager when the page is dropped.
 */
public abstract class ImageTabPagerAdapter extends PagerAdapter {

    public Spanned getPageImage(int position) {
        return null;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
