package com.tuya.android.tracker.core;

import com.tuya.smart.android.base.utils.PreferencesUtil;

/**
 * Whether tracked actions may be reported: only once the user has agreed to the terms; until then
 * the answer is pending (null) and the checker holds the reports back.
 */
final class AppInfoMonitor {
    private static final String USER_AGREE_TERMS = "user_agree_terms";

    private AppInfoMonitor() {
    }

    private static final class InstanceHolder {
        private static final AppInfoMonitor INSTANCE = new AppInfoMonitor();
    }

    static AppInfoMonitor getInstance() {
        return InstanceHolder.INSTANCE;
    }

    Boolean reportTrack() {
        return PreferencesUtil.getBoolean(USER_AGREE_TERMS, false) ? Boolean.TRUE : null;
    }
}
