package com.calverex.smart.plugin.tuniappinfomanager;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.Base64;

import com.tuya.smart.android.common.utils.TyCommonUtil;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuyasmart.stencil.debug.AbstractDebugConfigService;

import java.io.ByteArrayOutputStream;

/**
 * What the app-info plugin tells a mini-app about the app, its user and its environment.
 */
final class AppInfoUtils {
    private AppInfoUtils() {
    }

    static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    static Bitmap getAppIconBitmap(Context context) {
        Drawable icon = context.getApplicationInfo().loadIcon(context.getPackageManager());
        int width = Math.max(1, icon.getIntrinsicWidth());
        int height = Math.max(1, icon.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        icon.setBounds(0, 0, width, height);
        icon.draw(new Canvas(bitmap));
        return bitmap;
    }

    static String bitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    static String getLanguage() {
        return TyCommonUtil.getLang(MicroContext.getApplication());
    }

    /** The logged-in user's country (phone) code; empty when nobody is logged in. */
    static String getCountryCode() {
        User user = TuyaHomeSdk.getUserInstance().getUser();
        return user == null || user.getPhoneCode() == null ? "" : user.getPhoneCode();
    }

    /** The region of the logged-in user's cloud; empty when nobody is logged in. */
    static String getRegion() {
        User user = TuyaHomeSdk.getUserInstance().getUser();
        return user == null || user.getDomain() == null || user.getDomain().getRegionCode() == null
                ? "" : user.getDomain().getRegionCode();
    }

    /** The cloud environment that a debug build chose (its index), none in a release build. */
    static Integer getGlobalEnv(Application application) {
        AbstractDebugConfigService debug = MicroContext.findServiceByInterface(AbstractDebugConfigService.class.getName());
        return debug == null || debug.getEnv() == null ? null : debug.getEnv().ordinal();
    }

    static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /** The scheme that the app's own links start with. */
    static String getAppLabel(Context context) {
        return UrlRouter.getScheme();
    }
}
