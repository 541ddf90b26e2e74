package com.tuyasmart.stencil.base.activity;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.tuya.smart.utils.CommonUtil;
import com.tuya.smart.utils.ToastUtil;
import com.tuyasmart.stencil.R;
import com.tuyasmart.stencil.utils.ActivityUtils;

/**
 * Base of the app's screens: portrait by default, a status bar painted on create, and the toolbar
 * (the view toolbar_top_view of the screen's layout) with its title and buttons.
 */
public class BaseActivity extends AppCompatActivity {

    protected Toolbar mToolBar;

    protected String getPageName() {
        return getClass().getSimpleName();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (isDefaultScreenOrientation()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(savedInstanceState);
        initSystemBarColor();
    }

    protected boolean isDefaultScreenOrientation() {
        return true;
    }

    protected boolean isAdaptTheme() {
        return true;
    }

    public boolean needLogin() {
        return true;
    }

    public void initSystemBarColor() {
        CommonUtil.initSystemBarColor(this, Color.WHITE, false, true);
    }

    protected void initToolbar() {
        if (mToolBar == null) {
            mToolBar = findViewById(R.id.toolbar_top_view);
        }
        if (mToolBar != null) {
            setToolbarTitle(getTitle());
        }
    }

    public Toolbar getToolBar() {
        return mToolBar;
    }

    public void setTitle(String title) {
        super.setTitle(title);
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        setToolbarTitle(title);
    }

    private void setToolbarTitle(CharSequence title) {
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

    protected void setDisplayHomeAsUpEnabled() {
        setDisplayHomeAsUpEnabled(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    protected void setDisplayHomeAsUpEnabled(View.OnClickListener listener) {
        if (mToolBar == null) {
            return;
        }
        mToolBar.setNavigationIcon(R.drawable.stencil_ic_back);
        mToolBar.setNavigationOnClickListener(listener);
    }

    protected void setDisplayLeftFirstIcon(View.OnClickListener listener) {
        setDisplayHomeAsUpEnabled(listener);
    }

    /** The first icon at the right end of the toolbar (id iv_menu_first); null without a toolbar. */
    protected ImageView setDisplayRightIconFirst(int resId, View.OnClickListener listener) {
        if (mToolBar == null) {
            return null;
        }
        ImageView view = new ImageView(this);
        view.setId(R.id.iv_menu_first);
        view.setImageResource(resId);
        view.setPadding(24, 0, 24, 0);
        view.setOnClickListener(listener);
        mToolBar.addView(view, new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT,
                Toolbar.LayoutParams.MATCH_PARENT, Gravity.END | Gravity.CENTER_VERTICAL));
        return view;
    }

    /** A red "Save" text at the right end of the toolbar; null without a toolbar. */
    protected TextView setDisplayRightRedSave(View.OnClickListener listener) {
        if (mToolBar == null) {
            return null;
        }
        TextView save = new TextView(this);
        save.setText(R.string.stencil_save);
        save.setTextColor(Color.RED);
        save.setPadding(24, 0, 24, 0);
        save.setOnClickListener(listener);
        mToolBar.addView(save, new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT,
                Toolbar.LayoutParams.MATCH_PARENT, Gravity.END | Gravity.CENTER_VERTICAL));
        return save;
    }

    public void showToast(String msg) {
        ToastUtil.shortToast(this, msg);
    }

    public void finishActivity() {
        finish();
        ActivityUtils.overridePendingTransition(this, 1);
    }
}
