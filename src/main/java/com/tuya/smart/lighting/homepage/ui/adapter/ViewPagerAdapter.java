/*
 * Pages through a fixed list of views that are already built. Each page object is the view itself:
 * instantiateItem adds it to the container, destroyItem removes it, and isViewFromObject compares
 * the two by identity.
 */
package com.tuya.smart.lighting.homepage.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
    private List<View> viewList;

    public ViewPagerAdapter(List<View> views){
        this.viewList = views;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages instead of throwing.
        if(viewList==null){
            return 0;
        }
        return viewList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View tempView = viewList.get(position);
        container.addView(tempView);
        return tempView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view ==object;
    }

}
