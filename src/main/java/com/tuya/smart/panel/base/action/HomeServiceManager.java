/*
 * Tells the registered AbsHomepageService that room relations changed; when no such service is
 * registered, the call does nothing and reports nothing.
 */
package com.tuya.smart.panel.base.action;

import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.homepage.api.AbsHomepageService;

public class HomeServiceManager {


    public static void onRoomRelationChanged() {
        AbsHomepageService absHomepageService = (AbsHomepageService ) (MicroServiceManager
                .getInstance().findServiceByInterface(AbsHomepageService.class.getName()));
        if (absHomepageService != null) {
            absHomepageService.onRoomRelationChanged();
        }
    }

}
