/*
 * A contact list view that builds its own index scroller, coloured with the primary button select
 * colour and with the index container turned off.
 */
package com.tuya.smart.lighting.project.customview

import android.content.Context
import android.util.AttributeSet
import android.widget.ListView
import androidx.core.content.ContextCompat
import com.tuya.smart.lighting.project.R
import com.tuya.smart.uispecs.component.contact.ContactListView
import com.tuya.smart.uispecs.component.contact.IndexScroller

class RegionListView : ContactListView {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Overrides the parent's scroller creation; mScroller and autoHide are inherited state that
     * this method sets up and reads.
     */
    override fun createScroller() {
        mScroller = IndexScroller(context, this as ListView)
        mScroller.setAutoHide(autoHide)
        mScroller.setShowIndexContainer(false)
        mScroller.setIndexPaintColor(
            ContextCompat.getColor(
                context,
                R.color.primary_button_select_color
            )
        )


        // The starting visibility follows autoHide: an auto-hiding scroller starts hidden, and any
        // other one is shown at once.
        if (autoHide) {
            mScroller.hide()
        } else {
            mScroller.show()
        }
    }


}
