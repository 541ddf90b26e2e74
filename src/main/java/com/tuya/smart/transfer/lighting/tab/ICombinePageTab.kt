/*
 * Sets out what a tab strip bound to a ViewPager must do: build a CombinePageTabView per adapter
 * page, style and size it, scroll it toward the center, and restyle tabs when the position
 * changes. Restyling comes in two forms, with background, or text only so backgrounds can be
 * animated during a swipe.
 */
package com.tuya.smart.transfer.lighting.tab

import android.view.View

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

interface ICombinePageTab {

    /**
     * The returned view is the one later handed to setTabStyle and setTabViewLayoutParams for the
     * same position.
     */
    fun createTabView(pagerAdapter: PagerAdapter, position: Int): View

    /**
     * 滚动到中间
     */
    fun scrollToCenter(position: Int, offSet: Float)

    /**
     * 更新tab的样式
     */
    fun updateTitleStyle(position: Int)

    /**
     * 更新tab的样式(不带背景，可配合updateBgAnimator()一起使用)
     */
    fun updateTitleStyleWithoutBg(position: Int)

    /**
     * 创建tab view视图样式（隐藏序号或自定义）
     */
    fun setTabStyle(
        childView: CombinePageTabView,
        position: Int,
        pagerAdapter: PagerAdapter,
        isHideNumber: Boolean,
    )

    /**
     * 设置tab view视图lp参数 (显示序号和不显示序号的页面设置不一样的lp)
     */
    fun setTabViewLayoutParams(pageTab: CombinePageTabView, position: Int, pageCount: Int)

    /**
     * Interface defaults such as updateIndicator's isHideNumber = false apply to every
     * implementation, because Kotlin overrides cannot declare their own default values.
     */
    fun setViewPager(viewPager: ViewPager)

    /**
     * 更新指示器
     */
    fun updateIndicator(isHideNumber: Boolean? = false)
}
