/*
 * Picks an online or offline styling hook for each device row from the bean's online flag;
 * subclasses supply both hooks.
 */
package com.tuya.smart.lighting.homepage.device.management.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.lighting.bean.DeviceListWrapperBean

abstract class AbsItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {


    abstract fun onlineUpdate(bean: DeviceListWrapperBean?)

    /**
     * Takes no bean, so offline styling cannot read device data.
     */
    abstract fun offlineUpdate()


    fun setItemBackgroundStyle(bean: DeviceListWrapperBean) {
        if (!bean.isOnline) {
            offlineUpdate()
        } else {
            onlineUpdate(bean)
        }
    }



    companion object {

        const val ALPHA_FULL: Float = 1F

        const val ALPHA_HALF: Float = 0.5F
    }


}
