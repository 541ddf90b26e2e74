/*
 * Creates a new AreaLevelListAdapter on each call, for use anywhere a no-argument function
 * returning that adapter is expected.
 */
package com.tuya.smart.lighting.area.view

import com.tuya.smart.lighting.area.adapter.AreaLevelListAdapter

internal object AreaLevelListAdapterFactory : () -> AreaLevelListAdapter {
    override fun invoke(): AreaLevelListAdapter {
        return AreaLevelListAdapter()
    }

}
