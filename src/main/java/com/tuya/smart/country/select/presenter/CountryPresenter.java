/*
 * Loads a country list from the cloud, filters it on search events, and hands the picked entry
 * back to the calling Activity as its result. The constructor registers the presenter on the SDK
 * event bus and onDestroy unregisters it, which is how onEvent starts and stops receiving
 * searches. getData fills countryData, the list every later search filters, so a search made
 * before a successful load finds nothing.
 */
package com.tuya.smart.country.select.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.base.bean.CountryBean;
import com.tuya.smart.android.common.utils.TuyaUtil;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.country.select.api.IGetCountryListCallback;
import com.tuya.smart.country.select.api.bean.CountryData;
import com.tuya.smart.country.select.event.CountrySelectEvent;
import com.tuya.smart.country.select.event.CountrySelectEventModel;
import com.tuya.smart.country.select.model.CountryManager;
import com.tuya.smart.country.select.view.ICountryView;

import java.util.ArrayList;
import java.util.List;

public class CountryPresenter extends BasePresenter implements CountrySelectEvent {
    final List<CountryData> countryData = new ArrayList<>();
    private final Context mContext;
    private final ICountryView mView;
    private String countryCode;
    /**
     * Cleared and refilled on every search, so the view is handed this same list instance each
     * time.
     */
    private List<CountryData> filterList=new ArrayList<>();

    public CountryPresenter(Context context, ICountryView iLoginView,String countryCodes) {
        mContext = context ;
        mView = iLoginView;
        TuyaSmartSdk.getEventBus().register(this);
        countryCode= countryCodes;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TuyaSmartSdk.getEventBus().unregister(this);
    }

    public void getData() {
        CountryManager countryManager = new CountryManager();
        // Cleared before the request so a reload starts empty; each entry is built from the bean's
        // Chinese name, code, an empty third field and its spelling.
        countryData.clear();
        countryManager.getCountryListByCloud(countryCode,new IGetCountryListCallback() {
            @Override
            public void onSuccess(ArrayList<CountryBean> arrayList) {
                for (CountryBean item : arrayList) {
                    countryData.add(new CountryData(item.getChinese(), item.getCode(), "",item.getSpell()));
                }
                mView.updateView(countryData);
            }

            @Override
            public void onError(String code, String error) {

            }
        });
    }


    @Override
    public void onEvent(CountrySelectEventModel countrySelectEventModel) {
        // Matching is case-insensitive because both sides are upper-cased. An entry is tried
        // against its name, then its pinyin only under a Chinese locale, then its code, and the
        // else-if chain adds it at most once. An empty text matches every entry, and "CH" matches
        // "China" by name.
        String text = countrySelectEventModel.getText().toUpperCase();
        boolean isZh = TuyaUtil.isZh(mContext);
        filterList.clear();
        for (CountryData countryData : countryData) {

            if (countryData.getCountryName().toUpperCase().contains(text)) {
                filterList.add(countryData);
            } else if (isZh && countryData.getPinyin().toUpperCase().contains(text)) {
                filterList.add(countryData);
            } else if (countryData.getCountryCode().toUpperCase().contains(text)) {
                filterList.add(countryData);
            }
        }

        mView.updateView(filterList);
    }

    /**
     * mContext must be an Activity because of the casts. A null item cancels; otherwise the code,
     * the name and the getCountryFlagUrl value go back as extras. The view is finished in both
     * cases.
     */
    public void onItemClick(CountryData countryData) {
        if (countryData != null) {
            Intent result = new Intent();
            result.putExtra("PHONE_CODE", countryData.getCountryCode());
            result.putExtra("COUNTRY_NAME", countryData.getCountryName());
            result.putExtra("flag_url", countryData.getCountryFlagUrl());
            ((Activity) mContext).setResult(Activity.RESULT_OK, result);
        } else {
            ((Activity) mContext).setResult(Activity.RESULT_CANCELED);
        }
        mView.finishActivity();
    }


}
