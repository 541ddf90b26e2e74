/*
 * Dialog footer with one loading button that passes the content manager's data to the listener on
 * confirm. The caller shows a spinner while its work runs and then hides it, and hiding also
 * dismisses the dialog.
 */
package com.tuya.smart.login.base.utils;

import android.content.Context;
import android.view.View;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.login.R;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.dialog.IFooterManager;
import com.tuya.smart.uispecs.component.loadingButton.LoadingButton;
import com.tuya.smart.uispecs.component.util.ViewUtil;

public class FooterConfirmManager extends IFooterManager {
    private LoadingButton mLoadingBtn;

    private String confirm;

    public FooterConfirmManager(Context context, BooleanConfirmAndCancelListener listener) {
        super(context, R.layout.login_layout_experience_dialog_footer_confirm, listener);
        initView();
    }

    private void initView() {
        mLoadingBtn = (LoadingButton) mContentView.findViewById(R.id.btn_experience_continue);
        // Clicks pass through preventRepeatedClick and are logged to the view tracker before the
        // listener is called.
        ViewUtil.preventRepeatedClick(mLoadingBtn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                if (mListener != null) {
                    // Sends the content manager's data, or "" when no content manager is set.
                    mListener.onConfirm(mContentManager == null ? "" : mContentManager.getData());
                }
            }
        });
    }

    public void showExperienceLoading() {
        if (mLoadingBtn != null) {
            mLoadingBtn.setLoading(true);
        }
    }

    /**
     * Stops the spinner, then dismisses and clears mDialog, so a second call only updates the
     * button.
     */
    public void hideExperienceLoading() {
        if (mLoadingBtn != null) {
            mLoadingBtn.setLoading(false);
        }
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }
}
