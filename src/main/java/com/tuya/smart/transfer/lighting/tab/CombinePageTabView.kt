/*
 * Renders one tab cell: it inflates a layout holding a title, a subtitle and a background
 * container, then recolors them for selected or idle states. Callers either apply all four colors
 * at once with updateStyle, or set only the text colors with updateStyleWithoutBg and drive both
 * backgrounds frame by frame through updateBgAnimator while a page is swiped. The three view
 * references are filled once in init and shared by every styling method.
 */
package com.tuya.smart.transfer.lighting.tab

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.tuya.smart.transfer.R
import com.tuya.smart.transfer.lighting.utils.ColorCalculateUtils

class CombinePageTabView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) :
    LinearLayout(context, attrs, defStyleAttr) {
    private var mTitle: TextView? = null
    private var mSubTitle: TextView? = null
    private var mLlBg: LinearLayout? = null

    init {
        // Inflating with this as root attaches the layout and returns this view, so the lookups
        // below search the inflated children; an id that is not found leaves its field null, and
        // the safe calls on text later skip it.
        val inflate =
            LayoutInflater.from(context).inflate(R.layout.uispecs_layout_combinepagertab_tabview, this)
        mTitle = inflate.findViewById(R.id.tv_title)
        mSubTitle = inflate.findViewById(R.id.tv_subtitle)
        mLlBg = inflate.findViewById(R.id.ll_bg)
    }

    fun setTitle(title: String?) {
        mTitle?.text = title
    }

    fun setSubTitle(subTitle: String?) {
        mSubTitle?.text = subTitle
    }

    fun setSubTitleVisible(isVisible: Boolean) {
        mSubTitle?.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * Both backgrounds must be GradientDrawable instances from the layout; any other drawable, or
     * a null view, makes the cast throw rather than being skipped like the text calls.
     */
    fun updateStyle(titleTextColor: Int, subTitleTextColor: Int, bgColor: Int, subBgColor: Int) {
        mTitle?.setTextColor(titleTextColor)
        (mLlBg?.background as GradientDrawable).setColor(bgColor)
        (mSubTitle?.background as GradientDrawable).setColor(subBgColor)
        mSubTitle?.setTextColor(subTitleTextColor)
    }

    /**
     * 样式更新没有带背景，此时需要更新背景色时，在滑动动画时配合 updateBgAnimator 使用
     */
    fun updateStyleWithoutBg(
        titleTextColor: Int,
        subTitleTextColor: Int,
    ) {
        mTitle?.setTextColor(titleTextColor)
        mSubTitle?.setTextColor(subTitleTextColor)
    }

    fun updateBgAnimator(
        positionOffset: Float,
        startColor: Int,
        endColor: Int,
        innerStartColor: Int,
        innerEndColor: Int,
    ) {
        // Same cast rule as updateStyle: each background must already be a GradientDrawable.
        val background = mLlBg?.background as GradientDrawable
        val backgroundSub: GradientDrawable = mSubTitle?.background as GradientDrawable

        // 外框背景渐变
        val calculateBgColor = ColorCalculateUtils.caculateColor(startColor, endColor, positionOffset)
        // 内框背景渐变
        val calculateBgSubColor =
            ColorCalculateUtils.caculateColor(innerStartColor, innerEndColor, positionOffset)
        background.setColor(calculateBgColor)

        backgroundSub.setColor(calculateBgSubColor)
    }

}
