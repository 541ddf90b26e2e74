/*
 * Drives the settings screen. The constructor creates the model with this presenter's handler,
 * shows a full-page loader and asks for the button state and the menu list; the model's results
 * come back as messages in handleMessage, which updates the view. Menu taps and switch toggles are
 * routed by substrings of the item tag to logout, cache clearing, language choice, preference
 * writes or URL routing. Cache clearing runs on an IO thread and repeats until the reported size
 * is zero, then refreshes the list. A successful logout closes other screens, clears the login
 * state and opens login through the login service.
 */
package com.tuya.com.personal_setting.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;

import com.tuya.com.personal_setting.model.ISettingModel;
import com.tuya.com.personal_setting.model.ISettingView;
import com.tuya.com.personal_setting.model.SettingModel;
import com.tuya.smart.android.base.database.StorageHelper;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.asynclib.schedulers.ThreadEnv;
import com.tuya.smart.commonbiz.api.login.AbsLoginEventService;
import com.tuya.smart.personal.R;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.uispecs.component.ProgressUtils;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.utils.CommonUtil;
import com.tuya.smart.utils.ToastUtil;
import com.tuyasmart.stencil.app.Constant;
import com.tuyasmart.stencil.bean.MenuBean;
import com.tuyasmart.stencil.utils.LoginHelper;
import com.tuyasmart.stencil.utils.PreferencesGlobalUtil;
import com.tuyasmart.stencil.utils.PreferencesUtil;
import com.tuyasmart.stencil.utils.UmengHelper;

import java.util.HashMap;

public class SettingPresenter extends BasePresenter {
    private static final String TAG = "SettingPresenter";

    private Context mContext;
    private ISettingModel mModel;
    private ISettingView mView;

    /**
     * Message code used only by the cache-clearing loop between clearCache and handleMessage.
     */
    private static final int MSG_CACHE_CLEAR_OVER = 1201;

    public SettingPresenter(Context context, ISettingView iSettingView) {
        this.mContext = context;
        mView = iSettingView;
        mModel = new SettingModel(context, mHandler);
        // The loader shown here is hidden in handleMessage when the settings list arrives or when
        // a logout succeeds or fails.
        ProgressUtils.showLoadingViewFullPage(context);
        // 先获取个btn状态
        mModel.getBtnStatus();
        // 请求数据
        mModel.requestData();
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        int currentAPIVersion = Build.VERSION.SDK_INT;
    }

    /**
     * Tags are tested with contains in this order, and the first match wins, so a tag holding both
     * "logout" and "cache" is treated as logout. Unmatched tags are routed by their URI. This path
     * calls the model's logout without the loader that logout() shows.
     */
    public void onMenuClick(MenuBean menu) {
        String menuTag = menu.getTag();
        if (menuTag.contains("logout")) {
            mModel.logout();
        } else if (menuTag.contains("cache")) {
            UrlRouter.sendEvent("global_clear_event");
            clearCache();
        } else if (menuTag.contains("language-debug")) {
            selectLang();
        } else if (menuTag.contains("about")) {
            gotoUrlActivity(menu);
        } else {
            UrlRouter.execute(mContext, menu.getUri());
        }
    }

    /**
     * Empty or null URIs are ignored here, while the fallback branch in onMenuClick passes the URI
     * to the router without this check.
     */
    private void gotoUrlActivity(MenuBean menu) {
        String url = menu.getUri();
        if (TextUtils.isEmpty(url))
            return;
        UrlRouter.execute(mContext, url);
    }

    /**
     * As in onMenuClick, routing is by substring and the first match wins; tags matching none of
     * these change nothing.
     */
    public void onSwitchChecked(MenuBean menu, boolean checked) {
        String menuTag = menu.getTag();
        if (menuTag.contains("sound")) {
            onClickSwitchVoice(checked);
        } else if (menuTag.contains("setting_vibration"))  {
            onClickSwitchShake(checked);
        } else if (menuTag.contains("setting_push"))  {
            mModel.switchPushStatus(checked);
        } else if (menuTag.contains("setting_widget_tool"))  {

        } else if (menuTag.contains("scan"))  {
            onClickSwitchDeviceScan(checked);
        }
    }

    // 设备扫描开关
    private void onClickSwitchDeviceScan(boolean checked) {
        // The stored key records that discovery is closed, so it holds the inverse of the switch:
        // turning the switch on stores false.
        PreferencesGlobalUtil.set("home_device_discover_close", !checked);
    }

    /**
     * Logs an analytics event with the state as "1" or "0", then persists the state as a boolean;
     * the shake switch below follows the same pattern.
     */
    private void onClickSwitchVoice(boolean voiceState){
        HashMap<String, String> config = new HashMap<>();
        config.put("voice", voiceState?"1":"0");
        UmengHelper.event(mContext, "setting_voice", config);

        // 将声音开关的状态存入preference
        PreferencesUtil.set("setting_voice_state", voiceState);
    }

    private void onClickSwitchShake(boolean shakeState){
        HashMap<String, String> config = new HashMap<>();
        config.put("shake", shakeState?"1":"0");
        UmengHelper.event(mContext, "setting_shake", config);

        // 将震动开关的状态存入preference
        PreferencesUtil.set("setting_shake_state", shakeState);
    }

    @Override
    public void onDestroy() {
        ((BaseModel) mModel).onDestroy();
        super.onDestroy();
    }

    private void clearCache() {
        // The clear runs off the main thread. When it finishes, a message is posted with a 500 ms
        // delay so that handleMessage can recheck the size.
        ThreadEnv.io().execute(new Runnable() {
            @Override
            public void run() {
                mModel.clearCache();
                mHandler.sendEmptyMessageDelayed(MSG_CACHE_CLEAR_OVER, 1 * 500);
            }
        });
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_CACHE_CLEAR_OVER:
                // Strips the unit suffix and parses the rest as an integer. For example, "12KB"
                // gives 12 and starts another clear pass, while "0KB" gives 0 and refreshes the
                // list.
                int size = Integer.parseInt(mModel.getCacheSize().replace("KB", "").replace("M", ""));
                if (size > 0) {
                    clearCache();
                } else {
                    mView.updateItems(mModel.getItemDataList());
                }
                break;
            case SettingModel.WHAT_SETTING_LOGOUT_SUCCESS:
                ProgressUtils.hideLoadingViewFullPage();
                startFinishResource();
                break;
            case SettingModel.WHAT_SETTING_LOGOUT_ERROR:
                Result result = (Result) msg.obj;
                ToastUtil.showToast(mContext, result.error);
                ProgressUtils.hideLoadingViewFullPage();
                break;
            case SettingModel.MSG_UPDATE_BTN_STATUS_SHOW:
                mView.updateBtnStatus(true);
                break;
            case SettingModel.MSG_UPDATE_BTN_STATUS_HIDE:
                mView.updateBtnStatus(false);
                break;
            case SettingModel.MSG_UPDATE_SETTING_LIST:
                ProgressUtils.hideLoadingViewFullPage();
                // There is no break here, so control drops into the default case, which only
                // breaks.
                mView.updateItems(mModel.getItemDataList());
            default:
                break;
        }
        // Every message, handled or not, is still passed to the base class, and its result is
        // returned.
        return super.handleMessage(msg);
    }


    /**
     * Order matters: other screens are closed first, then the login state is cleared, then the
     * login screen is opened if a login service is registered.
     */
    private void startFinishResource() {
        //1.关闭所有页面
        Constant.finishOtherActivity();
        //2.logout
        LoginHelper.onLogout(TuyaSdk.getApplication());
        //3.goToLogin

        AbsLoginEventService absLoginEventService = (AbsLoginEventService) MicroContext.getServiceManager().findServiceByInterface(AbsLoginEventService.class.getName());
        if (absLoginEventService != null) {
            absLoginEventService.goLogin(mContext, null);
        }
    }

    public void selectLang() {
        // mContext must be an Activity for this cast. The dialog lists the model's languages with
        // the current index preselected.
        FamilyDialogUtils.singleChoiceDialog((Activity)mContext, mContext.getString(R.string.select_more), "", mModel.getLangs(), mModel.getLangIndex(), new FamilyDialogUtils.SingleChoiceDialogListener() {
            @Override
            public void onCancelClick() {

            }

            @Override
            public void onConfirmClick(int index) {
                // Only a changed choice has any effect. It is saved in the model and under
                // "TY_LANG" and applied to the application; then Constant.finishActivity runs and
                // the app is restarted.
                if (mModel.getLangIndex() != index) {
                    mModel.setLangIndex(index);
                    StorageHelper.setIntValue("TY_LANG",index);
                    CommonUtil.switchLanguage(MicroContext.getApplication(), mModel.getLangIndex());
                    Constant.finishActivity();
                    CommonUtil.restartApplication(mContext);
                }
            }
        });
    }

    public void logout() {
        // Shows the logout loader first; it is hidden when the model reports logout success or
        // error.
        ProgressUtils.showLoadingViewFullPage(mContext, R.string.ty_logout_loading);
        mModel.logout();
    }

}
