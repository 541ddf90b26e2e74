/*
 * Model behind the language debug screen: it builds the supported-language list from three
 * parallel string arrays, fetches a resource file URL over the network, has the debug service
 * download that file, and forwards app-level actions to the service. Results reach the presenter
 * through the handler given to the constructor, either as resultSuccess/resultError or, for the
 * download, as a raw Message whose obj is a Boolean. Most methods look up the debug service on
 * each call and do nothing when it is absent. Toggling entry names, switching language, leaving
 * debug mode and restarting all finish the other activities on the stack before calling the
 * service.
 */
package com.tuya.smart.multilingual.model;

import android.content.Context;
import android.content.res.Resources;
import android.os.Message;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.dynamic.string.api.AbsLanguageDebugService;
import com.tuya.smart.dynamic.string.api.LanguageDownloadCallback;
import com.tuya.smart.multilingual.R;
import com.tuya.smart.multilingual.bean.LanguageBean;
import com.tuya.smart.multilingual.bean.LanguageResourceBean;
import com.tuya.smart.multilingual.business.DebugLangBusiness;
import com.tuya.smart.multilingual.utils.Constant;
import com.tuya.smart.utils.ActivityStackUtil;

import java.util.ArrayList;
import java.util.Map;

public class LanguageDebugMode extends BaseModel implements IlanguageDebugMode {

    private static final String TAG = "LanguageDebugMode";
    private DebugLangBusiness langBusiness;
    private Context mContext;

    public LanguageDebugMode(Context context, SafeHandler handler){
        super(context, handler);
        this.mContext = context;
        langBusiness = new DebugLangBusiness();
    }

    @Override
    public void getSupportLanguages() {
        Resources resources = mContext.getResources();
        String[] langTitle = resources.getStringArray(R.array.pref_language_list_titles);
        String[] langCode = resources.getStringArray(R.array.pref_language_list_values);
        String[] langRegion = resources.getStringArray(R.array.pref_language_list_region);
        ArrayList<LanguageBean> languageBeens = new ArrayList<>();
        // The three arrays are zipped by index, so they must line up entry for entry; if the
        // titles are empty or any length differs, no languages are built at all, e.g. 10 titles
        // with 9 codes gives an empty list.
        if (langTitle.length !=0 && langTitle.length == langCode.length && langTitle.length == langRegion.length){
            for (int i=0;i<langTitle.length;i++){
                LanguageBean languageBean = new LanguageBean();
                languageBean.setLanguageType(langTitle[i]);
                languageBean.setLanguageCode(langCode[i]);
                languageBean.setLanguageRegion(langRegion[i]);
                languageBeens.add(languageBean);
            }

        }

        // The list is stored in Constant as well as posted, so code outside this model can read it
        // after this call.
        Constant.setSupportLanguage(languageBeens);

        resultSuccess(
                Constant.MSG_UPDATE_LANGUAGE_LIST,
                languageBeens
        );
    }

    @Override
    public void switchShowEntryName(boolean isOpen) {
        AbsLanguageDebugService languageDebugService= MicroContext.findServiceByInterface(AbsLanguageDebugService.class.getName());
        if (languageDebugService!=null) {
            ActivityStackUtil.finishOtherActivity();
            languageDebugService.toggleShowStringEntryName(isOpen);
        }

    }

    @Override
    public void getResourceUrl(String languageBucket) {

        if (langBusiness != null){
            // Both callbacks report through the handler, so the presenter sees either
            // MSG_GET_RESOURCE_URL_SUCCESS or MSG_GET_RESOURCE_URL_FAILED for each request.
            langBusiness.getUpdateResourceUrl(languageBucket, new Business.ResultListener<LanguageResourceBean>() {
                @Override
                public void onFailure(BusinessResponse bizResponse, LanguageResourceBean bean, String apiName) {
                    // Without a response object there is no server code or message, so failure is
                    // reported with an empty code and the no-change string as the text.
                    if (bizResponse != null)
                        resultError(Constant.MSG_GET_RESOURCE_URL_FAILED,bizResponse.getErrorCode(),bizResponse.getErrorMsg());
                    else {
                        resultError(Constant.MSG_GET_RESOURCE_URL_FAILED,"",mContext.getString(R.string.ty_debug_language_no_change));
                    }
                }

                @Override
                public void onSuccess(BusinessResponse bizResponse, LanguageResourceBean bean, String apiName) {
                    // The bean is passed on as is; the presenter reads its file URL to start the
                    // download.
                    resultSuccess(
                            Constant.MSG_GET_RESOURCE_URL_SUCCESS,
                            bean
                    );
                }
            });
        }
    }

    @Override
    public void loadResourceInfo(String fileUrl) {
        AbsLanguageDebugService languageDebugService = MicroContext.findServiceByInterface(AbsLanguageDebugService.class.getName());
        if (languageDebugService!=null) {
            // The download finishes asynchronously; its result comes back through the callback
            // below, not through a return value.
            languageDebugService.loadStringResource(fileUrl, new LanguageDownloadCallback() {
                @Override
                public boolean onLoadResult(boolean success) {
                    // The outcome is posted as a bare Boolean in Message.obj, not wrapped in a
                    // Result, so the presenter must cast it directly to Boolean.
                    Message message = new Message();
                    message.obj = success;
                    message.what = Constant.MSG_DOWNLOAD_RESOURCE_RESULT;
                    mHandler.sendMessage(message);
                    return false;
                }
            });
        }
    }

    @Override
    public void viewUpdateResource() {
        AbsLanguageDebugService languageDebugService= MicroContext.findServiceByInterface(AbsLanguageDebugService.class.getName());
        // When the service is missing nothing is posted, so the presenter gets no MSG_GET_RESOURCE
        // reply at all.
        if (languageDebugService!=null){
            Map<String,Map<String,String>> stringMap=languageDebugService.getStringResources();
                    resultSuccess(Constant.MSG_GET_RESOURCE,stringMap);

        }

    }

    @Override
    public void switchAppLanguage() {
        AbsLanguageDebugService languageDebugService= MicroContext.findServiceByInterface(AbsLanguageDebugService.class.getName());
        if (languageDebugService!=null) {
            ActivityStackUtil.finishOtherActivity();
            languageDebugService.switchAppLanguage();
        }
    }

    @Override
    public void exitDebugMode() {
        AbsLanguageDebugService languageDebugService= MicroContext.findServiceByInterface(AbsLanguageDebugService.class.getName());
        if (languageDebugService!=null) {
            ActivityStackUtil.finishOtherActivity();
            languageDebugService.quitDebugMode();
        }
    }

    @Override
    public void restartApp() {
        AbsLanguageDebugService languageDebugService= MicroContext.findServiceByInterface(AbsLanguageDebugService.class.getName());
        if (languageDebugService!=null) {
            ActivityStackUtil.finishOtherActivity();
            languageDebugService.restartApp();
        }
    }

    @Override
    public void onDestroy() {

    }
}
