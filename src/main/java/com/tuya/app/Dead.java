/*
 * Watches activity resumes for a rooted device, an emulator or a hooked runtime, and shows a
 * blocking dialog at most once per instance. detectRisk creates an instance and registers its
 * lifecycle callbacks. Each resume of a matching activity rereads the exit and no-remind settings,
 * then either shows the tip or schedules a throttled background hook check whose result is used on
 * a later resume. The notice dialog lets the user continue, optionally for good, while the exit
 * dialog and the notice's exit button kill the process.
 */
package com.tuya.app;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.emulator.reverse.Emulator;
import com.tuya.hook.reverse.Hook;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.asynclib.schedulers.ThreadEnv;
import com.tuya.smart.reverse.R;
import com.tuya.smart.tuyapackconfig.PackConfig;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.utils.ActivityStackUtil;
import com.tuya.su.reverse.Su;
import com.tuyasmart.stencil.utils.PreferencesGlobalUtil;

import java.util.HashSet;

class Dead {

    /**
     * Minimum gap of 60,000 ms between two background hook checks.
     */
    private static final long HOOK_DETECTED_INTERNAL = 60 * 1000;

    private static final String NO_REMIND = "reverse_no_remind";
    // Whether the risk tip has been shown.
    private boolean hasShowed = false;
    // Result of the last hook detection.
    private boolean hooked = false;
    // Only check these activities if it's not null.
    private HashSet<String> activityNames;

    /**
     * Wall-clock time of the last scheduled hook check; it starts at 0, so the first matching
     * resume schedules a check right away.
     */
    private long lastHookDetectTime;


    /**
     * @param activityNames only monitor specified activities
     */
    static void detectRisk(HashSet<String> activityNames) {
        // The instance stays reachable through the anonymous callbacks registered on the
        // Application, which hold a reference to it.
        Dead dead = new Dead();
        dead.detect(activityNames);
    }

    private void detect(HashSet<String> activityNames) {
        this.activityNames = activityNames;
        MicroContext.getApplication().registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
    }

    private Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(final Activity activity) {
            // Once a dialog has been shown, later resumes do nothing for the rest of this
            // instance's life.
            if (hasShowed) return;
            String name = activity.getClass().getName();
            if (activityNames == null || activityNames.contains(name)) {
                boolean isExit = PackConfig.getBoolean("is_root_exit_app", activity.getResources().getBoolean(R.bool.is_root_exit_app));
                // The no-remind preference is ignored when exit is enforced, the same rule
                // AppGuarderConfig.getDefault applies.
                boolean noRemind = isExit ? false : PreferencesGlobalUtil.getBoolean(NO_REMIND);
                if (noRemind) return;

                // hooked holds the result of an earlier background check, so a hook found after
                // one resume is reported only on the next matching resume.
                if (hooked || Su.isRooted() || Emulator.isEmulator()) {
                    showRiskTip(activity, isExit);
                } else {
                    long now = System.currentTimeMillis();
                    // Example: a resume 30,000 ms after the last check returns early, while one at
                    // 61,000 ms records the new time and starts another check on the io executor.
                    if ((now - lastHookDetectTime) < HOOK_DETECTED_INTERNAL)
                        return;
                    lastHookDetectTime = now;
                    ThreadEnv.io().execute(new Runnable() {
                        @Override
                        public void run() {
                            hooked = Hook.detectHook();
                        }
                    });
                }
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    };


    /**
     * A null or finishing activity gets no dialog and hasShowed stays false, so the next matching
     * resume tries again.
     */
    private void showRiskTip(Activity activity, boolean isExit) {
        if (activity != null && !activity.isFinishing()) {
            if (isExit)
                showExitTip(activity);
            else
                showNoticeTip(activity);
        }
    }

    private void showNoticeTip(final Activity activity) {
        LinearLayout customView = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.ty_rev_tips, null);
        final CheckedTextView reminderCheck = customView.findViewById(R.id.reminder_check);
        reminderCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
                reminderCheck.toggle();
            }
        });

        Dialog dialog = FamilyDialogUtils.showCustomDialog(
                activity,
                activity.getString(R.string.root_detected_title),
                activity.getString(R.string.root_detected_continue_content_android),
                activity.getString(R.string.root_detected_continue_action),
                activity.getString(R.string.root_detected_exit_action),
                false,
                customView,
                new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object data) {
                        // Ticking the box stores the no-remind flag and unregisters these
                        // callbacks, so this process stops checking and later launches skip the
                        // tip unless exit is enforced.
                        if (reminderCheck.isChecked()) {
                            PreferencesGlobalUtil.set(NO_REMIND, true);
                            MicroContext.getApplication().unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks);
                        }
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object data) {
                        ActivityStackUtil.finishActivityAndKillProcess();
                        return true;
                    }
                }
        );
        // A null dialog returns before hasShowed is set, so the tip can be tried again on a later
        // resume.
        if (dialog == null) {
            return;
        }
        dialog.setCancelable(false);
        View view = dialog.findViewById(R.id.tv_tip);
        if (null != view) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            layoutParams.bottomMargin = 0;
            view.setLayoutParams(layoutParams);
        }
        hasShowed = true;
    }

    private void showExitTip(final Activity activity) {
        // The exit tip offers no way to continue: both buttons end the process, and the dialog is
        // made non-cancelable so the back key cannot dismiss it.
        Dialog dialog = FamilyDialogUtils.showConfirmAndCancelDialog(
                activity,
                activity.getString(R.string.root_detected_title),
                activity.getString(R.string.root_detected_exit_content_android),
                activity.getString(R.string.root_detected_exit_action),
                null,
                false,
                new BooleanConfirmAndCancelListener() {

                    @Override
                    public boolean onConfirm(Object data) {
                        ActivityStackUtil.finishActivityAndKillProcess();
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object data) {
                        ActivityStackUtil.finishActivityAndKillProcess();
                        return true;
                    }
                });
        if (dialog != null) {
            dialog.setCancelable(false);
        }
        // Unlike showNoticeTip, hasShowed is set even when no dialog was returned.
        hasShowed = true;
    }
}
