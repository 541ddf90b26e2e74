package com.tuya.smart.appshell.view;

import androidx.fragment.app.Fragment;

import java.util.List;

/**
 * A page of the app shell: the fragments it hosts, the one showing, and taps on its tab items.
 */
public interface IAppShellView {

    List<Fragment> getFragments();

    Fragment getCurrentFragment();

    void onItem(int index, boolean isDoubleClick);
}
