package com.tuya.smart.lighting.api;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.tuya.smart.api.service.MicroService;

/**
 * The lighting home tab's service: the tab's indicator view and fragment, and the area the home
 * page has selected.
 */
public abstract class AbsLightingService extends MicroService {

    public abstract View getIndicatorView(Context context);

    public abstract Fragment getFragment();

    public abstract void setAreaId(long areaId);

    public abstract long getAreaId();
}
