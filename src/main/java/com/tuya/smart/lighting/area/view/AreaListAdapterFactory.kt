/*
 * Builds a new AreaListAdapter on every invocation, so no two callers share an adapter.
 */
package com.tuya.smart.lighting.area.view

import com.tuya.smart.lighting.area.adapter.AreaListAdapter

internal object AreaListAdapterFactory : () -> AreaListAdapter {
    override fun invoke(): AreaListAdapter {
        return AreaListAdapter()
    }
}
