/*
 * Implements each of the twelve fragment lifecycle callbacks of ILifecycleListener as an empty
 * body, one per FragmentLifecycleEnum stage. Every callback receives the host Activity and the
 * Fragment. Because the class is open and has no state, a subclass overrides only the stages it
 * reacts to and inherits no-ops for the rest.
 */
package com.tuya.smart.homepage.trigger.api.impl

import android.app.Activity

import androidx.fragment.app.Fragment

import com.tuya.smart.homepage.trigger.api.listener.ILifecycleListener

/**
 * AbsHomeSecurityLogic extends this class and also implements ITabChangedListener, so lifecycle
 * defaults come from here.
 */
open class DefaultLifecycleListener : ILifecycleListener {

    override fun onFragmentOnAttach(activity: Activity, fragment: Fragment) {}

    override fun onFragmentOnCreate(activity: Activity, fragment: Fragment) {}

    override fun onFragmentOnCreateView(activity: Activity, fragment: Fragment) {}

    override fun onFragmentOnViewCreated(activity: Activity, fragment: Fragment) {}

    override fun onFragmentOnActivityCreated(activity: Activity, fragment: Fragment) {}

    override fun onFragmentOnStart(activity: Activity, fragment: Fragment) {}

    override fun onFragmentOnResume(activity: Activity, fragment: Fragment) {}

    override fun onFragmentOnPause(activity: Activity, fragment: Fragment) {}

    override fun onFragmentOnStop(activity: Activity, fragment: Fragment) {}

    override fun onFragmentDestroyView(activity: Activity, fragment: Fragment) {}

    override fun onFragmentOnDestroy(activity: Activity, fragment: Fragment) {}

    override fun onFragmentOnDetach(activity: Activity, fragment: Fragment) {}

}
