/*
 * Inflates a single-button footer. Its button passes the linked content's value, or "" when there
 * is no content, to the listener's onConfirm. A true result or no listener closes the dialog and
 * drops it; false leaves the dialog open.
 */
package com.tuya.smart.uispecs.component.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tuya.smart.uispecs.R;
import com.tuya.smart.uispecs.component.util.ViewUtil;

/**
 * Footer with one confirm button; the listener's return value decides whether the dialog closes.
 */
public class FooterConfirmManager extends IFooterManager {

    public FooterConfirmManager(Context context, BooleanConfirmAndCancelListener listener, String confirm) {
        super(context, R.layout.uipsecs_layout_family_dialog_footer_confirm, listener);
        TextView mTvConfirm = (TextView) mContentView.findViewById(R.id.tv_confirm);
        // An empty or null label keeps the layout's own text.
        if (!TextUtils.isEmpty(confirm)) {
            mTvConfirm.setText(confirm);
        }
        ViewUtil.preventRepeatedClick(mTvConfirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean dismiss = mListener == null || mListener.onConfirm(mContentManager == null ? "" : mContentManager.getData());
                if (dismiss && mDialog != null) {
                    mDialog.dismiss();
                    mDialog = null;
                }
            }
        });
    }
}
