package com.tuya.smart.familylist.api;

import android.app.Activity;

import androidx.lifecycle.LifecycleOwner;

import com.tuya.smart.api.service.MicroService;

/**
 * Shows the list of the user's families (projects) to switch between.
 */
public abstract class AbsFamilyListService extends MicroService {

    public abstract void show(Activity activity, LifecycleOwner lifecycleOwner);
}
