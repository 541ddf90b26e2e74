/*
 * Runs Google sign-in and exchanges its ID token for an app user. verifyGoogleState signs out and
 * revokes any cached Google account before it calls loginGoogleStart, and goes straight to
 * loginGoogleStart when no account is cached. loginGoogleStart launches the sign-in activity with
 * GOOGLE_LOGIN_REQUEST_CODE. verifyGoogleLogin sends an ID token to the Tuya user service and, on
 * success, saves the user and then either messages the handler or opens the home route. One shared
 * instance holds the activity, context and handler until destory() clears them.
 */
package com.tuya.smart.google_login.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.Scopes;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.api.router.UrlBuilder;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.crashcaught.report.api.TuyaCrashService;
import com.tuya.smart.google_login.R;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.uispecs.component.ProgressUtils;
import com.tuya.smart.utils.ToastUtil;
import com.tuyasmart.stencil.utils.CountryUtils;

import java.util.HashMap;

public class GoogleLoginManager {

    /**
     * Passed to startActivityForResult, so the sign-in screen's result arrives in the activity
     * under this code.
     */
    public static final int GOOGLE_LOGIN_REQUEST_CODE = 1001;
    private static GoogleLoginManager sGooglelLoginManager;
    private Activity activity;
    /**
     * Status: login normal
     */
    public static final int STATUS_READY = 0;

    /**
     * Status: login requested
     */
    public static final int STATUS_REQUEST = 1;

    /**
     * Status: login success
     */
    public static final int STATUS_SUCCESS = 2;

    /**
     * Starts at STATUS_READY, and only loginSuccess changes it, setting it to STATUS_SUCCESS.
     */
    private int mLoginStatus = STATUS_READY;
    private GoogleSignInClient mGoogleSignInClient;
    private Context context;

    public static final int MSG_LOGIN_SUCCESS = 103;
    /**
     * When present, it receives MSG_LOGIN_SUCCESS and the manager does not route to home itself;
     * destory() destroys it.
     */
    private SafeHandler mHandler;

    private GoogleLoginManager(Activity activity, Context context, SafeHandler handler) {
        this.activity = activity;
        this.context = context;
        this.mHandler = handler;
        // initGoogleLogin reads a string resource through the activity, so activity must be
        // non-null when the manager is built.
        initGoogleLogin();
    }

    public void initGoogleLogin() {
        // Requests ID, profile, email, the Drive app-folder scope and an ID token for the client
        // ID stored in googleAppKey; verifyGoogleLogin is the method that takes such a token.
        GoogleSignInOptions gso = new GoogleSignInOptions
                .Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestId()
                .requestProfile()
                .requestEmail()
                .requestScopes(new Scope(Scopes.DRIVE_APPFOLDER))
                .requestIdToken(activity.getResources().getString(R.string.googleAppKey))
                .build();
        // Build a GoogleSignInClient with the options specified by gso.
        mGoogleSignInClient = GoogleSignIn.getClient(context, gso);
    }


    /**
     * Only the first call builds the instance; later calls ignore their arguments, even a
     * different activity, until destory() resets it.
     */
    public static GoogleLoginManager getInstance(Activity activity, Context context, SafeHandler handler) {
        if (sGooglelLoginManager == null) {
            sGooglelLoginManager = new GoogleLoginManager(activity, context, handler);
        }
        return sGooglelLoginManager;
    }

    /**
     * Drops the shared instance's activity and context, destroys its handler and clears the
     * instance, so the next getInstance builds a new manager.
     */
    public void destory() {
        if (sGooglelLoginManager != null) {
            sGooglelLoginManager.activity = null;
            sGooglelLoginManager.context = null;
            if (sGooglelLoginManager.mHandler != null) {
                sGooglelLoginManager.mHandler.destroy();
            }
        }
        sGooglelLoginManager = null;
    }


    public int getLoginStatus() {
        return mLoginStatus;
    }

    /**
     * Runs from the thirdLogin success callback and hides the full-page loading view that
     * verifyGoogleLogin showed.
     */
    private void loginSuccess() {
        ProgressUtils.hideLoadingViewFullPage();
        mLoginStatus = STATUS_SUCCESS;
        if (mHandler != null) {
            mHandler.sendEmptyMessage(MSG_LOGIN_SUCCESS);
        } else {
            // With no handler, the manager opens the home route itself and passes killOther as
            // "true".
            UrlRouter.execute(new UrlBuilder(context, "home").putString("killOther", "true"));
        }

    }

    // Signs out an already signed-in Google account first, otherwise starts the login directly.
    public void verifyGoogleState() {
        try {
            GoogleSignInAccount googleSignInAccount = GoogleSignIn.getLastSignedInAccount(activity);
            // 判断账号是否已登陆
            if (googleSignInAccount != null) {
                signOut();
            } else {
                loginGoogleStart();
            }
        } catch (Exception e) {
            e.printStackTrace();
            String error = e.getMessage();
            L.e(GoogleLoginManager.class.getSimpleName(), "verifyGoogleState error:" + error);
            // On failure the error is logged and, if the crash service is registered, the message
            // is reported under the key "crash"; no sign-in is started in that case.
            TuyaCrashService tuyaCrashService = (TuyaCrashService) MicroContext.getServiceManager().findServiceByInterface(TuyaCrashService.class.getName());
            if (tuyaCrashService != null) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("crash", error);
                tuyaCrashService.reportJavaCrash(TuyaSdk.getApplication().getApplicationContext(), map);
            }
        }
    }


    /**
     * Does nothing until the client exists. The chain runs signOut, then revokeAccess, then
     * loginGoogleStart. Because each listener is registered with the activity, the Tasks API drops
     * it when that activity stops.
     */
    public void signOut() {
        if (mGoogleSignInClient == null) {
            return;
        }
        mGoogleSignInClient.signOut()
                .addOnCompleteListener(activity, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        // revoke
                        revokeAccess();
                    }
                });
    }

    private void revokeAccess() {
        mGoogleSignInClient.revokeAccess()
                .addOnCompleteListener(activity, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        // Sign-in starts even if revocation failed.
                        loginGoogleStart();
                    }
                });
    }

    /*
     * 发起谷歌登录
     * */
    public void loginGoogleStart() {
        if (activity == null) {
            return;
        }
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        // The result is delivered to this activity's onActivityResult with
        // GOOGLE_LOGIN_REQUEST_CODE.
        activity.startActivityForResult(signInIntent, GOOGLE_LOGIN_REQUEST_CODE);

    }
    /**
     * Sends the token as a "gg" third-party login with the country's number code and a fixed
     * pubVersion JSON, showing a full-page loader meanwhile; it does nothing once destory() has
     * cleared the activity.
     */
    public void verifyGoogleLogin(String idToken) {
        if (activity == null) {
            return;
        }
        ProgressUtils.showLoadingViewFullPage(activity);

        String countryCode = CountryUtils.getCountryNumberCode(TuyaSdk.getApplication());
        String json = "{\"pubVersion\":1}";
        TuyaHomeSdk.getUserInstance().thirdLogin(countryCode, idToken, "gg", json, new ILoginCallback() {
            @Override
            public void onSuccess(User user) {
                // The returned user is saved before loginSuccess signals the result.
                TuyaHomeSdk.getUserInstance().saveUser(user);
                loginSuccess();
            }

            @Override
            public void onError(String code, String error) {
                ProgressUtils.hideLoadingViewFullPage();
                // After destory() the activity is null and there is no screen to notify or close.
                if (activity == null) {
                    return;
                }
                // Shows the error text from the service and then closes the screen.
                ToastUtil.shortToast(activity, error);
                activity.finish();
            }
        });
    }
}
