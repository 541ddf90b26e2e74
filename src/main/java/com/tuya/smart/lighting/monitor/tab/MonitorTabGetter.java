/*
 * Tab widget that delegates the indicator view and fragment to the monitor service, looked up by
 * interface name on each call. It forwards tab enter and leave events to the fragment when it
 * implements IMonitorView.
 */
package com.tuya.smart.lighting.monitor.tab;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.api.tab.BaseTabWidget;
import com.tuya.smart.lighting.monitor.api.AbsLightingMonitorService;
import com.tuya.smart.lighting.monitor.ui.view.IMonitorView;

public class MonitorTabGetter extends BaseTabWidget {
    public View getIndicatorView(Context context) {
        return ((AbsLightingMonitorService) MicroServiceManager.getInstance().findServiceByInterface(AbsLightingMonitorService.class.getName())).getIndicatorView(context);
    }

    public Fragment getFragment() {
        return ((AbsLightingMonitorService) MicroServiceManager.getInstance().findServiceByInterface(AbsLightingMonitorService.class.getName())).getFragment();
    }


    @Override
    public void onEnter() {
        super.onEnter();
        // Fetches the fragment from the service again rather than caching it; the service shown
        // returns one fixed instance.
        Fragment fragment = ((AbsLightingMonitorService) MicroServiceManager.getInstance().findServiceByInterface(AbsLightingMonitorService.class.getName())).getFragment();
        // The instanceof test alone already rejects null; fragments of other types get no enter
        // callback.
        if (fragment != null && fragment instanceof IMonitorView) {
            ((IMonitorView) fragment).onTabEnter();
        }
    }

    @Override
    public void onLeave() {
        super.onLeave();
        Fragment fragment = ((AbsLightingMonitorService) MicroServiceManager.getInstance().findServiceByInterface(AbsLightingMonitorService.class.getName())).getFragment();
        // Same check as onEnter, forwarding the leave event.
        if (fragment != null && fragment instanceof IMonitorView) {
            ((IMonitorView) fragment).onTabLeave();
        }
    }
}
