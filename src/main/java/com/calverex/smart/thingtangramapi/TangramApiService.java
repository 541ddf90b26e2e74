/*
 * Declares an abstract microservice whose every method resolves a string path to a
 * ConfigValueGetter, with overloads that also take a platform Activity or Fragment, an androidx
 * Fragment, or a FragmentActivity.
 */
package com.calverex.smart.thingtangramapi;

import android.app.Activity;
import android.app.Fragment;

import androidx.fragment.app.FragmentActivity;

import com.calverex.smart.android.tangram.api.ConfigValueGetter;
import com.calverex.smart.api.service.MicroService;

public abstract class TangramApiService extends MicroService {
    public abstract ConfigValueGetter path(String str);

    public abstract ConfigValueGetter path(Activity activity, String str);

    public abstract ConfigValueGetter path(Fragment fragment, String str);

    /**
     * The androidx Fragment is fully qualified because the simple name Fragment already refers to
     * the imported android.app.Fragment.
     */
    public abstract ConfigValueGetter path(androidx.fragment.app.Fragment fragment, String str);

    public abstract ConfigValueGetter path(FragmentActivity fragmentActivity, String str);
}
