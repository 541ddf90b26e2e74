/*
 * Adapts the bind interface to SocialBindBusiness: the public method forwards to a private helper,
 * which passes its arguments unchanged to the business object built in the constructor.
 */
package com.tuya.smart.sociallogin.manager;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.sociallogin.business.SocialBindBusiness;
import com.tuya.smart.sociallogin.model.BindResultBean;

public class SocialBindManager implements SocialLoginManager.IFBindThirdPartyPlatform {

    private SocialBindBusiness mbusiness;
    public SocialBindManager() {
        mbusiness = new SocialBindBusiness();
    }
    /**
     * The interface order puts accessToken before type, while the helper and the business method
     * take type first. The call below swaps them by name, so reordering one list without the other
     * would send the token as the type. options is always sent as an empty string.
     */
    @Override
    public void bindThirdPartyPlatform(String countryCode,
                                       String accessToken,
                                       String type,
                                       String extraInfo,
                                       Business.ResultListener<BindResultBean> listener) {
        this.bindThirdPlatform(countryCode, type, accessToken, extraInfo, "", listener);
    }

    private void bindThirdPlatform(String countryCode,
                                   String type,
                                   String accessToken,
                                   String extraInfo,
                                   String options,
                                   Business.ResultListener<BindResultBean> listener) {
        mbusiness.bindThirdPartyPlatform(countryCode,
                type,
                accessToken,
                extraInfo,
                options,
                listener);
    }
}
