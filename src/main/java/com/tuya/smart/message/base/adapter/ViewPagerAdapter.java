/*
 * Feeds a state-saving fragment pager from a list of MessageContainerBean: the page count is the
 * list size, each page is a new MessageFragment built from that bean's fragment tag, and each tab
 * title is the bean's title. setData swaps the list that all three read.
 */
package com.tuya.smart.message.base.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.tuya.smart.message.base.activity.message.MessageFragment;
import com.tuya.smart.message.base.bean.MessageContainerBean;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerAdapter extends FragmentStatePagerAdapter {

    private List<MessageContainerBean> fragmentTags = new ArrayList<>();

    public ViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setData(List<MessageContainerBean> fragmentTags) {
        this.fragmentTags = fragmentTags;
    }

    public List<MessageContainerBean> getData() {
        return fragmentTags;
    }

    @Override
    public Fragment getItem(int position) {
        // A fresh fragment is built on each call, and position must lie within the current list.
        return MessageFragment.newInstance(fragmentTags.get(position).getFragmentTag());
    }

    @Override
    public int getCount() {
        return fragmentTags.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return fragmentTags.get(position).getTitle();
    }
}
