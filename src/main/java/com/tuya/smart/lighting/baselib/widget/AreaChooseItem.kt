/*
 * Compound row for the area choose dialog that inflates its own layout and shows a
 * SimpleTypeBean's name beside its icon, loaded through a Fresco SimpleDraweeView.
 */
package com.tuya.smart.lighting.baselib.widget

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.facebook.drawee.view.SimpleDraweeView
import com.tuya.smart.lighting.baselib.R
import com.tuya.smart.lighting.baselib.bean.SimpleTypeBean

class AreaChooseItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {
    private var mSdvIcon: SimpleDraweeView? = null
    private var mTvName: TextView? = null

    init {
        // Inflating with this as root attaches the layout's children here, so the lookups below
        // find them. If an id is missing, that field stays null and setAreaInfo skips it.
        View.inflate(context, R.layout.lighting_dialog_area_item, this)
        mSdvIcon = findViewById(R.id.sdv_area_dialog)
        mTvName = findViewById(R.id.tv_area_name_dialog)
    }

    fun setAreaInfo(areaConfig: SimpleTypeBean) {
        val areaName = areaConfig.name
        val iconUrl = areaConfig.iconUrl
        mTvName?.text = areaName
        // iconUrl may be null; a null address is passed on as a null Uri.
        mSdvIcon?.setImageURI(iconUrl?.let { Uri.parse(it) }, this)
    }
}
