/*
 * Shows and hides loading, progress, success and failure dialogs from static methods, and tracks
 * one dialog of each kind in static fields. Public show methods skip finishing Activities. On the
 * main thread they build the dialog directly; from another thread they post the work through
 * Activity.runOnUiThread, and with a non-Activity context off the main thread they do nothing.
 * Most builders reuse a dialog that is still showing rather than stacking another. Hide methods
 * dismiss only if the owning Activity, when there is one, is not finishing; they ignore dismiss
 * errors and clear the field so the next show starts fresh. Success and failure views share one
 * dialog and one delayed-hide handler.
 */
package com.tuya.smart.uispecs.component;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.theme.TyTheme;
import com.tuya.smart.uispecs.R;
import com.tuya.smart.uispecs.component.loading.CustomStatusView;
import com.tuya.smart.uispecs.component.util.UiThreadUtil;
import com.tuya.smart.uispecs.component.util.Utils;

public class ProgressUtils {

    /**
     * Handler on the main looper that runs the timed auto-hide for success and failure views.
     * invalidOldAndNewHandler destroys it and makes a new one on each timed show, and
     * hideSuccAndFailView destroys it and sets it to null.
     */
    public static SafeHandler safeHandler;

    /**
     * The private constructor limits callers to the static methods.
     */
    private ProgressUtils() {
    }

    /**
     * One dialog reused by both the failure and the success views. It is created lazily on first
     * show and set back to null only by hideSuccAndFailView.
     */
    private static Dialog mFailView;

    /**
     * Tracked full-page loading dialog. fullPageLoadingShow replaces it only when it is null or no
     * longer showing, and hideLoadingViewFullPage clears it.
     */
    private static Dialog mLoadingFullPage;

    /**
     * In-page loading dialog, managed the same way by inPageLoadingShow and hideLoadingViewInPage.
     */
    private static Dialog mLoadingInPage;

    /**
     * Animated in-page loading dialog, managed by inPageAnimViewLoadingShow and
     * hideLoadingAnimViewInPage.
     */
    private static Dialog mLoadingInPageAnimView;

    /**
     * Percent progress dialog. It is kept across updates so each showProgressView call only swaps
     * its content, and it is nulled by its dismiss listener or by hideProgressView.
     */
    private static Dialog mProgressLoading;

    /**
     * Shows the full-page spinner without text. The class lock is held only while deciding what to
     * do; off the main thread the dialog is built later on the UI thread.
     */
    public synchronized static void showLoadingViewFullPage(final Context context){
        // Finishing Activities are skipped because a new window can no longer be attached to them.
        if(context instanceof Activity){
            if( ((Activity) context).isFinishing()){
                return;
            }
        }

        if(UiThreadUtil.isMainThread()){
            fullPageLoadingShow(context, "");
        }else{
            if(context instanceof Activity) ((Activity)context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    fullPageLoadingShow(context, "");
                }
            });
        }
    }

    /**
     * Like showLoadingViewFullPage, but returns the dialog. On the main thread it returns what
     * fullPageLoadingShow produced, which is the existing dialog if one is already showing. Off
     * the main thread it returns whatever mLoadingFullPage held at call time, because the posted
     * Runnable has not run yet; that may be an older dialog or null.
     */
    public synchronized static Dialog showLoadingViewFullPageWithDialog(final Context context) {
        if(context instanceof Activity){
            if( ((Activity) context).isFinishing()){
                return null;
            }
        }

        if(UiThreadUtil.isMainThread()){
            return fullPageLoadingShow(context, "");
        }else{
            if(context instanceof Activity) ((Activity)context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    fullPageLoadingShow(context, "");
                }
            });
        }
        return mLoadingFullPage;
    }

    /**
     * Builds a separate, untracked dialog on every call, so the caller owns it and must dismiss
     * it; hideLoadingViewFullPage does not touch it. Off the main thread nothing is shown and null
     * is returned.
     */
    public synchronized static Dialog showLoadingDialog(final Context context){
        if(context instanceof Activity){
            if( ((Activity) context).isFinishing()){
                return null;
            }
        }

        if(UiThreadUtil.isMainThread()){
            return fullPageLoadingDialog(context,"");
        }
        return null;
    }

    /**
     * The string is resolved only on the main-thread path, so an invalid textRes throws only
     * there.
     */
    public synchronized static Dialog showLoadingDialog(final Context context,final int textRes){
        if(context instanceof Activity){
            if( ((Activity) context).isFinishing()){
                return null;
            }
        }

        if(UiThreadUtil.isMainThread()){
            return fullPageLoadingDialog(context,context.getString(textRes));
        }
        return null;
    }

    /**
     * textRes is resolved inside each branch, so off the main thread the lookup happens when the
     * posted Runnable runs.
     */
    public synchronized static void showLoadingViewFullPage(final Context context, final int textRes){
        if(context instanceof Activity){
            if( ((Activity) context).isFinishing()){
                return;
            }
        }

        if(UiThreadUtil.isMainThread()){
            fullPageLoadingShow(context, context.getString(textRes));
        }else{
            if(context instanceof Activity) ((Activity)context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    fullPageLoadingShow(context, context.getString(textRes));
                }
            });
        }
    }

    public synchronized static void showLoadingViewFullPage(final Context context, final String textStr){
        if(context instanceof Activity){
            if( ((Activity) context).isFinishing()){
                return;
            }
        }

        // An empty or null textStr leaves the layout's own text in place.
        if(UiThreadUtil.isMainThread()){
            fullPageLoadingShow(context, textStr);
        }else{
            if(context instanceof Activity) ((Activity)context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    fullPageLoadingShow(context, textStr);
                }
            });
        }
    }

    /**
     * 显示页面内缓冲效果。
     */
    public synchronized static void showLoadViewInPage(final Context context) {
        if(context instanceof Activity){
            if( ((Activity) context).isFinishing()){
                return;
            }
        }

        // inPageLoadingShow sets the text only when textStr is non-empty.
        if(UiThreadUtil.isMainThread()){
            inPageLoadingShow(context, "");
        }else{
            if(context instanceof Activity) ((Activity)context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    inPageLoadingShow(context, "");
                }
            });
        }
    }

    /**
     * 显示页面内缓冲效果。
     */
    public synchronized static void showLoadViewInPage(final Context context, final String textStr) {
        if(context instanceof Activity){
            if( ((Activity) context).isFinishing()){
                return;
            }
        }

        if(UiThreadUtil.isMainThread()){
            inPageLoadingShow(context, textStr);
        }else{
            if(context instanceof Activity) ((Activity)context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    inPageLoadingShow(context, textStr);
                }
            });
        }
    }

    /**
     * Empty text keeps whatever text the animated layout defines.
     */
    public synchronized static void showLoadingAnimViewInPage(final Context context) {
        showLoadingAnimViewInPage(context, "");
    }

    /**
     * 显示页面内缓冲动画效果。
     */
    public synchronized static void showLoadingAnimViewInPage(final Context context, final String textStr) {
        if(context instanceof Activity){
            if( ((Activity) context).isFinishing()){
                return;
            }
        }

        // This uses a style with no window styling and turns off cancel on outside touch, unlike
        // the plain in-page loader.
        if(UiThreadUtil.isMainThread()){
            inPageAnimViewLoadingShow(context, textStr);
        }else{
            if(context instanceof Activity) ((Activity)context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    inPageAnimViewLoadingShow(context, textStr);
                }
            });
        }
    }

    /**
     * The value is shown as given, followed by a percent sign: 45 shows "45%" and 150 shows
     * "150%", since there is no range check. Repeated calls update the same dialog.
     */
    public synchronized static void showProgressView(final Context context, final int progress) {
        if(context instanceof Activity){
            if( ((Activity) context).isFinishing()){
                return;
            }
        }

        if(UiThreadUtil.isMainThread()){
            progressViewShow(context, progress);
        }else{
            if(context instanceof Activity) ((Activity)context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressViewShow(context, progress);
                }
            });
        }

    }

    /**
     * If a dialog is already showing, it is returned untouched, so a second call with different
     * text, e.g. "Saving" after "Loading", still shows "Loading". Otherwise any reference to a
     * dismissed dialog is dropped and a fresh one is built on this context.
     */
    private synchronized static Dialog fullPageLoadingShow(Context context, String textStr) {
        if(context instanceof Activity){
            if( ((Activity) context).isFinishing()){
                return null;
            }
        }

        if (mLoadingFullPage == null || !mLoadingFullPage.isShowing()) {
            mLoadingFullPage = new Dialog(context, R.style.loadingDialog_Loading_NoDimAmount);
            View view = LayoutInflater.from(context).inflate(R.layout.uispces_dialog_loading_full_page, null);
            TextView textView = view.findViewById(R.id.tv_upgrade_device_cut_off);
            ProgressBar pb_upgrade_device_cut_off = view.findViewById(R.id.pb_upgrade_device_cut_off);
            // setIndeterminateTintList exists only from API 21, so older devices keep the layout's
            // default spinner color.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                pb_upgrade_device_cut_off.setIndeterminateTintList(createDefaultProgressDrawableColor());
            }

            // Text color and content are set only for non-empty text; with empty text the layout's
            // defaults stay.
            if (!TextUtils.isEmpty(textStr)) {
                textView.setTextColor(TyTheme.INSTANCE.B1().N5().getN1());
                textView.setText(textStr);
            }
            mLoadingFullPage.setContentView(view);
            mLoadingFullPage.setCanceledOnTouchOutside(false);
            mLoadingFullPage.show();
        }
        return mLoadingFullPage;
    }

    /**
     * Uses the same layout and tint as fullPageLoadingShow, but never checks or stores a shared
     * instance, so every call stacks another dialog.
     */
    private synchronized static Dialog fullPageLoadingDialog(Context context, String textStr) {
        if(context instanceof Activity){
            if( ((Activity) context).isFinishing()){
                return null;
            }
        }

        Dialog dialog = new Dialog(context, R.style.loadingDialog_Loading_NoDimAmount);
        View view = LayoutInflater.from(context).inflate(R.layout.uispces_dialog_loading_full_page, null);
        TextView textView = view.findViewById(R.id.tv_upgrade_device_cut_off);

        if (!TextUtils.isEmpty(textStr)) {
            textView.setTextColor(TyTheme.INSTANCE.B1().N5().getN1());
            textView.setText(textStr);
        }
        Log.e("ProgressUtils","********fullPageLoadingShow："+ "textcolor->" + String.format("#%06X", 0xFFFFFFFF & createDefaultProgressDrawableColor().getDefaultColor()));
        ProgressBar pb_upgrade_device_cut_off = view.findViewById(R.id.pb_upgrade_device_cut_off);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            pb_upgrade_device_cut_off.setIndeterminateTintList(createDefaultProgressDrawableColor());
        }
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    /**
     * Sets the dialog window to 110 dp wide by 122 dp tall, converted to pixels for this context
     * through Utils.convertDpToPixel. It needs a dialog whose window is non-null.
     */
    private synchronized static void setDialogSize(Context context, Dialog dialog) {
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        int convertDpToPixel = Utils.convertDpToPixel(context, 122);
        attributes.width = Utils.convertDpToPixel(context, 110);
        attributes.height = convertDpToPixel;

        dialog.getWindow().setAttributes(attributes);
    }


    /**
     * Unlike the full-page builder, this leaves outside-touch cancellation at the Dialog default
     * and applies no theme color to the text. It runs inside the class lock only when reached
     * through the synchronized callers.
     */
    private static void inPageLoadingShow(Context context, String textStr) {
        if(context instanceof Activity){
            if( ((Activity) context).isFinishing()){
                return;
            }
        }

        if (mLoadingInPage == null || !mLoadingInPage.isShowing()) {
            mLoadingInPage = new Dialog(context, R.style.loadingDialog_Loading_NoDimAmount);
            View view = LayoutInflater.from(context).inflate(R.layout.uispces_dialog_loading_in_page, null);
            TextView textView = view.findViewById(R.id.tv_loading);
            if (!TextUtils.isEmpty(textStr)) {
                textView.setText(textStr);
            }
            mLoadingInPage.setContentView(view);
            mLoadingInPage.show();
        }
    }

    private static void inPageAnimViewLoadingShow(Context context, String textStr) {
        if(context instanceof Activity){
            if( ((Activity) context).isFinishing()){
                return;
            }
        }

        if (mLoadingInPageAnimView == null || !mLoadingInPageAnimView.isShowing()) {
            mLoadingInPageAnimView = new Dialog(context, R.style.loadingDialog_Loading_NoDimAmount_NoWindowStyle);
            View view = LayoutInflater.from(context).inflate(R.layout.uispces_dialog_loading_in_page_anim, null);
            TextView textView = view.findViewById(R.id.tv_loading);
            if (!TextUtils.isEmpty(textStr)) {
                textView.setText(textStr);
            }
            mLoadingInPageAnimView.setCanceledOnTouchOutside(false);
            mLoadingInPageAnimView.setContentView(view);
            mLoadingInPageAnimView.show();
        }
    }

    /**
     * The default failure text comes from R.string.warn. This variant does not auto-hide, so the
     * caller must call hideSuccAndFailView.
     */
    public static void showFailView(Context context) {
        showFailView(context, context.getResources().getString(R.string.warn));
    }

    /**
     * Each call inflates a new content view into the shared dialog rather than creating another
     * dialog, so calls in a row update one window.
     */
    public static void showFailView(Context context, String str) {
        if(context instanceof Activity){
            if( ((Activity) context).isFinishing()){
                return;
            }
        }

        // An existing dialog is reused as long as the field is non-null, even if it was created on
        // an earlier context.
        if (mFailView == null) {
            mFailView = new Dialog(context, R.style.loadingDialog_Loading_NoDimAmount);

        }
        View view = LayoutInflater.from(context).inflate(R.layout.uispecs_dialog_tip_view, null);
        TextView textView = view.findViewById(R.id.tv);
        textView.setTextColor(TyTheme.INSTANCE.B1().N5().getN1());
        textView.setText(str);
        CustomStatusView customView = view.findViewById(R.id.customView);
        // No animation listener is passed, so no auto-hide is scheduled.
        customView.loadFial();
        mFailView.setContentView(view);
        mFailView.show();
    }

    public static void showFailView(Context context, int textRes) {
        showFailView(context, context.getResources().getString(textRes));
    }

    /**
     * Timed failure view: it hides itself stayMillis after the status animation ends. For example,
     * 1500 removes it 1.5 seconds after the animation finishes.
     */
    public static void showFailView(final Context context, final int textRes, final int stayMillis) {
        if(context instanceof Activity){
            if( ((Activity) context).isFinishing()){
                return;
            }
        }

        if (mFailView == null) {
            mFailView = new Dialog(context, R.style.loadingDialog_Loading_NoDimAmount);
        }
        // The handler is replaced before the listener is attached, so the delayed hide posted at
        // animation end goes through the handler made by this call.
        invalidOldAndNewHandler(context);
        View view = LayoutInflater.from(context).inflate(R.layout.uispecs_dialog_tip_view, null);
        TextView textView = view.findViewById(R.id.tv);
        textView.setTextColor(TyTheme.INSTANCE.B1().N5().getN1());
        textView.setText(textRes);
        CustomStatusView customView = view.findViewById(R.id.customView);
        customView.loadFial(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The handler is null here if hideSuccAndFailView ran before the animation ended;
                // then no delayed hide is posted.
                if (safeHandler != null) {
                    safeHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            hideSuccAndFailView();
                        }
                    }, stayMillis);
                }
            }
        });
        mFailView.setContentView(view);
        mFailView.show();
    }

    /**
     * Destroys the current handler, then creates one on the context's main looper. Only a non-null
     * context yields a new handler.
     */
    private static void invalidOldAndNewHandler(Context context) {
        if (safeHandler != null) {
            safeHandler.destroy();
        }
        if(context!=null){
            safeHandler = new SafeHandler(context.getMainLooper());
        }
    }

    /**
     * Resolves textRes and shows the success view without a timer.
     */
    public static void showSuccView(Context context, int textRes) {
        showSuccView(context,context.getResources().getString(textRes));
    }

    /**
     * Success counterpart of the timed failure view. It shares mFailView and safeHandler, so a
     * success call replaces a failure view still on screen and restarts the timer with a new
     * handler.
     */
    public static void showSuccView(final Context context, final int textRes, final int stayMillis) {
        if(context instanceof Activity){
            if( ((Activity) context).isFinishing()){
                return;
            }
        }

        if (mFailView == null) {
            mFailView = new Dialog(context, R.style.loadingDialog_Loading_NoDimAmount);
        }
        invalidOldAndNewHandler(context);
        View view = LayoutInflater.from(context).inflate(R.layout.uispecs_dialog_tip_view, null);
        TextView textView = view.findViewById(R.id.tv);
        textView.setTextColor(TyTheme.INSTANCE.B1().N5().getN1());
        textView.setText(textRes);
        CustomStatusView customView = view.findViewById(R.id.customView);
        customView.loadSuccess(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (safeHandler != null) {
                    safeHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            hideSuccAndFailView();
                        }
                    }, stayMillis);
                }
            }
        });
        mFailView.setContentView(view);
        mFailView.show();
    }

    /**
     * The default text is R.string.success, and the view stays until hideSuccAndFailView runs.
     */
    public static void showSuccView(Context context) {
        showSuccView(context, context.getResources().getString(R.string.success));
    }

    public static void showSuccView(Context context, String str) {
        if(context instanceof Activity){
            if( ((Activity) context).isFinishing()){
                return;
            }
        }

        if (mFailView == null) {
            mFailView = new Dialog(context, R.style.loadingDialog_Loading_NoDimAmount);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.uispecs_dialog_tip_view, null);
        TextView textView = view.findViewById(R.id.tv);
        textView.setTextColor(TyTheme.INSTANCE.B1().N5().getN1());
        textView.setVisibility(View.VISIBLE);
        textView.setText(str);
        CustomStatusView customView = view.findViewById(R.id.customView);
        customView.loadSuccess();

        mFailView.setContentView(view);
        mFailView.show();
    }

    /**
     * Destroys and clears the handler, then dismisses the shared dialog if it is showing. The
     * field is cleared in every case, so the next success or failure view builds a new dialog.
     */
    public static void hideSuccAndFailView() {
        if (safeHandler != null) {
            safeHandler.destroy();
            safeHandler = null;
        }
        if (mFailView != null) {
            if (mFailView.isShowing()) {
                // Dialog(context, theme) wraps the given context in a theme wrapper, so
                // getBaseContext returns the context that was passed to the show method.
                Context ownerContext = ((ContextWrapper) mFailView.getContext()).getBaseContext();
                if (ownerContext instanceof Activity) {
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
                        // isDestroyed needs API 17. A live Activity gets a normal dismiss;
                        // otherwise the dismiss is still tried only when the Activity is not
                        // finishing.
                        if(!((Activity) ownerContext).isFinishing() && !((Activity)ownerContext).isDestroyed()){
                            dismissDialogWithIgnoreError(mFailView);
                        }else{
                            if(!((Activity) ownerContext).isFinishing()) dismissDialogWithIgnoreError(mFailView);
                        }
                    }else{
                        if(!((Activity) ownerContext).isFinishing()) dismissDialogWithIgnoreError(mFailView);
                    }
                }else{
                    // A non-Activity owner has no lifecycle to check, so the dialog is dismissed
                    // directly.
                    dismissDialogWithIgnoreError(mFailView);
                }
            }
            mFailView = null;
        }
    }

    /**
     * Reuses one dialog across progress updates. Each call inflates a new content view and
     * re-registers the dismiss listener after showing.
     */
    private static void progressViewShow(Context context, int progress) {
        if(context instanceof Activity){
            if( ((Activity) context).isFinishing()){
                return;
            }
        }

        if (mProgressLoading == null) {
            mProgressLoading = new Dialog(context, R.style.loadingDialog_Loading_NoDimAmount);
        }

        View view = LayoutInflater.from(context).inflate(R.layout.uispces_dialog_progress_loading, null);
        TextView tv_progress = view.findViewById(R.id.tv_progress);
        tv_progress.setTextColor(TyTheme.INSTANCE.B1().N5().getN1());
        tv_progress.setText(progress + "%");
        mProgressLoading.setContentView(view);
        mProgressLoading.show();

        // 设置mProgressLoading的销毁监听
        mProgressLoading.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Clearing on dismiss means that, however the dialog closes, the next update
                // builds a new dialog instead of reusing a dismissed one.
                mProgressLoading = null;
            }
        });
    }

    /**
     * The dismiss is guarded by the owner's state, and any exception is swallowed. The field is
     * cleared even when no dismiss happened, so a later show builds a new dialog.
     */
    public synchronized static void hideLoadingViewFullPage() {
        if (mLoadingFullPage != null) {
            if (mLoadingFullPage.isShowing()) {
                Context ownerContext = ((ContextWrapper) mLoadingFullPage.getContext()).getBaseContext();
                if (ownerContext instanceof Activity) {
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ){
                        if(!((Activity) ownerContext).isFinishing() && !((Activity)ownerContext).isDestroyed()){
                            dismissDialogWithIgnoreError(mLoadingFullPage);
                        }else{
                            if(!((Activity) ownerContext).isFinishing()) dismissDialogWithIgnoreError(mLoadingFullPage);
                        }
                    }else{
                        if(!((Activity) ownerContext).isFinishing()) dismissDialogWithIgnoreError(mLoadingFullPage);
                    }
                }else{
                    dismissDialogWithIgnoreError(mLoadingFullPage);
                }
            }
            mLoadingFullPage = null;
        }
    }

    /**
     * Same guarded dismiss-then-clear sequence, for the in-page loading dialog.
     */
    public synchronized static void hideLoadingViewInPage() {
        if (mLoadingInPage != null) {
            if (mLoadingInPage.isShowing()) {
                Context ownerContext = ((ContextWrapper) mLoadingInPage.getContext()).getBaseContext();
                if (ownerContext instanceof Activity) {
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ){
                        if(!((Activity) ownerContext).isFinishing() && !((Activity)ownerContext).isDestroyed()){
                            dismissDialogWithIgnoreError(mLoadingInPage);
                        }else{
                            if(!((Activity) ownerContext).isFinishing()) dismissDialogWithIgnoreError(mLoadingInPage);
                        }
                    }else{
                        if(!((Activity) ownerContext).isFinishing()) dismissDialogWithIgnoreError(mLoadingInPage);
                    }
                }else{
                    dismissDialogWithIgnoreError(mLoadingInPage);
                }
            }
            mLoadingInPage = null;
        }
    }

    /**
     * Any exception from dismiss is ignored so the hide methods never pass it on; each caller
     * still clears its own field afterwards.
     */
    private static void dismissDialogWithIgnoreError(Dialog dialog){
        try{
            dialog.dismiss();
        }catch (Exception e){
        }
    }

    /**
     * Same guarded dismiss-then-clear sequence, for the animated in-page dialog.
     */
    public synchronized static void hideLoadingAnimViewInPage() {
        if (mLoadingInPageAnimView != null) {
            if (mLoadingInPageAnimView.isShowing()) {

                Context ownerContext = ((ContextWrapper) mLoadingInPageAnimView.getContext()).getBaseContext();
                if (ownerContext instanceof Activity) {
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
                        if(!((Activity) ownerContext).isFinishing() && !((Activity)ownerContext).isDestroyed()){
                            mLoadingInPageAnimView.dismiss();
                            dismissDialogWithIgnoreError(mLoadingInPageAnimView);
                        }else{
                            if(!((Activity) ownerContext).isFinishing()) dismissDialogWithIgnoreError(mLoadingInPageAnimView);
                        }
                    }else{
                        if(!((Activity) ownerContext).isFinishing()) dismissDialogWithIgnoreError(mLoadingInPageAnimView);
                    }
                }else{
                    dismissDialogWithIgnoreError(mLoadingInPageAnimView);
                }
            }
            mLoadingInPageAnimView = null;
        }
    }

    /**
     * Besides this method, the dismiss listener set in progressViewShow also nulls the field, so
     * both paths leave it empty.
     */
    public synchronized static void hideProgressView() {
        if (mProgressLoading != null) {
            if (mProgressLoading.isShowing()) {

                Context ownerContext = ((ContextWrapper) mProgressLoading.getContext()).getBaseContext();
                if (ownerContext instanceof Activity) {

                    // If the owner Activity is finishing, the method returns early and
                    // mProgressLoading is cleared without a dismiss.
                    if(ownerContext instanceof Activity && ((Activity) ownerContext).isFinishing()){
                        mProgressLoading = null;
                        return;
                    }

                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
                        if(!((Activity) ownerContext).isFinishing() && !((Activity)ownerContext).isDestroyed()){
                            dismissDialogWithIgnoreError(mProgressLoading);
                        }else{
                            if(!((Activity) ownerContext).isFinishing()) dismissDialogWithIgnoreError(mProgressLoading);
                        }
                    }else{
                        if(!((Activity) ownerContext).isFinishing()) dismissDialogWithIgnoreError(mProgressLoading);
                    }
                }else{
                    dismissDialogWithIgnoreError(mProgressLoading);
                }

            }
            mProgressLoading = null;
        }
    }

    /**
     * Builds a single-color list from the theme's N1 color, so the spinner has the same tint in
     * every view state.
     */
    private static ColorStateList createDefaultProgressDrawableColor() {
        return ColorStateList.valueOf(TyTheme.INSTANCE.B1().N5().getN1());
    }
}
