/*
 * Fetches the country list from the cloud for a locale. On success it hands converted beans to the
 * callback; on failure it passes the error code and message. After a success it also writes the
 * raw list as JSON to a file cache on a worker thread. A null callback is allowed and skips only
 * the notifications.
 */
package com.tuya.smart.country.select.model;

import com.alibaba.fastjson.JSONArray;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.country.select.api.IGetCountryListCallback;
import com.tuya.smart.country.select.api.bean.CountryDataRespBean;
import com.tuya.smart.country.select.business.CountryListBusiness;
import com.tuya.smart.country.select.utils.CountryUtils;
import com.tuyasmart.stencil.component.webview.thread.FixedThreadPool;
import com.tuyasmart.stencil.utils.CountryFileCaches;

import java.io.IOException;
import java.util.ArrayList;

public class CountryManager {

    public void getCountryListByCloud(String localCode,IGetCountryListCallback callback) {
        CountryListBusiness countryBusiness = new CountryListBusiness();
        countryBusiness.queryCountryList(localCode,new Business.ResultListener<ArrayList<CountryDataRespBean>>() {

            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<CountryDataRespBean> resultList, String s) {
                // Only the response's error code and message are forwarded; resultList and s are
                // not used.
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, final ArrayList<CountryDataRespBean> countryDataRespBeans, String s) {

                // The callback is answered before caching is queued, so it never waits on file IO.
                if (callback != null) {
                    callback.onSuccess(CountryUtils.transforToCountryBean(countryDataRespBeans));
                }

                // Caching is queued even with a null callback, so every successful fetch attempts
                // to write the cache.
                FixedThreadPool.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        L.i("CountryManager", "run");
                        // Serialises the original response beans, not the converted ones given to
                        // the callback.
                        Object jsonArray = JSONArray.toJSON(countryDataRespBeans);
                        try {
                            // Write failures are only printed, since the callback has already been
                            // answered.
                            CountryFileCaches.writeFile(MicroContext.getApplication(), com.tuyasmart.stencil.utils.CountryUtils.transferFileName(MicroContext.getApplication(), true, false), jsonArray.toString());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }
}
