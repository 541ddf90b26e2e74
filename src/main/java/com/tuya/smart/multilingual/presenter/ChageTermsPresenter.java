/*
 * Presenter for the list of languages that have debug string resources. Construction creates the
 * model on this presenter's handler and at once asks it for the resources; the reply arrives in
 * handleMessage, is turned into one menu row per language with its title and term count, and is
 * handed to the view. Clicking a row routes to the specific-resource screen, passing the
 * language's title, term count and key as extras.
 */
package com.tuya.smart.multilingual.presenter;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableString;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.multilingual.bean.LanguageBean;
import com.tuya.smart.multilingual.model.ChageTermsMode;
import com.tuya.smart.multilingual.model.IChageTermsMode;
import com.tuya.smart.multilingual.model.IChageTermsView;
import com.tuya.smart.multilingual.utils.Constant;
import com.tuyasmart.stencil.bean.IMenuBean;
import com.tuyasmart.stencil.bean.MenuBean;

import java.util.ArrayList;
import java.util.Map;

public class ChageTermsPresenter extends BasePresenter {

    private Context mContext;
    private IChageTermsMode chageTermsMode;
    private IChageTermsView chageTermsView;


    public ChageTermsPresenter(Context context, IChageTermsView iChageTermsView) {
        this.mContext = context;
        this.chageTermsView = iChageTermsView;

        // The model posts its result to mHandler, which is how the reply reaches handleMessage
        // below.
        chageTermsMode = new ChageTermsMode(mContext,mHandler);

        loadUpdateResource();
    }

    public void loadUpdateResource(){
        chageTermsMode.loadUpdateResource();
    }

    public void onMenuItemClick(MenuBean menuBean){
        if (menuBean!=null) {
            menuBean.getUri();
            Bundle bundle = new Bundle();
            bundle.putString("language_type", menuBean.getTitle());
            // Relies on a non-null subtitle; rows built by convertMenuBean always set one.
            bundle.putString("language_num",menuBean.getSubTitle().toString());
            // The tag holds the language key set in convertMenuBean, the code of the language
            // whose terms the next screen shows.
            bundle.putString("language_code",menuBean.getTag());
            UrlRouter.execute(UrlRouter.makeBuilder(mContext, "specific_lang_resource").putExtras(bundle));
        }

    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what){
            case Constant.MSG_GET_STRING_RESOURCE_SUCCESS:
                Result result= (Result) msg.obj;
                // Unchecked cast: the model for this message code always posts this nested map
                // type.
                Map<String, Map<String, String>> stringMap= (Map<String, Map<String, String>>) result.obj;
                ArrayList<MenuBean> menuBeens=convertMenuBean(stringMap);
                chageTermsView.updaResourceItems(menuBeens);
                break;
        }
        return super.handleMessage(msg);
    }


    private ArrayList<MenuBean> convertMenuBean(Map<String, Map<String, String>> resourceList) {
        ArrayList<MenuBean> menuBeens = new ArrayList<>();


        if (resourceList != null) {
            // Keys are copied to an array first, so rows follow the map's own iteration order.
            String[] keys = resourceList.keySet().toArray(new String[resourceList.keySet().size()]);

            for (int i = 0; i < keys.length; i++) {
                String languageKey = keys[i];
                Map<String, String> items = resourceList.get(languageKey);

                MenuBean menuBean = new MenuBean();
                LanguageBean languageBean = Constant.searchSpecificLanguage(languageKey);
                // A language key missing from the supported list still gets a row, just with an
                // empty title.
                if (languageBean != null)
                    menuBean.setTitle(languageBean.getLanguageType());
                else
                    menuBean.setTitle("");
                menuBean.setTag(languageKey);
                // The subtitle is the number of terms, e.g. a language with 120 entries shows
                // "120"; a null inner map shows "0".
                menuBean.setSubTitle(new SpannableString(items != null ? Integer.toString(items.size()) : "0"));

                // makeMockData copies title, tag and subtitle, so it must run after they are set,
                // and the getData() call below depends on it having attached the data.
                makeMockData(menuBean);
                menuBean.setUri("specific_lang_resource");
                menuBean.getData().setClick("1");
                menuBeens.add(menuBean);
            }
        }

        return menuBeens;
    }


    /**
     * Builds an IMenuBean from the row's tag, title and subtitle text and attaches it as the row's
     * data; a null subtitle becomes an empty string.
     */
    private void makeMockData(MenuBean menuBean) {
        IMenuBean iMenuBean = new IMenuBean();


        iMenuBean.setTag(menuBean.getTag());
        iMenuBean.setTitle(menuBean.getTitle());
        iMenuBean.setSubTitle(menuBean.getSubTitle()!=null?menuBean.getSubTitle().toString():"");

        menuBean.setData(iMenuBean);
    }

}
