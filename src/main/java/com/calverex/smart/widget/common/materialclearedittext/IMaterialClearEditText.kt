/*
 * Declares an interface that adds no members of its own and only inherits those of
 * IThingCommonRoundCorner.
 */
package com.calverex.smart.widget.common.materialclearedittext

import com.calverex.smart.uicommoncomponents.api.IThingCommonRoundCorner

interface IMaterialClearEditText: IThingCommonRoundCorner {
}
