/*
 * Registers app resources with the Tuya SDK. initResource records the theme and push icon ids,
 * then builds the service notification on channel "service". initTabConfig maps tab keys to title
 * resources and sets the tab text and icon colors.
 */
package com.tuya.smart.initializer;

import android.app.Notification;
import android.content.Context;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.common.utils.NotificationHelper;
import com.tuya.smart.android.common.utils.TuyaUtil;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.constant.ServiceNotification;
import com.tuya.smart.tab.TuyaTabConfig;
import com.tuyasmart.stencil.app.TuyaResConfig;

import java.util.HashMap;
import java.util.Map;

public class ResourceInitializer {

    public static void initResource(Context context,
                                    int themeId, int pushIconId, int pushLargeIconId,
                                    int appNameRes, int contentTextRes) {
        // Only the theme and small push icon are registered here, and the large icon is used only
        // by the notification.
        Map<String, Integer> resMap = new HashMap<>(2);
        resMap.put(TuyaResConfig.THEME_ID, themeId);

        resMap.put(TuyaResConfig.PUSH_ICON_RES_ID, pushIconId);

        TuyaResConfig.init(resMap);


        String channelId = "service";
        String channelName = context.getString(R.string.push_channel_default);
        // The channel name falls back to "default_channel" when the resource string is empty. The
        // title is the application name, a space, then the appNameRes text, and the notification
        // is not auto-cancelled.
        Notification notification = new NotificationHelper.Builder(TuyaSdk.getApplication())
                .setChannelId(channelId)
                .setChannelName(TextUtils.isEmpty(channelName) ? "default_channel" : channelName)
                .setSmallIconRes(pushIconId)
                .setLargeIconRes(pushLargeIconId)
                .setAutoCancel(false)
                .setTitle(TuyaUtil.getApplicationName(TuyaSmartSdk.getApplication()) + " " + context.getString(appNameRes))
                .setText(context.getString(contentTextRes))
                .build();
        ServiceNotification.getInstance().setNotification(notification);
    }

    public static void initTabConfig(Context context, int messageTabResId, int smartTabResId,
                                     int mallTabResId, int myTabResId,
                                     int iconDefaultResId, int iconSelectedResId) {

        // The "home" tab title takes messageTabResId.
        Map<String, Integer> titleMap = new HashMap<>(4);
        titleMap.put("home", messageTabResId);
        titleMap.put("scene", smartTabResId);
        titleMap.put("mall", mallTabResId);
        titleMap.put("profile", myTabResId);
        TuyaTabConfig.getInstance().initTitle(titleMap);
        // ContextCompat.getColor returns a resolved ARGB color, so the second initTitleColor
        // argument is a color value, not a resource id.
        int defaultItemTextColorResId = ContextCompat.getColor(context, R.color.ty_theme_color_m5);
        TuyaTabConfig.getInstance().initTitleColor(iconDefaultResId, defaultItemTextColorResId);
        TuyaTabConfig.getInstance().initDrawableColor(iconDefaultResId, iconSelectedResId);
    }
}
