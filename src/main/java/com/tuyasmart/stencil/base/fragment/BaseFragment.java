package com.tuyasmart.stencil.base.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.tuya.smart.utils.ToastUtil;
import com.tuyasmart.stencil.R;

/**
 * Base of the app's fragments: the toolbar (toolbar_top_view inside the fragment's view) and toasts.
 */
public class BaseFragment extends Fragment {

    protected Toolbar mToolBar;

    protected String getPageName() {
        return getClass().getSimpleName();
    }

    protected void initToolbar(View view) {
        if (view != null) {
            mToolBar = view.findViewById(R.id.toolbar_top_view);
        }
    }

    protected void setTitle(String title) {
        if (mToolBar == null) {
            return;
        }
        TextView titleView = mToolBar.findViewById(R.id.toolbar_title);
        if (titleView != null) {
            titleView.setText(title);
        } else {
            mToolBar.setTitle(title);
        }
    }

    public void showToast(String msg) {
        ToastUtil.shortToast(getContext(), msg);
    }
}
