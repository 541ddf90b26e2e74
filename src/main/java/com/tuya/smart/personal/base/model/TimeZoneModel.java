/*
 * Builds the time-zone list locally from java.util.TimeZone rather than from the network, and
 * saves the user's pick on the account through TuyaHomeSdk. The list is filled in place and only a
 * bare WHAT_LIST_SUCCESS message is sent, so the presenter must call getTimeZoneList after that
 * message. The current zone is read from the cached user at construction and changes only when a
 * save succeeds.
 */
package com.tuya.smart.personal.base.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuyasmart.stencil.bean.MenuBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The time zones a user can pick (the system's, with their offsets) and the user's choice, kept on
 * the account. Results: 2 when the list is ready, 4 (or 3 on error) when the choice is saved.
 */
public class TimeZoneModel extends BaseModel implements ITimeZoneInter.ITimeZoneModel {

    public static final int WHAT_LIST_SUCCESS = 2;
    public static final int WHAT_UPDATE_ERROR = 3;
    public static final int WHAT_UPDATE_SUCCESS = 4;

    private final List<MenuBean> mTimeZones = new ArrayList<>();
    private String mTimezone;

    public TimeZoneModel(Context context, SafeHandler handler) {
        super(context, handler);
        User user = TuyaHomeSdk.getUserInstance().getUser();
        // Null when no user is logged in.
        mTimezone = user == null ? null : user.getTimezoneId();
    }

    @Override
    public void requestTimeZoneData() {
        mTimeZones.clear();
        for (String id : TimeZone.getAvailableIDs()) {
            // Keeps only Region/City ids; bare aliases such as "UTC" or "EST" and the Etc/ and
            // SystemV/ families are dropped.
            if (!id.contains("/") || id.startsWith("Etc/") || id.startsWith("SystemV/")) {
                continue;
            }
            // The raw offset ignores daylight saving. For example, 19800000 ms gives 330 minutes,
            // formatted as GMT+05:30; -12600000 gives -210, and abs keeps the hours and minutes
            // positive, giving GMT-03:30.
            int minutes = TimeZone.getTimeZone(id).getRawOffset() / 60000;
            MenuBean bean = new MenuBean();
            bean.setTag(id);
            bean.setTitle(id);
            bean.setSubTitle(String.format(Locale.US, "GMT%s%02d:%02d", minutes < 0 ? "-" : "+",
                    Math.abs(minutes) / 60, Math.abs(minutes) % 60));
            mTimeZones.add(bean);
        }
        mHandler.sendEmptyMessage(WHAT_LIST_SUCCESS);
    }

    @Override
    public void updateTimeZone(final String timezoneId) {
        TuyaHomeSdk.getUserInstance().updateTimeZone(timezoneId, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                resultError(WHAT_UPDATE_ERROR, code, error);
            }

            @Override
            public void onSuccess() {
                mTimezone = timezoneId;
                resultSuccess(WHAT_UPDATE_SUCCESS, timezoneId);
            }
        });
    }

    @Override
    public List<MenuBean> getTimeZoneList() {
        // This is the live internal list, which each requestTimeZoneData call clears and refills.
        return mTimeZones;
    }

    @Override
    public String getTimezone() {
        return mTimezone;
    }

    @Override
    public void onDestroy() {
    }
}
