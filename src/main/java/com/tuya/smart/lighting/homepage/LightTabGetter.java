/*
 * Supplies the lighting tab's indicator view and fragment. On each call it looks up the registered
 * lighting service and passes the request to it, so the tab's look and content come from that
 * service.
 */
package com.tuya.smart.lighting.homepage;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.api.tab.ITabGetter;
import com.tuya.smart.lighting.api.AbsLightingService;

public class LightTabGetter implements ITabGetter {


    @Override
    public View getIndicatorView(Context context) {
        // The service is looked up on every call instead of being kept in a field.
        AbsLightingService lightingService = (AbsLightingService) MicroServiceManager.getInstance().findServiceByInterface(AbsLightingService.class.getName());
        return lightingService.getIndicatorView(context);
    }

    @Override
    public Fragment getFragment() {
      AbsLightingService lightingService = (AbsLightingService) MicroServiceManager.getInstance().findServiceByInterface(AbsLightingService.class.getName());
      return lightingService.getFragment();
    }
}
