/*
 * Backs a ViewPager with the fragment list it is given. Page n is fragments.get(n) and the page
 * count is the list size, so the list alone sets the order and number of pages.
 */
package com.tuya.smart.lighting.homepage.ui.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * One page a fragment of the given list, in its order.
 */
public class SectionsPagerAdapter extends FragmentPagerAdapter {
    private final List<? extends Fragment> fragments;

    public SectionsPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the page on screen reaches the resumed
        // state.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
