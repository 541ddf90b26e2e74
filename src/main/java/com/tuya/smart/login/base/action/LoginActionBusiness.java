/*
 * Runs the steps after a successful login and decides when to open the home page. loginSuccess
 * marks the terms as agreed and starts a one-second timer. It then asks the privacy service
 * whether the user has authorized, asks the mall service for its entrance, and finally notifies
 * LoginService. A CountDownLatch lets the privacy callback wait up to one second for the mall
 * reply, and the privacy result then routes either to the authorization page or to home. The first
 * path to reach startLoginSuccess opens home and sets the static TIME_OUT_FLAG, which makes the
 * timer and the other callbacks stand down.
 */
package com.tuya.smart.login.base.action;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.api.loginapi.LoginService;
import com.tuya.smart.api.loginapi.LoginUserService;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.privacy.setting.api.AbsPrivacyAuthorizationService;
import com.tuya.smart.privacy.setting.api.IAuthorizationStatusCallback;
import com.tuya.smart.privacy.setting.api.bean.UserExtraProperty;
import com.tuya.smart.sociallogin_api.GoogleFlipService;
import com.tuya.smart.tuyamall.api.IRequestMallEntranceCallback;
import com.tuya.smart.tuyamall.api.TuyaMallService;
import com.tuyasmart.stencil.utils.PreferencesUtil;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class LoginActionBusiness {

    /**
     * Preference key that is written true on every login that gets past the Google check.
     */
    private static final String KEY_USER_AGREE_TERMS = "user_agree_terms";

    //当登录处理逻辑超过1s，直接跳过
    private static final int MSG_TIME_OUT = 1100;

    /**
     * Static and shared by all instances. It is true once home has been opened and is reset to
     * false by each new loginSuccess; the timer, the mall callback and the privacy callback each
     * check it before routing.
     */
    private static boolean TIME_OUT_FLAG = false;

    /**
     * Static, so one timer serves all instances. It is created lazily and set back to null once
     * home or the authorization page is opened, so the next login builds a new one.
     */
    private static TimeHandler handler;

    /**
     * Null means no privacy check is pending. Non-null means the privacy callback will wait on it
     * for the mall reply.
     */
    private CountDownLatch mCountDownLatch;


    /**
     * The flag and a fresh latch are reset first, so callbacks of an earlier login don't see stale
     * state. The method returns early, with no timer and no routing, when GoogleFlipService
     * reports a Google origin without login; context is cast to Activity for that check.
     */
    public void loginSuccess(Context context) {
        TIME_OUT_FLAG = false;
        mCountDownLatch = new CountDownLatch(1);
        GoogleFlipService service = (GoogleFlipService) MicroContext.getServiceManager().findServiceByInterface(GoogleFlipService.class.getName());
        if (service != null && service.checkIsFromGoogleButNotLogin((Activity) context)) {
            return;
        }
        PreferencesUtil.set("gesture_password_from_login", true);
        PreferencesUtil.set(KEY_USER_AGREE_TERMS, true);

        // The timer is started before the two service requests, so if neither service replies,
        // home still opens about one second later.
        startTimeOutTimer(context);
        checkPrivacyAuthorizationStatus(context);
        loadTuyaMallIcon(context);
        LoginService loginService = (LoginService) MicroContext.getServiceManager().findServiceByInterface(LoginService.class.getName());
        if (loginService != null) {
            loginService.loginSuccess(context);
        }
    }

    private synchronized void startTimeOutTimer(Context context) {
        if (handler == null) {
            handler = new TimeHandler(context);
        }
        // The 1000 ms delay is what bounds the wait; MSG_TIME_OUT is only the message code, not a
        // duration.
        handler.sendEmptyMessageDelayed(MSG_TIME_OUT, 1000);
    }

    private void loadTuyaMallIcon(final Context context) {
        TuyaMallService tuyaMallService = (TuyaMallService) MicroContext.findServiceByInterface(TuyaMallService.class.getName());
        if (tuyaMallService != null) {
            tuyaMallService.requestMallEntrance(new IRequestMallEntranceCallback() {
                @Override
                public void onSuccess(boolean haveEntrance) {
                    // With a privacy check pending, this only releases that wait. Otherwise this
                    // reply may itself open home, unless the timer already did.
                    if (mCountDownLatch != null) {
                        mCountDownLatch.countDown();
                    } else if (!TIME_OUT_FLAG) {
                        startLoginSuccess(context);
                    }
                }

                @Override
                public void onError(String code, String error) {

                }
            });
        }
    }

    /**
     * The latch is dropped when the user is temporary, the service is absent, or the user has
     * already decided; the mall reply or the timer then leads home. Otherwise the latch is kept
     * and the result arrives later through onAuthorizationCheckSuccess.
     */
    private void checkPrivacyAuthorizationStatus(final Context context) {
        AbsPrivacyAuthorizationService privacyService = (AbsPrivacyAuthorizationService) MicroContext.findServiceByInterface(AbsPrivacyAuthorizationService.class.getName());
        // 仅非临时用户且尚未处理过授权时，才检查授权状态
        if (!isTemporaryUser() && privacyService != null && !privacyService.isAlreadyOperated()) {
            privacyService.checkAuthorizationStatus(new IAuthorizationStatusCallback() {
                @Override
                public void onSuccess(final boolean authorized, final List<UserExtraProperty> data) {
                    L.d("LoginActionBusiness", "authorized: " + authorized);
                    onAuthorizationCheckSuccess(context, authorized, data);
                }

                @Override
                public void onError(String code, String error) {

                }
            });
            return;
        }
        mCountDownLatch = null;
    }

    private void onAuthorizationCheckSuccess(final Context context, final boolean authorized, final List<UserExtraProperty> data) {
        try {
            // Blocks the callback's thread for up to one second waiting for the mall reply. If the
            // mall service is absent, nothing counts down and the full second passes.
            mCountDownLatch.await(1, TimeUnit.SECONDS);
            if (!TIME_OUT_FLAG) {
                if (!authorized) {
                    // When the user is unauthorized, the timer is cancelled so it doesn't also
                    // open home; TIME_OUT_FLAG stays false on this path.
                    gotoAuthorization(context, data);
                    if (handler != null) {
                        handler.removeCallbacksAndMessages(null);
                        handler = null;
                    }
                } else {
                    startLoginSuccess(context);
                    if (mCountDownLatch != null) {
                        mCountDownLatch = null;
                    }
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Hands the service's property list to the authorization route under "auth_data"; the cast
     * requires the list object to be Serializable.
     */
    private void gotoAuthorization(Context context, List<UserExtraProperty> data) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("auth_data", (Serializable) data);
        UrlRouter.execute(UrlRouter.makeBuilder(context, "pre_authorization").putExtras(bundle));
    }

    /**
     * A missing LoginUserService is treated as a non-temporary user, so the privacy check still
     * runs.
     */
    private boolean isTemporaryUser() {
        LoginUserService loginUserService = (LoginUserService) MicroContext.getServiceManager().findServiceByInterface(LoginUserService.class.getName());
        if (loginUserService != null) {
            return loginUserService.isTemporaryUser();
        }
        return false;
    }

    /**
     * Holds the context weakly so the static handler doesn't keep it alive. The handler is bound
     * to the Looper of the thread that first called startTimeOutTimer.
     */
    static class TimeHandler extends Handler {
        WeakReference<Context> contextRef;

        public TimeHandler(Context context) {
            contextRef = new WeakReference<>(context);
        }

        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            Context context = contextRef.get();
            // Normal message handling runs first; only a due timeout that no other path has
            // handled yet opens home.
            if (msg.what == MSG_TIME_OUT && !TIME_OUT_FLAG) {
                startLoginSuccess(context);
            }
        }
    }

    /**
     * Single exit to home: it routes with killOther set to "true", then sets TIME_OUT_FLAG so
     * later callbacks and the timer skip, and cancels and discards the handler.
     */
    private static void startLoginSuccess(Context context) {
        UrlRouter.execute(UrlRouter.makeBuilder(context, "home").putString("killOther", "true"));
        TIME_OUT_FLAG = true;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
