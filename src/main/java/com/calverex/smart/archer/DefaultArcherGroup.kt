/*
 * Group implementation whose availability check always reports true.
 */
package com.calverex.smart.archer

import com.calverex.smart.archer.api.group.IArcherGroup

class DefaultArcherGroup : IArcherGroup {

    override suspend fun isAvailable(): Boolean = true
}
