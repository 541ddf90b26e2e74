/*
 * Fetches the Echo and Google URLs for a device by looking up PersonalService in the micro-service
 * registry on each call and passing the device id on to it.
 */
package com.tuya.smart.panel.base.action;

import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.personalcenter.api.PersonalService;

public class PanelActionBusiness {

    static final String PERSONAL_PROVIDER = "PersonalProvider";
    static final String SHARE_PROVIDER = "ShareProvider";

    public static final String TAG = "PanelActionBusiness";

    public String getEchoUrl(String devId) {
        PersonalService personalService = (PersonalService) MicroServiceManager.getInstance().findServiceByInterface(PersonalService.class.getName());
        // The result is whatever PersonalService returns for this device id; nothing is cached
        // here.
        return personalService.getEchoUrl(devId);
    }

    public String getGoogleUrl(String devId) {
        PersonalService personalService = (PersonalService) MicroServiceManager.getInstance().findServiceByInterface(PersonalService.class.getName());
        return personalService.getGoogleUrl(devId);
    }

}
