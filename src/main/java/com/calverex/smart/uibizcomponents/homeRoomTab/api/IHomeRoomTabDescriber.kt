package com.calverex.smart.uibizcomponents.homeRoomTab.api

import android.view.View
import android.widget.TextView
import com.tuya.smart.uispecs.component.tab.PagerTab

/**
 * The views of a home screen's room tab strip that [com.calverex.smart.uibizcomponents.homeRoomTab.HomeRoomTabImpl]
 * styles; each may be absent.
 */
interface IHomeRoomTabDescriber {

    /** The "more" action beside the tabs; it shows an iconfont glyph. */
    val actionView: TextView?

    val featureBean: HomeRoomTabFeatureBean

    val tabs: PagerTab?

    val rootView: View?
}
