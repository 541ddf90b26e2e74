/*
 * Wraps a Toolbar found in a host view and sets its title, subtitle, logo, icons, menu, back
 * navigation and visibility. initToolbar must run first. Until it finds the view with id
 * toolbar_top_view, every other method does nothing, because each one checks mToolBar for null.
 * Title text goes to a custom toolbar_title TextView when the layout has one, and otherwise to the
 * Toolbar's own title. The title color set during init also picks which back-arrow drawable
 * setDisplayHomeAsUpEnabled uses.
 */
package com.tuya.smart.personal.ui.base;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.MenuRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.tuya.android.tracker.core.ViewTrackerAgent;

public class ToolbarController {
    private static final String TAG = "TuyaBaseFragment";
    private Toolbar mToolBar;
    /**
     * Stays white only while no toolbar has been found; setDisplayHomeAsUpEnabled compares against
     * white to choose the back icon.
     */
    private int mTitleColor = Color.WHITE;

    public void initToolbar(View view) {
        // Once a toolbar is found, later calls are ignored even with a different view; while none
        // is found, each call looks again.
        if (this.mToolBar == null) {
            this.mToolBar = view.findViewById(R.id.toolbar_top_view);

            if (this.mToolBar != null) {
                // After a successful lookup the color is always 0xff303030, so
                // setDisplayHomeAsUpEnabled then picks tysmart_back, not the white arrow.
                this.mTitleColor = 0xff303030;
                TextView title = this.mToolBar.findViewById(R.id.toolbar_title);
                if (title != null) {
                    title.setTextColor(this.mTitleColor);
                } else {
                    this.mToolBar.setTitleTextColor(this.mTitleColor);
                }
            }
        }
    }

    public Toolbar getToolBar() {
        return this.mToolBar;
    }

    public void setTitle(String text) {
        if (this.mToolBar != null) {
            // Looked up on each call rather than cached, matching the choice initToolbar made for
            // the color.
            TextView title = this.mToolBar.findViewById(R.id.toolbar_title);
            if (title != null) {
                title.setText(text);
            } else {
                this.mToolBar.setTitle(text);
            }
        }
    }

    public void setSubTitle(String text) {
        if (this.mToolBar != null) {
            this.mToolBar.setSubtitle(text);
        }
    }

    public void setLogo(@Nullable  Drawable drawable) {
        if (this.mToolBar != null) {
            this.mToolBar.setLogo(drawable);
        }
    }

    public void setNavigationIcon(@Nullable Drawable drawable) {
        if (this.mToolBar != null) {
            this.mToolBar.setNavigationIcon(drawable);
        }
    }

    public void setMenu(@MenuRes int menuRes, Toolbar.OnMenuItemClickListener listener) {
        if (this.mToolBar != null) {
            // Inflates into the toolbar's current menu without clearing it, so calling setMenu
            // twice shows both menus' items.
            this.mToolBar.inflateMenu(menuRes);
            // A null listener leaves any earlier listener in place instead of clearing it.
            if (listener != null) {
                this.mToolBar.setOnMenuItemClickListener(listener);
            }
        }
    }

    public void setMenu(@MenuRes int menuRes) {
        this.setMenu(menuRes, (Toolbar.OnMenuItemClickListener) null);
    }

    public void setDisplayHomeAsUpEnabled(@NonNull final Activity activity) {
        this.setDisplayHomeAsUpEnabled(new View.OnClickListener() {
            @Override
            public void onClick(@NonNull View view) {
                // The click is reported to the tracker before the back press, so the event is
                // recorded even if the activity finishes.
                ViewTrackerAgent.onClick(view);
                activity.onBackPressed();
            }
        });
    }

    public void setDisplayHomeAsUpEnabled(View.OnClickListener listener) {
        if (this.mToolBar != null) {
            if (this.mTitleColor == Color.WHITE) {
                this.mToolBar.setNavigationIcon(R.drawable.tysmart_back_white);
            } else {
                this.mToolBar.setNavigationIcon(R.drawable.tysmart_back);
            }

            this.mToolBar.setNavigationOnClickListener(listener);
        }
    }

    public void hideToolBarView() {
        // isShown is also false when an ancestor is hidden; in that case the toolbar keeps its own
        // visibility.
        if (this.mToolBar != null && this.mToolBar.isShown()) {
            this.mToolBar.setVisibility(View.GONE);
        }
    }

    public void showToolBarView() {
        if (this.mToolBar != null && !this.mToolBar.isShown()) {
            this.mToolBar.setVisibility(View.VISIBLE);
        }
    }
}
