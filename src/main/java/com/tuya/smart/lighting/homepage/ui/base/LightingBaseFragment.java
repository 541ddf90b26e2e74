/*
 * Base fragment with a helper that shows the toolbar title view with the given text and returns it
 * so callers can style it further. getPageName reports a fixed name.
 */
package com.tuya.smart.lighting.homepage.ui.base;

import android.view.View;
import android.widget.TextView;

import com.tuya.smart.lighting.R;
import com.tuyasmart.stencil.base.fragment.BaseFragment;

public class LightingBaseFragment extends BaseFragment {

    protected TextView setDisplayCenterArrowTitle(String title, View.OnClickListener listener) {
        TextView mTitle = (TextView) mToolBar.findViewById(R.id.toolbar_title);
        mTitle.setVisibility(View.VISIBLE);
        mTitle.setText(title);
        // A null listener keeps any click listener the title already had.
        if (listener != null) {
            mTitle.setOnClickListener(listener);
        }
        return mTitle;
    }

    @Override
    protected String getPageName() {
        return "LightingBaseFragment";
    }
}
