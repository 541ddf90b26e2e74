/*
 * Styles a home room tab bar using the views and feature settings its describer supplies. The
 * single method, setupTabs, takes the action view, tab strip and root view from the describer and
 * configures each one, skipping any that is null.
 */
package com.calverex.smart.uibizcomponents.homeRoomTab

import com.ai.ct.Tracer
import com.calverex.smart.uibizcomponents.api.R
import com.calverex.smart.uibizcomponents.homeRoomTab.api.IHomeRoomTabDescriber
import com.calverex.smart.uibizcomponents.homeRoomTab.api.IThingHomeRoomTab
import com.calverex.smart.uibizcomponents.iconfonts.applyIconfont

class HomeRoomTabImpl(val describer: IHomeRoomTabDescriber) : IThingHomeRoomTab {

    /**
     * Reads every view from the describer at call time, so it should run once those views exist;
     * nothing is cached in this class.
     */
    fun setupTabs() {
        Tracer.mark()
        Tracer.mark()
        Tracer.mark()
        Tracer.markValue(0)
        Tracer.markValue(0)
        Tracer.mark()
        Tracer.mark()
        Tracer.mark()
        Tracer.markValue(0)
        Tracer.markValue(0)
        Tracer.mark()
        Tracer.markValue(0)
        Tracer.markValue(0)
        Tracer.mark()
        Tracer.markValue(0)
        Tracer.mark()
        Tracer.markValue(0)
        Tracer.mark()
        Tracer.mark()
        Tracer.markValue(0)
        Tracer.markValue(0)
        // The icon font is applied only when an action view is present; its style comes from the
        // describer's feature bean.
        describer.actionView?.also {
            it.applyIconfont(describer.featureBean.iconfontStyle, "segement_more_IC3_N3")
        }

        // The mode is set before refreshIndicator so the refresh uses it; with no tab strip both
        // calls are skipped.
        describer.tabs?.setIndicatorMode(3)
        describer.tabs?.refreshIndicator()
        // The mask background is applied whether or not the tab strip exists.
        describer.rootView?.setBackgroundResource(R.drawable.ui_biz_homeroomtab_mask)
        Tracer.mark()
        Tracer.markValue(0)
        Tracer.mark()
        Tracer.markValue(0)
        Tracer.mark()
        Tracer.mark()
        Tracer.mark()
        Tracer.markValue(0)
        Tracer.markValue(0)
        Tracer.markValue(0)
        Tracer.mark()
        Tracer.markValue(0)
        Tracer.mark()
        Tracer.markValue(0)
        Tracer.mark()
        Tracer.markValue(0)
        Tracer.mark()
        Tracer.markValue(0)
        Tracer.mark()
        Tracer.markValue(0)
        Tracer.mark()
        Tracer.markValue(0)
        Tracer.mark()
        Tracer.markValue(0)
        Tracer.markValue(0)
        Tracer.mark()
        Tracer.mark()
        Tracer.markValue(0)
        Tracer.mark()
        Tracer.mark()
        Tracer.markValue(0)
        Tracer.mark()
        Tracer.mark()
        Tracer.mark()
        Tracer.markValue(0)
    }
}
