/*
 * Presenter for one language's debug strings. loadResource asks the model for the full resource
 * map; the 6003 reply is narrowed to the entries for the language code given at construction,
 * turned into one menu row per string key with its text as subtitle, and passed to the view.
 */
package com.tuya.smart.multilingual.presenter;

import android.content.Context;
import android.os.Message;
import android.text.SpannableString;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.multilingual.model.ISpecificResourceMode;
import com.tuya.smart.multilingual.model.ISpecificResourceView;
import com.tuya.smart.multilingual.model.SpecificLangResourceMode;
import com.tuyasmart.stencil.bean.IMenuBean;
import com.tuyasmart.stencil.bean.MenuBean;

import java.util.ArrayList;
import java.util.Map;

public class SpecificLangResourcePresenter extends BasePresenter {

    private Context mContext;
    private ISpecificResourceMode resourceMode;
    private ISpecificResourceView resourceView;
    /**
     * Picks which inner map of the resource map is shown; a code with no entry gives an empty
     * list.
     */
    private String languageCode;
    public SpecificLangResourcePresenter(Context context, ISpecificResourceView iSpecificResourceView, String languageCode){
        this.mContext = context;
        this.resourceView = iSpecificResourceView;
        this.languageCode = languageCode;
        resourceMode = new SpecificLangResourceMode(mContext,mHandler);
    }

    public void loadResource(){
        resourceMode.loadUpdateResource();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what){
            // 6003 is the code SpecificLangResourceMode posts with the resource map.
            case 6003:
                Result result= (Result) msg.obj;
                Map<String, Map<String, String>> stringMap= (Map<String, Map<String, String>>) result.obj;
                ArrayList<MenuBean> menuBeens=convertMenuBean(stringMap);
                resourceView.updateResourceItems(menuBeens);
                break;
        }
        return super.handleMessage(msg);
    }

    private ArrayList<MenuBean> convertMenuBean(Map<String, Map<String, String>> resourceList) {
        ArrayList<MenuBean> menuBeens = new ArrayList<>();


        if (resourceList != null) {
            Map<String, String> items = resourceList.get(languageCode);

            if (items != null) {
                // Rows follow the inner map's iteration order.
                String[] keys = items.keySet().toArray(new String[items.keySet().size()]);

                for (int i = 0; i < keys.length; i++) {
                    MenuBean menuBean = new MenuBean();
                    menuBean.setTitle(keys[i]);

                    // The subtitle is the string's text, e.g. key ok_button with value OK gives a
                    // row titled ok_button showing OK.
                    menuBean.setSubTitle(new SpannableString(items.get(keys[i])));
                    makeMockData(menuBean);
                    menuBeens.add(menuBean);
                }
            }
        }

        return menuBeens;
    }


    /**
     * Copies title and subtitle text into a new IMenuBean attached as the row's data; unlike
     * ChageTermsPresenter, no tag is set.
     */
    private void makeMockData(MenuBean menuBean) {
        IMenuBean iMenuBean = new IMenuBean();


        iMenuBean.setTitle(menuBean.getTitle());
        iMenuBean.setSubTitle(menuBean.getSubTitle()!=null?menuBean.getSubTitle().toString():"");

        menuBean.setData(iMenuBean);
    }
}
