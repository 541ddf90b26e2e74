/*
 * Builds a dialog footer with cancel and confirm buttons. Clicking either one passes the content
 * manager's data to a BooleanConfirmAndCancelListener, and the dialog is dismissed only when the
 * listener returns true. initView sets the labels, and a button whose label is empty is not made
 * visible here. When isNotEmpty is set and handleData pairs the footer with a
 * LightingContentInputManager, the confirm button is dimmed and unclickable while the input is
 * empty. It then follows each later text change through that input manager's listener.
 */
package com.tuya.smart.uispecs.component.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.uispecs.R;
import com.tuya.smart.uispecs.component.util.ViewUtil;

/**
 * 带确认跟取消的底部管理者
 */

public class LightingFooterConfirmAndCancelManager extends IFooterManager {

    private TextView mTvCancle;
    private TextView mTvConfirm;
    private String cancle;
    private String confirm;
    /**
     * Read only in handleData, so storing it after initView in the five-argument constructor still
     * takes effect.
     */
    private boolean isNotEmpty = false;

    public LightingFooterConfirmAndCancelManager(Context context, String cancle, String confirm, BooleanConfirmAndCancelListener listener) {
        super(context, R.layout.uipsecs_layout_family_dialog_footer_confirm_and_cancel, listener);
        this.cancle = cancle;
        this.confirm = confirm;
        initView();
    }

    public LightingFooterConfirmAndCancelManager(Context context, String cancle, String confirm, boolean isNotEmpty, BooleanConfirmAndCancelListener listener) {
        // Delegates first, so the views and click handlers exist before isNotEmpty is stored.
        this(context, cancle, confirm, listener);
        this.isNotEmpty = isNotEmpty;
    }

    private void initView() {
        mTvCancle = (TextView) mContentView.findViewById(R.id.tv_cancel);
        mTvConfirm = (TextView) mContentView.findViewById(R.id.tv_confirm);

        if (!TextUtils.isEmpty(cancle)) {
            mTvCancle.setVisibility(View.VISIBLE);
            mTvCancle.setText(cancle);
        }
        if (!TextUtils.isEmpty(confirm)) {
            mTvConfirm.setVisibility(View.VISIBLE);
            mTvConfirm.setText(confirm);
        }
        // Both buttons are wrapped by ViewUtil.preventRepeatedClick and record the click with the
        // tracker before calling the listener.
        ViewUtil.preventRepeatedClick(mTvCancle, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                if (mListener != null) {
                    // With no content manager the listener gets an empty string; a true result
                    // dismisses the dialog and nulls mDialog, so a later click cannot dismiss it
                    // again.
                    boolean dismiss = mListener.onCancel(mContentManager == null ? "" : mContentManager.getData());
                    if (dismiss && mDialog != null) {
                        mDialog.dismiss();
                        mDialog = null;
                    }
                }
            }
        });
        ViewUtil.preventRepeatedClick(mTvConfirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                if (mListener != null) {
                    // Same rule as cancel: the listener's return value alone decides whether the
                    // dialog closes.
                    boolean dismiss = mListener.onConfirm(mContentManager == null ? "" : mContentManager.getData());
                    if (dismiss && mDialog != null) {
                        mDialog.dismiss();
                        mDialog = null;
                    }
                }
            }
        });
    }

    @Override
    public void handleData(IContentManager manager) {
        // The checks below read mContentManager after super.handleData has run, not the manager
        // argument.
        super.handleData(manager);
        if (isNotEmpty && mContentManager instanceof LightingContentInputManager) {
            // Sets the starting state: a field preset with "Lamp" leaves confirm at alpha 1.0 and
            // clickable, while an empty field gives alpha 0.2 and no clicks.
            if (TextUtils.isEmpty(String.valueOf(((LightingContentInputManager) mContentManager).getData()))) {
                mTvConfirm.setAlpha(0.2f);
                mTvConfirm.setClickable(false);
            } else {
                mTvConfirm.setAlpha(1.0f);
                mTvConfirm.setClickable(true);
            }
            ((LightingContentInputManager) mContentManager).setListener(new LightingContentInputManager.TextChangeListener() {
                @Override
                public void onTextChange(String text) {
                    if (TextUtils.isEmpty(text)) {
                        mTvConfirm.setAlpha(0.2f);
                        mTvConfirm.setClickable(false);
                    } else {
                        mTvConfirm.setAlpha(1.0f);
                        mTvConfirm.setClickable(true);
                    }
                }
            });


        }
    }

    /**
     * 设置确认跟取消的颜色
     */
    public void setConfirmAndCancelColor(int confirmColor, int cancelColor) {
        // Text colors only; note that the first argument goes to confirm and the second to cancel.
        mTvCancle.setTextColor(cancelColor);
        mTvConfirm.setTextColor(confirmColor);
    }

    /**
     * 设置确定是否为粗体
     */
    public void setConfirmBold(boolean isBold) {
        // Uses the default typeface in the chosen style, so any other typeface already on the
        // button is replaced.
        if (isBold) {
            mTvConfirm.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            mTvConfirm.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

    /**
     * 设置取消是否为粗体
     */
    public void setCancelBold(boolean isBold) {
        // Same as setConfirmBold, applied to the cancel button.
        if (isBold) {
            mTvCancle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            mTvCancle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }
}
