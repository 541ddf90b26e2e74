/*
 * Immutable set of switches read by AppGuarder: whether to toast when activities stop, whether to
 * skip risk detection, which activity names to check, and a signature notice flag. Instances come
 * only from Builder, whose unset values default to false and null. getDefault fills a Builder from
 * packaged resources, PackConfig and a stored preference.
 */
package com.tuya.app;

import android.app.Application;
import android.content.res.Resources;

import com.tuya.smart.api.MicroContext;
import com.tuya.smart.reverse.R;
import com.tuya.smart.tuyapackconfig.PackConfig;
import com.tuyasmart.stencil.app.AppUiSdkConfig;
import com.tuyasmart.stencil.utils.PreferencesGlobalUtil;

import java.util.HashSet;

public class AppGuarderConfig {

    private boolean backgroundNotify;
    private boolean disableRootDetect;
    private boolean apkSignNotify;
    /**
     * Fully qualified activity class names; null makes Dead check every activity.
     */
    private HashSet<String> rootRiskActivityNames;

    /**
     * Preference key that Dead writes when the user ticks the reminder box; the same literal is
     * used there, so both must match.
     */
    private static final String NO_REMIND = "reverse_no_remind";

    private AppGuarderConfig() {

    }

    public boolean notifyBackgroundRunning() {
        return backgroundNotify;
    }

    public boolean disableRootDetect() {
        return disableRootDetect;
    }

    public HashSet<String> getRootRiskActivityNames() {
        return rootRiskActivityNames;
    }

    public boolean apkSignCheckNotify() {
        return apkSignNotify;
    }

    public static AppGuarderConfig getDefault(HashSet<String> rootRiskActivityNames) {

        Application application = MicroContext.getApplication();

        boolean disableRootDetect = false;

        boolean isAppBackgroundRunTips = false;

        if (application != null) {

            Resources res = application.getResources();

            // When the pack config says the app must exit on risk, detection always stays on;
            // otherwise it is skipped only if the user earlier chose not to be reminded.
            disableRootDetect = PackConfig.getBoolean("is_root_exit_app", res.getBoolean(R.bool.is_root_exit_app))
                    ? false : PreferencesGlobalUtil.getBoolean(NO_REMIND);

            // The flag is looked up by name, so a package without an is_app_background_toast
            // boolean gets resId 0 and the toast stays off; a UI SDK build always turns it off.
            int resId = res.getIdentifier("is_app_background_toast", "bool", application.getPackageName());
            if (resId > 0) {
                isAppBackgroundRunTips = res.getBoolean(resId);
                if (AppUiSdkConfig.isAppUiSdk()) {
                    isAppBackgroundRunTips = false;
                }
            }

        }

        // Without an Application both flags stay false, so detection runs and no toast is shown;
        // the signature flag is always true here.
        return new Builder().backgroundRunningNotify(isAppBackgroundRunTips).disableRootDetect(disableRootDetect).rootCheckActivityNames(rootRiskActivityNames).apkSignCheckNotify(true).build();
    }

    public static class Builder {
        private boolean backgroundNotify;
        private boolean disableRootDetect;
        private boolean apkSignNotify;
        private HashSet<String> rootRiskActivityNames;

        public Builder backgroundRunningNotify(boolean notify) {
            this.backgroundNotify = notify;
            return this;
        }

        public Builder disableRootDetect(boolean disableRootDetect) {
            this.disableRootDetect = disableRootDetect;
            return this;
        }


        public Builder rootCheckActivityNames(HashSet<String> activityNames) {
            this.rootRiskActivityNames = activityNames;
            return this;
        }

        public Builder apkSignCheckNotify(boolean notify) {
            this.apkSignNotify = notify;
            return this;
        }

        public AppGuarderConfig build() {
            AppGuarderConfig config = new AppGuarderConfig();
            config.backgroundNotify = this.backgroundNotify;
            config.disableRootDetect = this.disableRootDetect;
            config.rootRiskActivityNames = this.rootRiskActivityNames;
            config.apkSignNotify = this.apkSignNotify;
            return config;
        }
    }
}
