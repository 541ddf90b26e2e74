package com.tuyasmart.stencil.base.fragment;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.tuya.smart.uispecs.component.toolbar.ToolbarIcon;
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

    /** The first icon at the right end of the toolbar (id iv_menu_first); null without a toolbar. */
    protected ImageView setDisplayRightIconFirst(ToolbarIcon icon, View.OnClickListener listener) {
        if (mToolBar == null) {
            return null;
        }
        ImageView view = new ImageView(getContext());
        view.setId(R.id.iv_menu_first);
        view.setImageResource(icon.getResId());
        view.setPadding(24, 0, 24, 0);
        view.setOnClickListener(listener);
        mToolBar.addView(view, new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT,
                Toolbar.LayoutParams.MATCH_PARENT, Gravity.END | Gravity.CENTER_VERTICAL));
        return view;
    }

    public Toolbar getToolBar() {
        return mToolBar;
    }

    /** A text at the left end of the toolbar that calls the listener; null without a toolbar. */
    protected TextView setDisplayLeftTitle(View.OnClickListener listener) {
        if (mToolBar == null) {
            return null;
        }
        TextView left = new TextView(getContext());
        left.setPadding(24, 0, 24, 0);
        left.setOnClickListener(listener);
        mToolBar.addView(left, new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT,
                Toolbar.LayoutParams.MATCH_PARENT, Gravity.START | Gravity.CENTER_VERTICAL));
        return left;
    }

    /** The back icon at the left end of the toolbar that calls the listener; null without a toolbar. */
    protected ImageView setDisplayLeftFirstIcon(View.OnClickListener listener) {
        if (mToolBar == null) {
            return null;
        }
        ImageView back = new ImageView(getContext());
        back.setImageResource(R.drawable.stencil_ic_back);
        back.setPadding(24, 0, 24, 0);
        back.setOnClickListener(listener);
        mToolBar.addView(back, new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT,
                Toolbar.LayoutParams.MATCH_PARENT, Gravity.START | Gravity.CENTER_VERTICAL));
        return back;
    }

    public void showToast(String msg) {
        ToastUtil.shortToast(getContext(), msg);
    }

    protected void finishActivity() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
