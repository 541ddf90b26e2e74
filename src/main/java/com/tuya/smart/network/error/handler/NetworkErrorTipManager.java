/*
 * Singleton that decides whether a network error tip may be shown and tracks the tips on screen.
 * BusinessErrorHelper maps each error code to a type, and -1 marks a code with no general type.
 * createErrorTipBean picks the UI and texts for that type. canShow blocks a second tip of a
 * category that is already showing. A shown tip with a type other than -1 is recorded until its
 * dismiss listener removes it, and removeCurrentErrorTip dismisses the most recently recorded one.
 */
package com.tuya.smart.network.error.handler;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.tuya.smart.android.network.util.BusinessErrorHelper;
import com.tuya.smart.network.error.handler.bean.ErrorTipBean;
import com.tuya.smart.network.error.handler.listener.OnErrorTipDismissListener;
import com.tuya.smart.network.error.handler.view.impl.CertificateErrorTip;
import com.tuya.smart.network.error.handler.view.impl.CloudErrorTip;
import com.tuya.smart.network.error.handler.view.impl.NetworkUnavailableTip;
import com.tuya.smart.network.error.handler.view.impl.UnusualErrorTip;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class NetworkErrorTipManager {
    private static final String TAG = "NetworkErrorHandler";
    // 保存显示的Tip
    private List<ErrorTipBean> mShowingTips = new CopyOnWriteArrayList<>();

    private NetworkErrorTipManager() {
    }

    /**
     * The holder class defers creating the instance until the first getInstance call, and class
     * initialisation makes that creation happen once.
     */
    private static class InstanceHolder {
        static final NetworkErrorTipManager INSTANCE = new NetworkErrorTipManager();
    }

    public static NetworkErrorTipManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public boolean showErrorTip(Context context, String errorCode) {
        // With an empty message, a code of type -1 shows nothing and this returns false.
        return showErrorTip(context, errorCode, "");
    }

    public boolean showErrorTip(final Context context, String errorCode, String errorMsg) {
        // The bean and its string resources are built before canShow runs, even when the tip is
        // then refused.
        final ErrorTipBean errorTipBean = createErrorTipBean(context, errorCode, errorMsg);
        final int errorType = getErrorTypeByCode(errorCode);
        if (canShow(errorTipBean)) {
            // A type -1 tip with no message would be an empty UnusualErrorTip, so it is refused.
            if (errorType == -1 && TextUtils.isEmpty(errorMsg)) {
                return false;
            }
            // When the tip closes, the listener removes the bean from mShowingTips, which frees
            // its category for the next tip. For a type -1 bean, the removal logs false because
            // that bean was never recorded.
            errorTipBean.setOnDismissListener(new OnErrorTipDismissListener() {

                @Override
                public void onDismiss() {
                    Log.d(TAG, "----dismiss tip -- " + removeErrorTip(errorTipBean) + ", "
                            + mShowingTips.size() + ", --- " + errorTipBean.getType());
                }
            });
            // If the UI declines to show the tip, the bean is not recorded and its category stays
            // open.
            if (!errorTipBean.getErrorUI().show(context, errorTipBean)) {
                return false;
            }
            errorTipBean.setShowing(true);
            // Type -1 tips are not tracked, so any number of them can be on screen at once, and
            // they never block other tips.
            if (errorType != -1) {
                mShowingTips.add(errorTipBean);
            }
            Log.d(TAG, "----add tip -- " + mShowingTips.size() + ", --- " + errorTipBean.getType());
        } else {
            Log.d(TAG, "----Same category can not show -- " + errorTipBean.getType());
            return false;
        }
        return true;
    }

    public boolean isGeneralErrorType(String errorCode) {
        return getErrorTypeByCode(errorCode) != -1;
    }

    private boolean canShow(ErrorTipBean errorTipBean) {
        // Example: while a type 2 tip is showing, another type 2 tip is refused, but a type 1 or
        // type -1 tip passes.
        if (mShowingTips.isEmpty() || errorTipBean.getType() == -1) {
            return true;
        }
        for (int i = 0; i < mShowingTips.size(); i++) {
            if (errorTipBean.getType() == mShowingTips.get(i).getType()) {
                return false;
            }
        }
        return true;
    }

    private boolean removeErrorTip(ErrorTipBean errorTipBean) {
        // Returns false for a bean that was never recorded, such as a type -1 tip or one already
        // removed.
        if (mShowingTips.isEmpty() || !mShowingTips.contains(errorTipBean)) {
            return false;
        }
        return mShowingTips.remove(errorTipBean);
    }

    /**
     * 移除当前显示的异常弹框。
     */
    public boolean removeCurrentErrorTip() {
        // Only the newest recorded tip is dismissed, and only after it has been removed from the
        // list. Untracked type -1 tips are never reached here.
        if (!mShowingTips.isEmpty()) {
            ErrorTipBean currentErrorTipBean = getCurrentErrorTip();
            if (currentErrorTipBean == null) {
                return false;
            }
            boolean hasRemoved = mShowingTips.remove(currentErrorTipBean);
            if (hasRemoved) {
                currentErrorTipBean.getErrorUI().dismiss();
                return true;
            }
        }
        return false;
    }

    private ErrorTipBean getCurrentErrorTip() {
        if (!mShowingTips.isEmpty()) {
            // The last element is the tip that was recorded most recently.
            return mShowingTips.get(mShowingTips.size() - 1);
        }
        return null;
    }

    public void onDestroy() {
        // This only forgets the tracked tips and does not dismiss them. Their listeners later find
        // nothing to remove.
        mShowingTips.clear();
    }

    private ErrorTipBean createErrorTipBean(Context context, String errorCode, String errorMsg) {
        ErrorTipBean errorTipBean = new ErrorTipBean();
        int errorType = getErrorTypeByCode(errorCode);
        errorTipBean.setType(errorType);
        // Types 2 and the default case set no cancel text. The default case covers -1 and any
        // other value and shows the caller's errorMsg as the tip.
        switch (errorType) {
            case 1:
                errorTipBean.setErrorUI(new NetworkUnavailableTip());
                errorTipBean.setTip(context.getString(R.string.ty_network_unavailable_dialog_tip));
                errorTipBean.setConfirmContent(context.getString(R.string.Help));
                errorTipBean.setCancelContent(context.getString(R.string.ty_alert_confirm));
                break;
            case 2:
                errorTipBean.setErrorUI(new CloudErrorTip());
                errorTipBean.setTip(context.getString(R.string.ty_network_request_fail_dialog_tip));
                errorTipBean.setConfirmContent(context.getString(R.string.got_it));
                break;
            case 3:
                errorTipBean.setErrorUI(new CertificateErrorTip());
                errorTipBean.setTip(context.getString(R.string.ty_network_certificate_dialog_tip));
                errorTipBean.setConfirmContent(context.getString(R.string.Help));
                errorTipBean.setCancelContent(context.getString(R.string.got_it));
                break;
            default:
                errorTipBean.setErrorUI(new UnusualErrorTip());
                errorTipBean.setTip(errorMsg);
                errorTipBean.setConfirmContent(context.getString(R.string.got_it));
                break;
        }
        return errorTipBean;
    }

    /**
     * Uses the same texts as createErrorTipBean for types 1 to 3. Any other type returns an empty
     * string rather than a caller message.
     */
    public String getErrorMessage(Context context, String errorCode) {
        int errorType = getErrorTypeByCode(errorCode);
        if (errorType == 3) {
            return context.getString(R.string.ty_network_certificate_dialog_tip);
        } else if (errorType == 1) {
            return context.getString(R.string.ty_network_unavailable_dialog_tip);
        } else if (errorType == 2) {
            return context.getString(R.string.ty_network_request_fail_dialog_tip);
        }
        return "";
    }

    /**
     * Every type decision in this class goes through this one mapping.
     */
    private int getErrorTypeByCode(String errorCode) {
        return BusinessErrorHelper.getErrorTypeByCode(errorCode);
    }
}
