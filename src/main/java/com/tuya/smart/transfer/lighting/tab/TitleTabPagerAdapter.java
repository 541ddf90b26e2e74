/*
 * A pager adapter that reports zero pages, matches no view to any page object and gives a null
 * subtitle for every position.
 */
package com.tuya.smart.transfer.lighting.tab;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

public class TitleTabPagerAdapter extends PagerAdapter implements IPagerTitleView {

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return false;
    }


    @Override
    public String getPageSubTitle(int position) {
        return null;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Assumes the page object is the View that was added to the container.
        container.removeView((View) object);
    }
}
