/*
 * Builds AreaEditFragment through its newInstance factory when asked for that class by name; every
 * other class name goes to the default FragmentFactory instantiation.
 */
package com.tuya.smart.lighting.area.factory

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.tuya.smart.lighting.area.view.AreaEditFragment

class LightingFragmentFactory : FragmentFactory() {
    override fun instantiate(classLoader: ClassLoader, className: String): Fragment {
        return if (className == AreaEditFragment::class.java.name) {
            AreaEditFragment.newInstance()
        } else {
            super.instantiate(classLoader, className)
        }
    }
}
