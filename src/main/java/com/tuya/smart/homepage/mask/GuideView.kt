/*
 * Shows a one-time coaching overlay on the Activity's decor view: the window is dimmed and a
 * circle or rounded rectangle is drawn over an anchor view, with an arrow image and an optional
 * custom view placed below it. Builder collects optional settings, and build() fills in defaults
 * and wires the click handling. show() registers a global-layout listener and a layout-change
 * listener on the anchor. The first global layout in which the anchor has a size computes the
 * center and radius and creates the children, and onDraw then paints the mask. The layout-change
 * listener tracks anchor moves, and hide() removes the listeners and the view and resets the
 * computed state.
 */
package com.tuya.smart.homepage.mask

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.home.api.R
import com.tuya.smart.homepage.mask.GuideView.Builder.DefaultConfig
import com.tuya.smart.utils.DensityUtil
import kotlin.math.sqrt

/**
 * 遮罩控件
 *
 * @param ctx 上下文
 * @param targetView 锚点 View
 *
 */
@Suppress("UNUSED_ANONYMOUS_PARAMETER")
class GuideView(private val ctx: Context, val targetView: View) : RelativeLayout(ctx),
    ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Posted true at the end of show(); postValue delivers the value later on the main thread, and
     * only to the observer attached in init.
     */
    private val hasShown = MutableLiveData<Boolean>()

    init {

        // Only an AppCompatActivity is a LifecycleOwner here, so for any other context no observer
        // exists and Helper.showOnce is never reached from this class.
        if (ctx is AppCompatActivity) {
            hasShown.observe(ctx, object : Observer<Boolean> {
                override fun onChanged(b: Boolean) {
                    L.d(TAG, String.format("hasShown onChanged: %b", b))
                    if (b) {
                        // Passes the same context and anchor pair that show() checks with
                        // Helper.hasShown before displaying.
                        Helper.showOnce(ctx, targetView)
                    } else {
                        L.w(TAG, "what? it can be false to post? pls check everywhere hasShown.postValue(false)!")
                    }
                }
            })
        }

        // A clickable view consumes the touches it receives, so taps on the mask do not reach the
        // views beneath it, even when no click listener is set on the overlay.
        isClickable = true
    }

    /**
     * 箭头位置方向
     */
    enum class Direction {
        /**
         * 左面
         */
        LEFT,

        /**
         * 顶部
         */
        TOP,

        /**
         * 右面
         */
        RIGHT,

        /**
         * 底部
         */
        BOTTOM,

        /**
         * 左上
         */
        LEFT_TOP,

        /**
         * 左下
         */
        LEFT_BOTTOM,

        /**
         * 右上
         */
        RIGHT_TOP,

        /**
         * 右下
         */
        RIGHT_BOTTOM
    }

    /**
     * Selects the branch in drawBackground; a null drawShape falls back to the circle branch.
     */
    enum class AnchorShape {
        CIRCULAR,
        RECTANGULAR
    }

    /**
     * Invoked by onPositiveClicked with the view that was tapped: either the overlay itself or
     * positiveView.
     */
    interface OnPositiveClickCallback {
        fun onGuideViewClicked(clickedView: View)
    }

    /**
     * 构造
     */
    class Builder(private val ctx: Context, val anchorView: View) {

        /**
         * DEFAULT_RADIUS (0) is a sentinel in calculateHighlightRadius meaning "derive from the
         * anchor", and DEFAULT_BG_COLOR (0) is a sentinel in drawBackground meaning "use
         * homepage_mask_bg_shadow", so a set value equal to 0 behaves as unset.
         */
        companion object DefaultConfig {
            var DEFAULT_CLICK_EXIT: Boolean = true
                private set
            var DEFAULT_OUTSIDE_CIRCLE_HIGHLIGHT = true
                private set
            val DEFAULT_BG_COLOR = 0
            val DEFAULT_RADIUS = 0
            val DEFAULT_RADIUS_SCALED = 0
            val DEFAULT_OFFSET_X = 0
            var DEFAULT_CONTAIN = true
                private set
            val DEFAULT_CONTAIN_SPACE = 0
            /**
             * Pixel insets used when isContain is false, so the rectangle sits 5px inside the
             * anchor horizontally and 1px inside it vertically.
             */
            var DEFAULT_UN_CONTAIN_SPACE_HORIZONTAL = 5
                private set
            var DEFAULT_UN_CONTAIN_SPACE_VERTICAL = 1
                private set
            val DEFAULT_ARROW = R.drawable.homepage_classic_guide_line

            /**
             * Equivalent to calling the constructor directly.
             */
            fun with(ctx: Context, anchorView: View) = Builder(ctx, anchorView)

        }

        /**
         * Every option is nullable so that build() can tell "never set" apart from an explicit
         * value and apply its own default.
         */
        private var direct: Direction? = null
        private var shape: AnchorShape? = null
        private var bgColor: Int? = null
        private var arrowSrc: Int? = null //箭头视图的resource id
        private var customView: View? = null //用户自定义的提示View。
        private var radius: Int? = null
        private var radiusScaled: Int? = null
        private var inscribedCircleHighlight: Boolean? = null
        private var callback: OnPositiveClickCallback? = null
        private var clickExit: Boolean? = null
        private var contain: Boolean? = null
        private var offsetX: Int? = null
        private var offsetY: Int? = null
        private var positiveView: View? = null

        /**
         * Exposes the callback that build() registers on the GuideView.
         */
        val onPositiveClickListener: OnPositiveClickCallback?
                get() = this.callback

        /**
         * When set, setOnDismissListener attaches the dismiss and callback handling to this view
         * instead of the overlay, so a tap elsewhere on the mask does nothing.
         */
        fun setPositiveView(positive: View): Builder {
            this.positiveView = positive
            return this
        }

        fun setBgColor(@ColorInt color: Int): Builder {
            this.bgColor = color
            return this
        }

        /**
         * Only BOTTOM gets arrow margins in createArrowAndCustomView; any other direction logs a
         * warning and leaves the arrow at the layout's default top-left position.
         */
        fun setDirection(direct: Direction): Builder {
            this.direct = direct
            return this
        }

        /**
         * 设置锚点外形。
         *
         * @param shape [AnchorShape]
         * @return this
         *
         */
        fun setShape(shape: AnchorShape): Builder {
            this.shape = shape
            return this
        }

        /**
         * @param radius 镂空半径，小于0时使用默认值。
         */
        fun setRadius(radius: Int): Builder {
            // A negative value becomes DEFAULT_RADIUS in build(), and 0 is the sentinel for a
            // radius computed from the anchor's size.
            this.radius = radius
            return this
        }

        /**
         * Added as a full-width child below the arrow, or horizontally centered when direction is
         * null.
         */
        fun setCustomInteractionView(customView: View?): Builder {
            this.customView = customView
            return this
        }

        /**
         * @param isContain 镂空包围 targetView。
         */
        fun setContain(isContain: Boolean): Builder {
            // True expands the rectangle by DEFAULT_CONTAIN_SPACE on each side; false shrinks it
            // by the UN_CONTAIN spaces. Only the RECTANGULAR shape uses this.
            this.contain = isContain
            return this
        }

        /**
         * 设置偏移量
         */
        fun setOffset(offsetX: Int, offsetY: Int): Builder {
            // A Y offset of 0 or less is replaced with 6dp in build(); later anchor moves are
            // added on top of both values.
            this.offsetX = offsetX
            this.offsetY = offsetY
            return this
        }

        /**
         * 额外的半径
         */
        fun setRadiusScaled(scaled: Int): Builder {
            // Added to either the explicit radius or the anchor's half-diagonal. It is ignored
            // when the inscribed highlight is enabled.
            this.radiusScaled = scaled
            return this
        }

        /**
         * 设置自定义箭头资源。
         * @param src 箭头的资源id。
         *
         */
        fun setArrowSrc(@DrawableRes src: Int): Builder {
            this.arrowSrc = src
            return this
        }

        fun setOnPositiveClickListener(callback: OnPositiveClickCallback): Builder {
            this.callback = callback
            return this
        }

        fun setClickExit(clickExit: Boolean): Builder {
            this.clickExit = clickExit
            return this
        }

        /**
         * When true, the radius becomes half of the anchor's shorter side, overriding setRadius
         * and setRadiusScaled.
         */
        fun setInsideCircleHighlight(insideCircle: Boolean): Builder {
            this.inscribedCircleHighlight = insideCircle
            return this
        }

        /**
         * With nothing set, the result has bgColor 0 (the resource color), BOTTOM, CIRCULAR, the
         * outside circle, a computed radius, offsetX 0, offsetY 6dp, the default arrow and exit on
         * click.
         */
        fun build(): GuideView {
            val guideView = GuideView(ctx, anchorView)
            guideView.bgColor = bgColor ?: DefaultConfig.DEFAULT_BG_COLOR
            guideView.direction = direct ?: Direction.BOTTOM
            guideView.drawShape = shape ?: AnchorShape.CIRCULAR
            // The inscribed flag defaults to the negation of DEFAULT_OUTSIDE_CIRCLE_HIGHLIGHT, so
            // the circumscribing circle is the default.
            guideView.inscribedCircleHighlight = inscribedCircleHighlight
                ?: !DefaultConfig.DEFAULT_OUTSIDE_CIRCLE_HIGHLIGHT
            // For example, a radius of -3 becomes 0, which calculateHighlightRadius then treats as
            // "compute from the anchor".
            guideView.highlightRadius = if (radius != null && radius!! >= 0) radius!! else DefaultConfig.DEFAULT_RADIUS
            guideView.radiusScaled = radiusScaled ?: DefaultConfig.DEFAULT_RADIUS_SCALED
            guideView.customView = customView
            guideView.isContain = contain ?: DefaultConfig.DEFAULT_CONTAIN
            guideView.offsetX = offsetX ?: DefaultConfig.DEFAULT_OFFSET_X
            // A zero or negative offset cannot be chosen; both become dip2px(6).
            guideView.offsetY =
                if (offsetY == null || offsetY!! <= 0) DensityUtil.dip2px(
                    guideView.ctx,
                    6f
                ) else offsetY!!
            guideView.arrowSrc = arrowSrc ?: DefaultConfig.DEFAULT_ARROW
            guideView.onClickExit = clickExit ?: DefaultConfig.DEFAULT_CLICK_EXIT
            //如果我们所创建的guide设置了回调
            if (callback != null)
                // Further callbacks can be added later through addOnPositiveClickCallback; all of
                // them are called in the order they were added.
                guideView.addOnPositiveClickCallback(callback!!)
            guideView.positiveView = positiveView
            // Must run after positiveView and onClickExit are assigned, because it reads both at
            // call time; changing them afterwards has no effect unless this is called again.
            guideView.setOnDismissListener()
            return guideView
        }

        /**
         * Equality reduces to comparing the anchor's hashCode, so two builders for the same anchor
         * are equal.
         */
        override fun equals(other: Any?): Boolean {
            L.v(TAG, "GuideView.Builder equals invoke.")
            return if (other == null) false else this.hashCode() == other.hashCode()
        }

        override fun hashCode(): Int {
            L.v(TAG, "GuideView.Builder hashCode invoke.")
            return this.anchorView.hashCode()
        }
    }

    /**
     * The remaining fields are filled in by build(); the computed ones are reset by restoreState
     * on hide.
     */
    internal var drawShape: AnchorShape? = null
    //箭头的偏移
    private var mTargetViewOffsetInX = 0
    private var offsetX = DefaultConfig.DEFAULT_OFFSET_X
    /**
     * Initialized from DEFAULT_OFFSET_X (0); build() always overwrites it.
     */
    private var offsetY = DefaultConfig.DEFAULT_OFFSET_X
    private var mTargetViewOffsetInY = 0
    //镂空高亮半径
    internal var highlightRadius = DefaultConfig.DEFAULT_RADIUS
    internal var radiusScaled = DefaultConfig.DEFAULT_RADIUS_SCALED
    //是否测量完成标记
    internal var isTargetMeasured: Boolean = false

    /**
     * 画笔
     */
    private val mCirclePaint: Paint by lazy(ClearCirclePaintFactory)
    //内切圆高亮
    internal var inscribedCircleHighlight: Boolean =
        !DefaultConfig.DEFAULT_OUTSIDE_CIRCLE_HIGHLIGHT
    //背景色
    internal var bgColor = DefaultConfig.DEFAULT_BG_COLOR
    //箭头方向
    internal var direction: Direction? = null
    //自定义View视图
    internal var customView: View? = null
    /**
     * restoreState nulls this, so an arrow created after a hide/show cycle has no image unless
     * this is assigned again.
     */
    internal var arrowSrc: Int? = null
    internal var onClickExit = DefaultConfig.DEFAULT_CLICK_EXIT
    /**
     * Created lazily on the first registration; it stays null when no callback is ever added.
     */
    private var onPositiveClickListeners: MutableList<OnPositiveClickCallback>? = null
    internal var positiveView: View? = null
    internal var isContain = DefaultConfig.DEFAULT_CONTAIN

    companion object {
        private val TAG = GuideView::class.java.simpleName
    }

    /*
    *获取锚点 View 的左上角坐标信息
    */
    private fun getAnchorLocation(): IntArray {
        // Returns (0, 0) while the anchor is unmeasured, because the array is only filled after
        // the size check.
        val location = IntArray(2)
        if (getHasTargetMeasured()) {
            targetView.getLocationInWindow(location)
        }
        //相对于窗口的位置
        return location
    }

    /**
     * @return 锚点View是否已经测量完成。
     */
    private fun getHasTargetMeasured(): Boolean {
        // Measured means both dimensions are positive; a view with zero width or height never
        // counts as measured.
        return targetView.height > 0 && targetView.width > 0
    }

    /**
     * 获取targetView的尺寸。
     *
     * @return 第一个元素为宽度，第二个元素为高度。
     */
    private fun getTargetViewSize(): IntArray {
        // Returns (-1, -1) while the anchor is unmeasured; callers that run before measurement get
        // these values.
        val size = intArrayOf(-1, -1)
        if (getHasTargetMeasured()) {
            size[0] = targetView.width
            size[1] = targetView.height
        }
        return size
    }

    /**
     * @return 如果targetView未初始化或未测量完成，返回-1，否则返回targetView的半径。
     */
    private fun getTargetViewRadius(): Int {
        if (getHasTargetMeasured()) {
            val targetViewSize = getTargetViewSize()
            val width = targetViewSize[0]
            val height = targetViewSize[1]
            // The half-diagonal gives a circle that encloses the whole anchor rectangle; for
            // example, 60x80 gives sqrt(3600 + 6400) / 2 = 50.
            return (sqrt((width * width).toDouble() + height.toDouble() * height.toDouble()) / 2).toInt()
        }
        return -1
    }

    /**
     * Duplicates are not filtered, so the same callback added twice fires twice.
     */
    fun addOnPositiveClickCallback(listener: OnPositiveClickCallback) {
        if (onPositiveClickListeners == null)
            onPositiveClickListeners = ArrayList()
        onPositiveClickListeners?.add(listener)
    }

    /***
     * 关闭遮罩视图：直接触发暂未赋值的 positiveView
     * 绑定一个事件，点击覆盖父视图
     */
    fun setOnDismissListener() {
        // Captured once, so the tap handlers keep this value even if onClickExit changes later.
        val clickExit: Boolean = onClickExit
        if (null == positiveView) {
            // With no positiveView, a tap anywhere on the overlay dismisses it (when clickExit is
            // set) and fires the callbacks.
            this@GuideView.setOnClickListener { v: View? ->
                ViewTrackerAgent.onClick(v)
                // The overlay is hidden before the callbacks run, so callbacks see it already
                // detached and its state reset.
                if (clickExit) this@GuideView.hide()
                onPositiveClicked(v!!)
            }
        } else positiveView?.setOnClickListener { view: View? ->
            ViewTrackerAgent.onClick(view)
            if (clickExit) this@GuideView.hide()
            onPositiveClicked(view!!)
        }
    }

    /**
     * 如果GuideView 设置了OnPositiveClickListener回调，那么在这里执行所有回调逻辑。
     */
    private fun onPositiveClicked(v: View) {
        // Each callback's exception is caught and logged, so one failing callback does not stop
        // the rest.
        if (onPositiveClickListeners != null)
            for (callback in onPositiveClickListeners!!) {
                try {
                    callback.onGuideViewClicked(v)
                } catch (e: Exception) {
                    L.e(TAG, e.message)
                }
            }
    }


    fun show(maskLayer: GuideMaskLayer) {

        L.v(TAG, "show")

        // Returns early when Helper reports that this context and anchor pair was already shown.
        if (Helper.hasShown(ctx, targetView)) {
            return
        }

        // Both listeners are removed again in hide(). A new layout-change listener is created on
        // every show, and the field keeps only the latest one.
        if (targetView.viewTreeObserver != null)
            targetView.viewTreeObserver.addOnGlobalLayoutListener(this)
        this.mTargetLayoutChangeListener = TargetViewLayoutChangeListener()
        targetView.addOnLayoutChangeListener(this.mTargetLayoutChangeListener)
        this.setBackgroundResource(android.R.color.transparent)
        this.bringToFront()
        this.tag = maskLayer
        (ctx as Activity).window.decorView?.run {
            if (this is FrameLayout)
                this.addView(this@GuideView)
        }

        // This triggers Helper.showOnce through the observer from init, so a later show() for the
        // same anchor returns early.
        hasShown.postValue(true)
    }

    fun hide() {
        L.v(TAG, "hide")
        if (targetView.viewTreeObserver != null)
            targetView.viewTreeObserver.removeOnGlobalLayoutListener(this)
        if (this.mTargetLayoutChangeListener != null)
            targetView.removeOnLayoutChangeListener(this.mTargetLayoutChangeListener)
        // Removes the arrow and custom view before the overlay itself is detached.
        this.removeAllViews()
        (ctx as Activity).window.decorView?.run {
            if (this is FrameLayout)
                this.removeView(this@GuideView)
        }
        // Clears the computed geometry, so the next show() measures and builds its children again.
        restoreState()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        L.v(TAG, "onAttachedToWindow, guide shown.")
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        L.v(TAG, "onDetachedFromWindow, guide hided.")
    }

    override fun onViewAdded(child: View?) {
        super.onViewAdded(child)
        L.v(TAG, "onViewAdded")
        if (child != null)
            // The arrow is recognised by the id assigned in createArrowAndCustomView; any other
            // child is treated as the custom view.
            if (child.id == R.id.guide_view_arrow_id) {
                L.d(TAG, "Arrow image added.")
            } else {
                L.d(TAG, "Custom view added.")
            }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        L.v(TAG, "onDraw")
        //等GuideView初始化完成再绘制背景
        if (!isTargetMeasured) return
        drawBackground(canvas)
    }

    /**
     * 在 GuideView 中绘制背景和镂空高亮圆
     *
     * @param canvas 画布
     */
    private fun drawBackground(canvas: Canvas) {
        L.v(TAG, "drawBackground")
        //将背景绘制在离屏Bitmap上
        val bitmap = Bitmap.createBitmap(
            canvas.width,
            canvas.height,
            Bitmap.Config.ARGB_8888
        )
        val bitmapCanvas = Canvas(bitmap)
        val paint = Paint()
        //背景
        paint.color =
            if (bgColor != DefaultConfig.DEFAULT_BG_COLOR) bgColor else ContextCompat.getColor(
                ctx,
                R.color.homepage_mask_bg_shadow
            )
        bitmapCanvas.drawRect(
            0f,
            0f,
            bitmapCanvas.width.toFloat(),
            bitmapCanvas.height.toFloat(),
            paint
        )
        //绘制镂空圆
        targetViewCenter?.run {
            // The elvis branch runs only when drawShape is null, because the when block yields
            // Unit; in that case it draws the same circle as CIRCULAR.
            drawShape?.run {
                when (this) {
                    AnchorShape.CIRCULAR -> {
                        bitmapCanvas.drawCircle(
                            targetViewCenter!![0].toFloat(),
                            targetViewCenter!![1].toFloat(),
                            highlightRadius.toFloat(),
                            mCirclePaint
                        )
                    }
                    AnchorShape.RECTANGULAR -> {
                        val f = RectF()
                        // Left and right come from the anchor's current window location, while top
                        // and bottom come from the cached center. For example, an anchor at x=100,
                        // 200 wide, with center y 300 and height 80 gives 100, 260, 300, 340 when
                        // contained, and 105, 261, 295, 339 when not.
                        val anchorHeight = getTargetViewSize()[1]
                        val anchorWidth = getTargetViewSize()[0]
                        if (isContain) {
                            f.apply {
                                left =
                                    getAnchorLocation()[0].toFloat() - DefaultConfig.DEFAULT_CONTAIN_SPACE
                                top =
                                    (targetViewCenter!![1] - anchorHeight / 2).toFloat() - DefaultConfig.DEFAULT_CONTAIN_SPACE
                                right =
                                    (getAnchorLocation()[0] + anchorWidth).toFloat() + DefaultConfig.DEFAULT_CONTAIN_SPACE
                                bottom =
                                    (targetViewCenter!![1] + anchorHeight / 2).toFloat() + DefaultConfig.DEFAULT_CONTAIN_SPACE
                            }
                        } else {
                            f.apply {
                                left =
                                    getAnchorLocation()[0].toFloat() + DefaultConfig.DEFAULT_UN_CONTAIN_SPACE_HORIZONTAL
                                top =
                                    (targetViewCenter!![1] - anchorHeight / 2).toFloat() + DefaultConfig.DEFAULT_UN_CONTAIN_SPACE_VERTICAL
                                right =
                                    (getAnchorLocation()[0] + anchorWidth).toFloat() - DefaultConfig.DEFAULT_UN_CONTAIN_SPACE_HORIZONTAL
                                bottom =
                                    (targetViewCenter!![1] + anchorHeight / 2).toFloat() - DefaultConfig.DEFAULT_UN_CONTAIN_SPACE_VERTICAL
                            }
                        }
                        // The corners use highlightRadius, which calculateHighlightRadius computes
                        // for rectangles in the same way as for circles.
                        bitmapCanvas.drawRoundRect(
                            f,
                            highlightRadius.toFloat(),
                            highlightRadius.toFloat(),
                            mCirclePaint
                        )
                    }
                }
            } ?: let {
                bitmapCanvas.drawCircle(
                    targetViewCenter!![0].toFloat(),
                    targetViewCenter!![1].toFloat(),
                    highlightRadius.toFloat(),
                    mCirclePaint
                )
            }
        }
        // 将生成的Bitmap绘制到canvas上
        canvas.drawBitmap(bitmap, 0f, 0f, paint)
        // 销毁离屏Bitmap
        bitmap.recycle()
    }

    /**
     * 锚点View所在布局加载完成时回调
     * 布局加载完成后，才可以确定箭头和自定义View的位置
     */
    override fun onGlobalLayout() {
        L.v(TAG, "onGlobalLayout")
        L.d(TAG, "isTargetMeasured: $isTargetMeasured")

        // Once the anchor is measured, later global layouts only apply a pending arrow shift; the
        // center and radius are updated by the layout-change listener instead.
        if (isTargetMeasured) {
            if (mTargetViewOffsetInX != 0 || mTargetViewOffsetInY != 0) {
                val mArrowIv = this.findViewById<ImageView>(R.id.guide_view_arrow_id)
                if (mArrowIv != null && mArrowIv.visibility == View.VISIBLE) {
                    L.d(TAG, "adjust location with arrowIv.")
                    val arrowLp = mArrowIv.layoutParams
                    if (arrowLp is RelativeLayout.LayoutParams) {
                        // Left and top grow by the shift while right and bottom shrink by it; for
                        // example, a shift of -30 in X moves the left margin 30 left and the right
                        // margin 30 right.
                        arrowLp.setMargins(
                            arrowLp.leftMargin + mTargetViewOffsetInX,
                            arrowLp.topMargin + mTargetViewOffsetInY,
                            arrowLp.rightMargin - mTargetViewOffsetInX,
                            arrowLp.bottomMargin - mTargetViewOffsetInY
                        )
                        mArrowIv.layoutParams = arrowLp
                        L.d(TAG, "arrowIv margin updated.")
                    }
                } else
                    L.w(TAG, "can't update arrowIv.")
                // Clearing the shift ensures each recorded move is applied to the arrow only once.
                mTargetViewOffsetInX = 0
                mTargetViewOffsetInY = 0
            }
            return
        }

        val hasTargetMeasured = getHasTargetMeasured()
        L.d(TAG, "hasTargetMeasured: $hasTargetMeasured")
        // This is the first-measure path; while the anchor has no size, every global layout comes
        // back here.
        isTargetMeasured = hasTargetMeasured

        //布局加载完成后，才可以确定箭头和自定义View的位置
        if (isTargetMeasured) {
            // The center is computed only if none is cached; restoreState clears it, so each show
            // computes a fresh one.
            if (targetViewCenter == null) {
                calculateTargetViewCenter()
            }
            // The radius must be computed before the children are created, because symmetryPadding
            // in createArrowAndCustomView depends on highlightRadius.
            calculateHighlightRadius()
            createArrowAndCustomView()
        }
    }

    private var targetViewCenter: IntArray? = null

    //未叠加额外半径的原始半径
    private var baseHighlightRadius: Int? = null

    /**
     * Window location plus half the size; for example, location (100, 200) and size 200x80 give a
     * center of (200, 240).
     */
    private fun calculateTargetViewCenter() {
        targetViewCenter = IntArray(2).also { array ->
            array[0] = getAnchorLocation()[0] + getTargetViewSize()[0] / 2
            array[1] = getAnchorLocation()[1] + getTargetViewSize()[1] / 2
        }
    }

    private fun calculateHighlightRadius() {
        // The first call stores the current radius as the base, so later calls keep scaling from
        // that value instead of compounding.
        val baseRadius = baseHighlightRadius ?: highlightRadius.also { baseHighlightRadius = it }
        if (inscribedCircleHighlight)
            // For example, a 200x80 anchor gives a radius of 40, ignoring radiusScaled.
            highlightRadius = minOf(getTargetViewSize()[0], getTargetViewSize()[1]) / 2
        else
            if (baseRadius == DefaultConfig.DEFAULT_RADIUS) {
                // For example, a 60x80 anchor with radiusScaled 10 gives 50 + 10 = 60; with
                // radiusScaled -60 the result is -10, so the plain value 50 is used.
                val computedRadius = getTargetViewRadius() + radiusScaled
                L.d(TAG, "Computed radius: $computedRadius")
                highlightRadius =
                    if (computedRadius <= 0) {
                        L.w(
                            TAG,
                            "Computed radius cannot be less than zero，replace it with targetViewRadius：${getTargetViewRadius()}"
                        )
                        getTargetViewRadius()
                    } else
                        computedRadius
            } else {
                // radiusScaled is added to the radius first seen since show, so repeated
                // recomputes give the same result until restoreState resets it.
                val computedRadius = baseRadius + radiusScaled
                L.d(TAG, "Computed radius: $computedRadius")
                highlightRadius =
                    if (computedRadius <= 0) {
                        L.w(
                            TAG,
                            "Computed radius cannot be less than zero，replace it with original radius：$baseRadius"
                        )
                        baseRadius
                    } else
                        computedRadius
            }
    }

    /**
     * 计算箭头的位置，生成箭头視圖。将箭头视图添加到该布局中
     */
    private fun createArrowAndCustomView() {
        L.v(TAG, "createArrowAndCustomView")

        // Without a center there is nothing to position against, so no children are created.
        targetViewCenter ?: return

        //清除所有视图（如果GuideView重用的话，有必要）
        this.removeAllViews()
        //创建箭头
        val arrowIv = ImageView(ctx)

        // Without arrowSrc the ImageView is still added, but with no image.
        arrowSrc?.run { arrowIv.setImageDrawable(ContextCompat.getDrawable(ctx, arrowSrc!!)) }

        val id = R.id.guide_view_arrow_id
        L.d(TAG, "arrowIv id is $id")
        arrowIv.id = id

        val wrapParentLp = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        val wrapContentLp = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )

        //根据targetView的width/height和位置确定箭头和自定义View的位置
        val w = getTargetViewSize()[0]
        val h = getTargetViewSize()[1]


        //图片左上角的对应中心点的坐标 x,y
        val xCenter = targetViewCenter!![0] - w / 2
        val yCenter = targetViewCenter!![1] + h / 2
        // This is the gap between the anchor's bottom and the circle's bottom; for example, radius
        // 60 and height 80 give (120 - 80) / 2 = 20, so the arrow starts offsetY below the circle.
        val symmetryPadding = (highlightRadius * 2 - h) / 2

        if (this.direction != null) {
            //目前GuideView上有箭头（一般和自定义View在一起使用）的情况下，箭头方向才有意义，暂未提供纯箭头的视图。
            direction?.run {
                when (this) {
                    Direction.BOTTOM -> {
                        // 箭头放在镂空区域的下方
                        wrapContentLp.apply {
                            // The right and bottom margins are the negatives of the left and top
                            // margins; for example, with offsetY 16 and the values above they are
                            // 100, 316, -100 and -316.
                            setMargins(
                                xCenter + offsetX,
                                yCenter + offsetY + symmetryPadding,
                                -(xCenter + offsetX),
                                -(yCenter + offsetY + symmetryPadding)
                            )
                        }
                    }
                    else -> L.w(TAG, "no implement yet!")

                }
            } ?: L.w(TAG, "no implement yet!")
            // The arrow is added for every non-null direction, even when no margins were set for
            // it.
            this@GuideView.addView(arrowIv, wrapContentLp)
            // The custom view spans the full width, is ruled below the arrow, and carries the same
            // vertical margins as the arrow.
            wrapParentLp.addRule(RelativeLayout.BELOW, arrowIv.id)
            wrapParentLp.setMargins(0, yCenter + offsetY + symmetryPadding, 0, -(yCenter + offsetY + symmetryPadding))
        } else
            this@GuideView.gravity = Gravity.CENTER_HORIZONTAL

        //处理自定义提示视图
        this.customView?.run {
            // removeAllViews above runs first, so re-adding the same custom view on a later global
            // layout does not find it still attached here.
            this@GuideView.addView(this, wrapParentLp)
        }
    }

    /**
     * 锚点View的布局变化监听，位置或尺寸变化时重新计算镂空区域
     */
    private var mTargetLayoutChangeListener: TargetViewLayoutChangeListener? = null

    /**
     * A GuideView shown again after hide uses offsets of 0, a radius computed from the anchor and
     * no arrow image unless these are assigned again; the shape, color, direction and customView
     * are kept.
     */
    private fun restoreState() {
        L.v(TAG, "restoreState")
        offsetX = 0
        offsetY = 0
        highlightRadius = 0
        baseHighlightRadius = null
        isTargetMeasured = false
        targetViewCenter = null
        arrowSrc = null
    }

    /**
     * An inner class so that it can update the overlay's offsets and geometry directly.
     */
    inner class TargetViewLayoutChangeListener : View.OnLayoutChangeListener {
        override fun onLayoutChange(
            v: View?,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int
        ) {
            L.v(
                TAG,
                String.format(
                    "onLayoutChange, left: from %d to %d, top from %d to %d",
                    oldLeft,
                    left,
                    oldTop,
                    top
                )
            )

            // Before the first measure, the listener changes nothing; the first onGlobalLayout
            // computes everything from scratch.
            if (isTargetMeasured)
                run {
                    // A leftward move uses the left-edge delta, and a rightward move uses the
                    // right-edge delta. For example, sliding 30px left adds -30 to offsetX and
                    // records -30 as the pending arrow shift.
                    val offsetInX = left - oldLeft
                    this@GuideView.offsetX += if (offsetInX < 0) {
                        L.d(TAG, "Move to left.")
                        this@GuideView.mTargetViewOffsetInX = offsetInX
                        this@GuideView.mTargetViewOffsetInX
                    } else if (offsetInX > 0) {
                        L.d(TAG, "Move to right.")
                        this@GuideView.mTargetViewOffsetInX = right - oldRight
                        this@GuideView.mTargetViewOffsetInX
                    } else {
                        L.d(TAG, "Not moved.")
                        0
                    }

                    // The vertical axis mirrors the horizontal one: an upward move uses the
                    // top-edge delta, and a downward move uses the bottom-edge delta.
                    val offsetInY = top - oldTop
                    this@GuideView.offsetY += if (offsetInY < 0) {
                        L.d(TAG, "Move to top.")
                        this@GuideView.mTargetViewOffsetInY = offsetInY
                        this@GuideView.mTargetViewOffsetInY
                    } else if (offsetInY > 0) {
                        L.d(TAG, "Move to bottom.")
                        this@GuideView.mTargetViewOffsetInY = bottom - oldBottom
                        this@GuideView.mTargetViewOffsetInY
                    } else {
                        L.d(TAG, "Not moved.")
                        0
                    }

                    val targetViewNewSize = getTargetViewSize()
                    L.d(
                        TAG,
                        "targetView new width: " + targetViewNewSize[0] + ", new height: " + targetViewNewSize[1]
                    )

                    // The center is recomputed from the new location, and the radius is recomputed
                    // from the stored base, so repeated layouts do not grow it.
                    calculateTargetViewCenter()
                    calculateHighlightRadius()
                }
            else
                L.w(TAG, "TargetView is first layout.")
        }
    }
}
