/*
 * Inflates a two-button footer and keeps the layout's default texts when a given label is empty.
 * Both buttons go through onButton. onButton reads the current value of the linked content manager
 * and passes it to the listener's onCancel or onConfirm. A true result, or no listener, closes the
 * dialog and drops it.
 */
package com.tuya.smart.uispecs.component.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tuya.smart.uispecs.R;
import com.tuya.smart.uispecs.component.util.ViewUtil;

/**
 * Footer with a cancel and a confirm button; the listener's return value decides whether the
 * dialog closes.
 */
public class FooterConfirmAndCancelManager extends IFooterManager {

    private TextView mTvCancle;
    private TextView mTvConfirm;

    public FooterConfirmAndCancelManager(Context context, String cancle, String confirm, BooleanConfirmAndCancelListener listener) {
        super(context, R.layout.uipsecs_layout_family_dialog_footer_confirm_and_cancel, listener);
        mTvCancle = (TextView) mContentView.findViewById(R.id.tv_cancel);
        mTvConfirm = (TextView) mContentView.findViewById(R.id.tv_confirm);
        if (!TextUtils.isEmpty(cancle)) {
            mTvCancle.setText(cancle);
        }
        if (!TextUtils.isEmpty(confirm)) {
            mTvConfirm.setText(confirm);
        }
        ViewUtil.preventRepeatedClick(mTvCancle, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButton(false);
            }
        });
        ViewUtil.preventRepeatedClick(mTvConfirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButton(true);
            }
        });
    }

    private void onButton(boolean confirm) {
        // With no linked content the listener gets "", the same as IContentManager's default
        // value.
        Object data = mContentManager == null ? "" : mContentManager.getData();
        // without a listener a button only closes the dialog
        boolean dismiss = mListener == null || (confirm ? mListener.onConfirm(data) : mListener.onCancel(data));
        // The dialog is set only by getContentView, so before that nothing closes. Once it is
        // cleared, a later tap still reaches the listener but dismisses nothing.
        if (dismiss && mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    /**
     * The argument order is confirm, then cancel.
     */
    public void setConfirmAndCancelColor(int confirmColor, int cancelColor) {
        mTvCancle.setTextColor(cancelColor);
        mTvConfirm.setTextColor(confirmColor);
    }

    public void setBold(boolean confirmBold, boolean cancelBold) {
        mTvConfirm.setTypeface(Typeface.defaultFromStyle(confirmBold ? Typeface.BOLD : Typeface.NORMAL));
        mTvCancle.setTypeface(Typeface.defaultFromStyle(cancelBold ? Typeface.BOLD : Typeface.NORMAL));
    }
}
