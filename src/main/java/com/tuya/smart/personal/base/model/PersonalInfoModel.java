/*
 * Reads and changes the logged-in user's profile through TuyaHomeSdk's user instance, and builds
 * the rows of the personal info screen. The asynchronous calls (rename and refresh) report through
 * BaseModel's resultSuccess and resultError with the WHAT_ codes below, so the presenter must
 * match on these numbers. Reads of the nickname and the menu run synchronously against the cached
 * user.
 */
package com.tuya.smart.personal.base.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.user.api.IReNickNameCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.android.user.callback.ITuyaUserResultCallback;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.personal.R;
import com.tuyasmart.stencil.bean.IMenuBean;
import com.tuyasmart.stencil.bean.MenuBean;
import com.tuyasmart.stencil.utils.TemperatureUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The account data behind the personal info screen. Results go to the presenter's handler:
 * 2 (the new nickname) or 1 (error) for a rename, 6 or 5 (error) for a refresh of the user info.
 */
public class PersonalInfoModel extends BaseModel {

    public static final int WHAT_RENAME_ERROR = 1;
    public static final int WHAT_RENAME_SUCCESS = 2;
    public static final int WHAT_USER_INFO_ERROR = 5;
    public static final int WHAT_USER_INFO_SUCCESS = 6;

    public PersonalInfoModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    /**
     * Returns an empty string, not null, when no user is logged in, so callers can show it
     * directly.
     */
    public String getNickName() {
        User user = TuyaHomeSdk.getUserInstance().getUser();
        return user == null ? "" : user.getNickName();
    }

    public void reNickName(final String nickName) {
        TuyaHomeSdk.getUserInstance().updateNickName(nickName, new IReNickNameCallback() {
            @Override
            public void onSuccess() {
                // The SDK's callback carries no value, so the nickname that was requested is sent
                // as the result.
                resultSuccess(WHAT_RENAME_SUCCESS, nickName);
            }

            @Override
            public void onError(String code, String error) {
                resultError(WHAT_RENAME_ERROR, code, error);
            }
        });
    }

    public void updateUserInfo() {
        TuyaHomeSdk.getUserInstance().getUserInfo(new ITuyaUserResultCallback<User>() {
            @Override
            public void onSuccess(User result) {
                // The freshly fetched User object itself is the result for WHAT_USER_INFO_SUCCESS.
                resultSuccess(WHAT_USER_INFO_SUCCESS, result);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                resultError(WHAT_USER_INFO_ERROR, errorCode, errorMessage);
            }
        });
    }

    /** The nickname, time zone and temperature unit rows, tagged as the presenter reads them. */
    public List<MenuBean> getMenuList() {
        User user = TuyaHomeSdk.getUserInstance().getUser();
        List<MenuBean> list = new ArrayList<>();
        list.add(item("nick", mContext.getString(R.string.edit_nickname), getNickName()));
        // The time zone row shows the stored timezone id, or an empty string when no user is
        // logged in.
        list.add(item("timeZone", mContext.getString(R.string.personal_time_zone), user == null ? "" : user.getTimezoneId()));
        list.add(item("unit", mContext.getString(R.string.personal_temp_unit), TemperatureUtils.getTempUnitSign()));
        return list;
    }

    /**
     * Builds a row whose MenuBean and nested IMenuBean share the same tag and title; the tag
     * ("nick", "timeZone" or "unit") is what tells one row's click from another's, and every row
     * gets the click value "1".
     */
    private static MenuBean item(String tag, String title, String subTitle) {
        MenuBean bean = new MenuBean();
        bean.setTag(tag);
        bean.setTitle(title);
        bean.setSubTitle(subTitle);
        IMenuBean data = new IMenuBean();
        data.setTag(tag);
        data.setTitle(title);
        data.setClick("1");
        bean.setData(data);
        return bean;
    }

    @Override
    public void onDestroy() {
    }
}
