/*
 * Builds a horizontally scrolling row of CombinePageTabView tabs that mirrors a ViewPager's pages
 * and keeps their colors and scroll position in step with paging. setViewPager registers this view
 * as the pager's page-change listener and calls updateIndicator. updateIndicator creates, reuses
 * or removes tab views so their count equals the adapter count, then styles them and wires their
 * clicks. During a swipe, onPageScrolled blends the backgrounds of the current and next tab by the
 * scroll offset and scrolls the strip, and onPageSelected recolors only the text. A tab click sets
 * isTabClick, which turns off that blending until the pager goes idle, so the new selection is
 * restyled in one step instead.
 */
package com.tuya.smart.transfer.lighting.tab

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.transfer.R

/**
 * Tab strip whose tabs live in mTabParentView inside mAutoScrollHorizontalScrollView, both taken
 * from the layout that init inflates into this view.
 */
class CombinePageTab @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), ICombinePageTab, ViewPager.OnPageChangeListener {


    /**
     * Outer background of the selected tab (startColor) and of unselected tabs (endColor); swipe
     * blending moves a tab between these two.
     */
    private var startColor: Int
    private var endColor: Int

    /**
     * Matching pair for the inner background, always passed together with the outer pair to
     * CombinePageTabView.
     */
    private var innerStartColor: Int
    private var innerEndColor: Int

    private var subSelectBgColor: Int
    private var subUnSelectBgColor: Int

    private var selectTextColor: Int
    private var selectBgRes: Int
    private var selectSubTextColor: Int
    private var selectSubBgRes: Int
    private var unSelectTextColor: Int
    private var unSelectBgRes: Int
    private var unSelectSubTextColor: Int
    private var unSelectSubBgRes: Int
    private var tabToTab: Int

    /**
     * Set in init from the inflated layout; the methods below return early or skip work when these
     * are null.
     */
    private var mAutoScrollHorizontalScrollView: HorizontalScrollView? = null
    private var mTabParentView: LinearLayout? = null
    private var mViewPager: ViewPager? = null
    /**
     * True from a tab click until the pager reports SCROLL_STATE_IDLE; while true, swipe blending
     * is skipped and onPageSelected sets backgrounds directly.
     */
    private var isTabClick: Boolean = false


    /**
     * Only the idle state ends a click-driven page change, so dragging or settling states leave
     * the flag as it is.
     */
    override fun onPageScrollStateChanged(state: Int) {
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            isTabClick = false
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

        if (mTabParentView != null) {
            // Offsets in [0, 1) cover the span from position toward position + 1; the childCount
            // check keeps position inside the tab list.
            if (mTabParentView!!.childCount > position && positionOffset >= 0 && positionOffset < 1 && !isTabClick) {
                val currentTab = mTabParentView!!.getChildAt(position)
                // getChildAt returns null past the last tab, so on the final page the as? cast
                // yields null and only the current tab is blended. The current tab goes from the
                // selected colors toward the unselected ones and the next tab the other way, so at
                // offset 0.5 both sit midway.
                val nextTab = mTabParentView!!.getChildAt(position + 1)
                (currentTab as? CombinePageTabView)?.updateBgAnimator(
                    positionOffset, startColor, endColor, innerStartColor, innerEndColor
                )

                (nextTab as? CombinePageTabView)?.updateBgAnimator(
                    positionOffset, endColor, startColor, innerEndColor, innerStartColor
                )
            }
        }
        // Runs for click-driven scrolls too, so the strip follows the pager however the page
        // changed.
        scrollToCenter(position, positionOffset)
    }

    override fun onPageSelected(position: Int) {

        // After a click no blending ran, so backgrounds must be set here; after a swipe the
        // blending already moved them and only text needs updating.
        if (isTabClick) {
            updateTitleStyle(position)
        } else {
            updateTitleStyleWithoutBg(position)
        }
        mViewPager?.currentItem = position
    }

    /*Applies selected/unselected text and background colors to every tab*/
    override fun updateTitleStyle(position: Int) {
        // A negative or out-of-range position, or a missing parent, leaves every tab unchanged.
        if (position < 0) {
            return
        }
        val tabParent = mTabParentView ?: return
        if (tabParent.childCount <= position) {
            return
        }
        val childCount = tabParent.childCount
        for (i in 0 until childCount) {
            val childView = mTabParentView!!.getChildAt(i)
            if (childView is CombinePageTabView) {
                // The selected tab gets the colors that blending gives the incoming tab at offset
                // 1, so a click and a swipe end on the same look.
                if (position == i) {

                    childView.updateStyle(
                        selectTextColor,
                        selectSubTextColor,
                        startColor,
                        innerStartColor
                    )

                } else {
                    childView.updateStyle(
                        unSelectTextColor,
                        unSelectSubTextColor,
                        endColor,
                        innerEndColor
                    )
                }
            }
        }

    }

    /**
     * Skips the restyle on the first updateIndicator call, where setTabStyle has just marked tab 0
     * as selected; later calls restyle around the pager's current item.
     */
    private var secondChange: Boolean = false

    /*Applies selected/unselected text colors only; backgrounds follow the scroll animation*/
    override fun updateTitleStyleWithoutBg(position: Int) {

        if (position < 0) {
            return
        }
        val tabParent = mTabParentView ?: return
        if (tabParent.childCount <= position) {
            return
        }
        val childCount = tabParent.childCount
        for (i in 0 until childCount) {
            val childView = mTabParentView!!.getChildAt(i)
            if (childView is CombinePageTabView) {
                if (position == i) {
                    childView.updateStyleWithoutBg(
                        selectTextColor, selectSubTextColor,
                    )
                } else {
                    childView.updateStyleWithoutBg(
                        unSelectTextColor, unSelectSubTextColor,
                    )
                }
            }
        }
    }


    override fun setTabStyle(
        childView: CombinePageTabView,
        position: Int,
        pagerAdapter: PagerAdapter,
        isHideNumber: Boolean
    ) {
        // Kotlin's toString on a null title yields the text "null".
        childView.setTitle(pagerAdapter.getPageTitle(position).toString() + "")
        // Subtitles come only from adapters that implement IPagerTitleView; isHideNumber hides the
        // subtitle after it is set.
        if (pagerAdapter is IPagerTitleView) {
            childView.setSubTitle(pagerAdapter.getPageSubTitle(position))
            if (isHideNumber) childView.setSubTitleVisible(false)
        }
        // Tab 0 starts selected whatever the pager's current item is; the restyle at the end of
        // updateIndicator overrides this on calls after the first.
        if (position == 0) {
            childView.updateStyle(
                selectTextColor, selectSubTextColor, startColor, innerStartColor
            )
        } else {
            childView.updateStyle(
                unSelectTextColor, unSelectSubTextColor, endColor, innerEndColor
            )
        }
    }

    override fun setViewPager(viewPager: ViewPager) {
        // The adapter must exist before this call, since updateIndicator reads its count with !!.
        if (viewPager.adapter == null) {
            throw RuntimeException("viewpager or pager adapter is null")
        }
        mViewPager = viewPager
        viewPager.addOnPageChangeListener(this)
        updateIndicator(null)
    }


    /**
     * A null or false isHideNumber keeps subtitles visible; only true hides them.
     */
    override fun updateIndicator(isHideNumber: Boolean?) {
        val viewPager = mViewPager ?: return
        val adapter = viewPager.adapter
        val pagerCount = adapter!!.count
        val tabParent = mTabParentView
        // With no tab parent, -1 sends every position to the create branch, and
        // setTabViewLayoutParams then adds nothing. Example: 5 tabs and 3 pages removes the last 2
        // children and restyles 3; 2 tabs and 3 pages reuses 2 and creates 1.
        val childCount = tabParent?.childCount ?: -1
        if (childCount > pagerCount) {
            tabParent?.removeViews(pagerCount, childCount - pagerCount)
        }
        for (position in 0 until pagerCount) {
            val childView = if (position < childCount) {
                tabParent!!.getChildAt(position)
            } else {
                createTabView(adapter, position)
            }
            if (childView is CombinePageTabView) {
                setTabStyle(childView, position, adapter, isHideNumber == true)
                setTabViewLayoutParams(childView, position, pagerCount)
            } else {
                throw IllegalArgumentException("childView must be CombinePageTabView  :$childView")
            }

        }
        if (secondChange) {
            updateTitleStyle(viewPager.currentItem)
        } else {
            secondChange = true
        }
    }

    override fun setTabViewLayoutParams(
        pageTab: CombinePageTabView, position: Int, pageCount: Int
    ) {
        // Right padding of tabToTab pixels spaces each tab from the next.
        pageTab.setPadding(0, 0, tabToTab, 0)
        // The listener is replaced on every updateIndicator call and captures this tab's position.
        pageTab.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                ViewTrackerAgent.onClick(v)
                // Set before changing currentItem so the scroll and selection callbacks fired by
                // that change already see the click.
                isTabClick = true
                mViewPager?.let {
                    it.currentItem = position
                }
            }
        })
        // Only new tabs are labeled and added; reused tabs already sit in the parent.
        if (pageTab.parent == null) {
            pageTab.contentDescription =
                context.resources.getString(R.string.auto_test_page_tab)
            mTabParentView?.addView(pageTab)
        }
    }

    override fun scrollToCenter(position: Int, offSet: Float) {

        val tabParent = mTabParentView
        if (tabParent == null || tabParent.childCount <= position) {
            return
        }
        // getChildAt is null past the last tab, which makes the next width 0 there.
        val nextTabView = tabParent.getChildAt(position + 1)
        val childView = tabParent.getChildAt(position)
        val anchorView: View? = childView
        val left = anchorView?.right ?: 0

        val contentWidth = anchorView?.width ?: 0
        val nextContentWidth = nextTabView?.width ?: 0

        // Scrolls so that the middle of the current tab, moving toward the middle of the next tab
        // as offSet grows, sits 5 pixels right of the strip's left edge; halves use integer
        // division. Example: right 200, width 100, next width 120, offSet 0.5 gives 200 - 50 - 5 +
        // (0.5 × 110) = 200.
        val offX = left - contentWidth / 2 - 5 + (offSet * (contentWidth / 2 + nextContentWidth / 2)).toInt()
        mAutoScrollHorizontalScrollView?.scrollTo(offX, 0)
    }


    /**
     * Neither argument is used; every tab is a plain CombinePageTabView.
     */
    override fun createTabView(pagerAdapter: PagerAdapter, position: Int): View {
        return CombinePageTabView(context)
    }

    init {

        // Each attribute falls back to the given default when the XML omits it, and the array is
        // recycled once all values are read.
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.CombinePageTab)
        selectTextColor = attributes.getColor(
            R.styleable.CombinePageTab_cptSelectTextColor,
            ContextCompat.getColor(context, R.color.white)
        )
        selectBgRes = attributes.getResourceId(
            R.styleable.CombinePageTab_cptSelectBgRes,
            R.drawable.uispecs_tab_bg_primary_radius18
        )
        selectSubTextColor = attributes.getColor(
            R.styleable.CombinePageTab_cptSelectSubTextColor,
            ContextCompat.getColor(context, R.color.primary_button_select_color)
        )
        selectSubBgRes = attributes.getResourceId(
            R.styleable.CombinePageTab_cptSelectSubBgRes,
            R.drawable.uispecs_tab_bg_white_radius18
        )
        unSelectTextColor = attributes.getColor(
            R.styleable.CombinePageTab_cptUnSelectTextColor,
            ContextCompat.getColor(context, R.color.uispecs_tab_title_color)
        )
        unSelectBgRes = attributes.getResourceId(
            R.styleable.CombinePageTab_cptUnSelectBgRes,
            R.drawable.uispecs_tab_bg_white_radius18
        )
        unSelectSubTextColor = attributes.getColor(
            R.styleable.CombinePageTab_cptUnSelectSubTextColor,
            ContextCompat.getColor(context, R.color.white)
        )
        unSelectSubBgRes = attributes.getResourceId(
            R.styleable.CombinePageTab_cptUnSelectSubBgRes,
            R.drawable.uispecs_tab_bg_gray_radius18
        )

        // getDimension returns pixels, so the 10f fallback means 10 pixels, truncated to Int.
        tabToTab = attributes.getDimension(R.styleable.CombinePageTab_cptTabToTab, 10f).toInt()
        attributes.recycle()

        // The blend colors come from fixed color resources, not from XML attributes.
        startColor = ContextCompat.getColor(context, R.color.primary_button_select_color)
        endColor = ContextCompat.getColor(context, R.color.white)

        innerStartColor = ContextCompat.getColor(context, R.color.white)
        innerEndColor = ContextCompat.getColor(context, R.color.sub_un_select_bg_color)

        subSelectBgColor = ContextCompat.getColor(context, R.color.white)
        subUnSelectBgColor = ContextCompat.getColor(context, R.color.sub_un_select_bg_color)

        // Inflating with this as root attaches the layout to this view, so the lookups below find
        // its scroll view and tab container.
        val rootView = LayoutInflater.from(context).inflate(R.layout.uispecs_layout_titlepagertab, this)

        mAutoScrollHorizontalScrollView =
            rootView.findViewById(R.id.autoScrollHorizontalScrollView)
        mTabParentView = rootView.findViewById(R.id.tabParent)
    }

}
