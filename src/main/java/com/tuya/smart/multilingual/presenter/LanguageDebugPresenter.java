/*
 * Presenter for the language debug screen, driving the flow that fetches updated strings.
 * updateLanguageResource shows loading, works out a language bucket and asks the model for a file
 * URL; the success reply starts the download, and the download result hides loading, records a
 * flag and schedules a restart one second later. Other methods write debug flags to StorageHelper
 * before delegating to the model, and handleMessage dispatches the model's replies by message
 * code.
 */
package com.tuya.smart.multilingual.presenter;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.tuya.smart.android.base.database.StorageHelper;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.dynamic.string.api.AbsLanguageDebugService;
import com.tuya.smart.multilingual.R;
import com.tuya.smart.multilingual.bean.LanguageBean;
import com.tuya.smart.multilingual.bean.LanguageResourceBean;
import com.tuya.smart.multilingual.model.ILanguageDebugView;
import com.tuya.smart.multilingual.model.IlanguageDebugMode;
import com.tuya.smart.multilingual.model.LanguageDebugMode;
import com.tuya.smart.multilingual.utils.Constant;
import com.tuya.smart.network.error.api.NetworkErrorHandler;
import com.tuya.smart.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Map;

public class LanguageDebugPresenter extends BasePresenter {

    private Context mContext;
    private IlanguageDebugMode languageDebugMode;
    private ILanguageDebugView debugView;
    public LanguageDebugPresenter(Context context,ILanguageDebugView iLanguageDebugView){
        this.mContext = context;
        this.debugView = iLanguageDebugView;
        languageDebugMode = new LanguageDebugMode(mContext,mHandler);
        // Requested at once, so the language list reaches the view through
        // MSG_UPDATE_LANGUAGE_LIST soon after construction.
        languageDebugMode.getSupportLanguages();
    }

    public void switchShowEntryName(boolean isOpen){
        // Stored before delegating, so the saved setting follows the request even when the service
        // is missing and the model does nothing.
        StorageHelper.setBooleanValue("debug_key_is_open", isOpen);
        languageDebugMode.switchShowEntryName(isOpen);
    }

    public void switchAppLanguage(){

        boolean isAutoLanguage = StorageHelper.getBooleanValue("saved_language_is_auto",false);
        // In auto-language mode the saved locale is cleared first; both branches then make the
        // same model call.
        if (isAutoLanguage){
            StorageHelper.setStringValue("saved_language_locale", "");
            languageDebugMode.switchAppLanguage();
        } else {
            languageDebugMode.switchAppLanguage();
        }

    }

    public void switchToRelease(){

        // Clears the saved locale, turns the debug flags off and auto language back on, all before
        // the service leaves debug mode.
        StorageHelper.setStringValue("saved_language_locale", "");
        StorageHelper.setBooleanValue("debug_key_is_open", false);
        StorageHelper.setBooleanValue("debug_mode_is_open", false);
        StorageHelper.setBooleanValue("saved_language_is_auto",true);
        StorageHelper.setBooleanValue("debug_resource_is_download",false);
        languageDebugMode.exitDebugMode();
    }

    public void updateLanguageResource(){
        debugView.showLoading();
        AbsLanguageDebugService languageDebugService=MicroContext.findServiceByInterface(AbsLanguageDebugService.class.getName());
        String languageBucket="";
        if (languageDebugService!=null){
            languageBucket=languageDebugService.getLanguageBucket();
        }
        // The service's bucket takes priority; if it is missing or empty, a string resource named
        // languageBucket is looked up by name, and getIdentifier returns 0 when there is none,
        // leaving the bucket empty for the request.
        if (TextUtils.isEmpty(languageBucket)){
            int languageTagId = mContext.getResources().getIdentifier("languageBucket","string",mContext.getPackageName());
            if (languageTagId>0){
                languageBucket = mContext.getResources().getString(languageTagId);
            }
        }
        languageDebugMode.getResourceUrl(languageBucket);
    }

    public void viewUpdateResource(){
        languageDebugMode.viewUpdateResource();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what){
            case Constant.MSG_UPDATE_LANGUAGE_LIST:
                Result result = (Result) msg.obj;
                debugView.updateItems((ArrayList<LanguageBean>) result.obj);
                break;
            case Constant.MSG_GET_RESOURCE_URL_SUCCESS:
                Result result1 = (Result) msg.obj;
                // The success reply's obj is the LanguageResourceBean posted by the model.
                String fileUrl = ((LanguageResourceBean) result1.obj).getFileUrl();
                // An empty URL shows the no-change toast, yet loadResourceInfo below is still
                // called with it.
                if (TextUtils.isEmpty(fileUrl)){
                    ToastUtil.shortToast(mContext,mContext.getString(R.string.ty_debug_language_no_change));
                }
                languageDebugMode.loadResourceInfo(fileUrl);
                break;
            case Constant.MSG_GET_RESOURCE_URL_FAILED:
                // Loading is hidden here on URL failure and in handleDownloadResource after a
                // download, the two places the update flow ends.
                debugView.hideLoading();
                Result result2=(Result)msg.obj;
                NetworkErrorHandler.showErrorTip(mContext,result2.errorCode,result2.error);
                break;
            case Constant.MSG_DOWNLOAD_RESOURCE_RESULT:
                // This message carries a bare Boolean, not a Result.
                boolean success = (Boolean) msg.obj;
                handleDownloadResource(success);
                break;
            case Constant.MSG_GET_RESOURCE:
                Result result3=(Result)msg.obj;
                Map<String,Map<String,String>> stringMap=(Map<String,Map<String,String>>) result3.obj;
                // Opens the resource viewer only when at least one language has strings; a null or
                // empty map shows the no-change toast instead.
                if (stringMap==null||stringMap.size()==0){
                    ToastUtil.shortToast(mContext,mContext.getString(R.string.ty_debug_language_no_change));
                } else {
                    UrlRouter.execute(UrlRouter.makeBuilder(mContext, "lang_update_resource"));
                }
                break;
            case Constant.MSG_RESTART_APP_DELAY:
                // Posted by handleDownloadResource one second after a successful download.
                languageDebugMode.restartApp();
                break;
        }
        return super.handleMessage(msg);
    }

    /**
     * A failed download only hides loading; on success the downloaded flag is stored, a toast is
     * shown and MSG_RESTART_APP_DELAY is queued 1000 ms later.
     */
    private void handleDownloadResource(boolean isSuccess){
        debugView.hideLoading();
        if (isSuccess) {
            StorageHelper.setBooleanValue("debug_resource_is_download", true);
            ToastUtil.shortToast(mContext,mContext.getString(R.string.ty_debug_language_fetch_success));
            mHandler.sendEmptyMessageDelayed(Constant.MSG_RESTART_APP_DELAY, 1000);
        }
    }
}
