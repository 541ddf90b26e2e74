/*
 * Shows a bottom dialog where the user drills through a tree of areas, with one vertical list per
 * level placed side by side inside a horizontal scroll view. Tapping an item at level n, through
 * OnMultiLevelRvItemClick, fills or creates the column at n + 1 from that item's children and
 * clears deeper columns. It then resizes, hides and scrolls columns after short delays posted on a
 * main-thread handler. viewMap, adapterMap and createCount are the shared state every layout step
 * reads, and the init block must size the window before building the first column. The confirm
 * button hands the last tapped area to the callback, and isLoading then blocks later taps.
 */
package com.tuya.smart.multileveldialog.dialog

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Dialog
import android.content.Context
import android.os.Handler
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.home.sdk.bean.SimpleAreaBean
import com.tuya.smart.lighting.project.manager.ProjectManager
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK
import com.tuya.smart.lighting.sdk.api.ILightingArea
import com.tuya.smart.lighting.uispecs.commerciallighting.R
import com.tuya.smart.multileveldialog.adapter.MultiLevelRvAdapter
import com.tuya.smart.multileveldialog.api.MultiLevelOnItemClickListener
import com.tuya.smart.multileveldialog.api.OnMultiDeviceItemClickListener
import com.tuya.smart.multileveldialog.api.OnMultiLevelChooseListener
import java.util.HashMap
import java.util.Stack

/**
 * mData fills the root column. targetAreaId above zero preselects that area's path and enables
 * confirming. isShowPublicArea is passed to every column adapter. callback receives the cancel and
 * confirm events.
 */
class MultiLevelChooseDialog(
    private val mContext: Context, mData: List<SimpleAreaBean>, private val totalDeviceCount: Int,
    private val targetAreaId: Long, private val isAreaManager: Boolean, private val isShowPublicArea: Boolean,
    private val callback: OnMultiLevelChooseListener
) : Dialog(mContext, R.style.multiDialog), MultiLevelOnItemClickListener {

    private var horizontalScrollView: HorizontalScrollView? = null
    private var rootView: LinearLayout? = null
    private var ivMultiLevelClose: ImageView? = null
    private var tvMultiLevelVerifyName: TextView? = null
    /**
     * 50 dp in pixels plus 0.5, subtracted from a column width to get its gradient length; at
     * density 3 it is 150.5, so a 540 px column gets 389.5.
     */
    private var gradientMargin = 0F
    /**
     * Column views keyed by level index from 0; a present key means that level's column already
     * exists and is refilled instead of recreated.
     */
    private lateinit var viewMap: HashMap<Int, RecyclerView>

    /**
     * Adapters keyed like viewMap; key 0 is the root list that isShowUnArea filters.
     */
    private lateinit var adapterMap: HashMap<Int, MultiLevelRvAdapter>

    /**
     * Last tapped area; confirm does nothing while it is null.
     */
    private var chooseAreaBean: SimpleAreaBean? = null
    /**
     * True blocks confirm; set when no target id is given or the tapped area is read-only.
     */
    private var isReadOnly = false
    /**
     * Number of columns created so far, which is also the level index the next new column gets.
     */
    private var createCount = 0
    private var halfScreenWidth = 0
    private var thirdScreenWidth = 0
    /**
     * Set once the third column exists so the first two columns shrink to a third only once here.
     */
    private var isRvAlreadyReSize = false
    private var isRvAlreadyHalf = false
    private var isRvAlreadyThird = false
    /**
     * Ancestor chain of targetAreaId, pushed target first and root last, so pops run from the root
     * down.
     */
    private var dataStack: Stack<SimpleAreaBean>? = null
    private lateinit var handler: Handler
    private lateinit var titleName: String
    private lateinit var verityName: String
    private var projectId = 0L// 当前选中的projectId
    private var totalDeviceCountTv: TextView? = null
    private var tvAreaDialogName: TextView? = null
    private var ivLoading: ImageView? = null
    /**
     * Set when confirm fires; while true, item taps, the close icon and confirm are ignored.
     */
    private var isLoading: Boolean = false
    private var onItemClickListener: OnMultiDeviceItemClickListener? = null
    private var isShowUnArea = true

    init {
        // Converts 50 dp with the screen density, e.g. 50 * 2.75 + 0.5 = 138.
        gradientMargin = 50 * context.resources.displayMetrics.density + 0.5f
        viewMap = HashMap()
        adapterMap = HashMap()
        // Main-looper handler for the delayed scroll and visibility steps.
        handler = Handler(mContext.mainLooper!!)
        titleName = ""
        verityName = ""
        verityName = mContext.getString(R.string.save)
        titleName = mContext.getString(R.string.cl_area_filter_select)
        val manager = ProjectManager.getInstance()
        projectId = manager.currentProjectId
        // Window sizing must come first because createNewRecyclerView reads halfScreenWidth, and
        // initView must come before it because columns are added to rootView.
        initDialogView()
        initView()
        createNewRecyclerView(mData)
        initAimCode()
        // Only a preselected path can produce columns wider than the screen that need scrolling
        // into view.
        if (targetAreaId > 0) {
            initDefaultStyle()
        }
    }

    private fun initDefaultStyle() {
        horizontalScrollView?.let {
            it.requestLayout()
            // The scroll is posted after the requested layout so it can reach the rightmost column
            // built during preselection.
            handler.postDelayed(object : Runnable {
                override fun run() {
                    horizontalScrollView?.let { horizontalScrollView ->
                        horizontalScrollView.fullScroll(View.FOCUS_RIGHT)
                    }
                }
            }, 500)
        }
    }

    fun isShowUnArea(isShowUnArea: Boolean) {
        this.isShowUnArea = isShowUnArea
        // Only the root column is filtered, and only when false is passed; passing true does not
        // bring back removed items.
        adapterMap[0]?.let { adapter ->
            if (!isShowUnArea) {
                adapter.filtrationUnArea()
            }
        }
    }

    fun setItemClickListener(listener: OnMultiDeviceItemClickListener) {
        this.onItemClickListener = listener
    }

    /**
     * 从根区域逐级展开到目标区域并标记选中项
     */
    private fun initAimCode() {
        // Replays a tap for each ancestor from the root, so every column on the path is built
        // exactly as user taps would build it.
        if (targetAreaId > 0) {
            dataStack = Stack()
            initAreaId(targetAreaId)
            var level = 0
            while (true) {
                if (dataStack!!.isEmpty()) break
                val areaBean = dataStack!!.pop()
                OnMultiLevelRvItemClick(areaBean, level++)
                // level was already incremented, so level - 1 is the column the area was just
                // tapped in.
                if (adapterMap[level - 1] != null) {
                    val adapter = adapterMap[level - 1]
                    for (i in 0 until adapter!!.data.size) {
                        if (adapter.data[i].areaId == areaBean.areaId) {
                            // An empty stack means this area is the target itself and gets false;
                            // ancestors get true. For root A, parent B and target C: A true in
                            // column 0, B true in column 1, C false in column 2.
                            if (dataStack?.size == 0) {
                                adapter.notifyInitStatus(false, i)
                            } else {
                                adapter.notifyInitStatus(true, i)
                            }
                            break
                        }
                    }
                }
            }
        }
    }

    fun setDialogName(title: String, verityBtn: String) {
        this.titleName = title
        this.verityName = verityBtn
        tvMultiLevelVerifyName?.text = verityName
        tvAreaDialogName?.text = titleName
    }

    /**
     * Recurses through parentAreaId using the SDK's cached area; the chain stops at an id of zero
     * or less, or at an area with no cache entry.
     */
    private fun initAreaId(areaId: Long) {
        if (areaId > 0) {
            val area: ILightingArea = TuyaLightingKitSDK.getInstance().newAreaInstance(projectId, areaId)
            val areaBean = area.currentAreaCache

            if (areaBean != null) {
                dataStack?.push(areaBean)
                initAreaId(areaBean.parentAreaId)
            }
        }
    }

    private fun initView() {
        // Back and outside taps do not dismiss; the close icon is the path out, and it reports
        // onCancel.
        setCancelable(false)
        val v = View.inflate(mContext, R.layout.item_lighting_area_manager_dialog, null)
        setContentView(v)
        rootView = v.findViewById(R.id.root_content_view)
        tvMultiLevelVerifyName = v.findViewById(R.id.tv_multilevel_verify_name)
        horizontalScrollView = v.findViewById(R.id.root_scroll_view)
        ivMultiLevelClose = v.findViewById(R.id.iv_multilevel_choose_close)
        totalDeviceCountTv = v.findViewById(R.id.tv_area_manager_total_device_count)
        ivLoading = v.findViewById(R.id.iv_loading)
        tvAreaDialogName = v.findViewById(R.id.tv_area_manager_dialog_name)
        totalDeviceCountTv?.text =
            mContext.getString(R.string.cl_area_all_device_count, totalDeviceCount)
        ivLoading?.visibility = View.GONE
        // Without a target the button is dimmed and read-only; when not in area manager mode the
        // text is replaced just below with verityName.
        if (targetAreaId <= 0) {
            isReadOnly = true
            tvMultiLevelVerifyName?.alpha = 0.5f
            tvMultiLevelVerifyName?.text = mContext.getString(R.string.cl_area_filter_select)
        }
        if (isAreaManager) {
            tvAreaDialogName?.text = mContext.getString(R.string.ty_room_management)
            totalDeviceCountTv?.visibility = View.VISIBLE
            totalDeviceCountTv?.text =
                mContext.getString(R.string.cl_area_all_device_count, totalDeviceCount)
        } else {
            tvMultiLevelVerifyName?.text = verityName
            tvAreaDialogName?.text = titleName
            totalDeviceCountTv?.visibility = View.GONE
        }
        ivMultiLevelClose?.setOnClickListener { v1: View? ->
            ViewTrackerAgent.onClick(v1)
            // Closing is refused while a confirm is in progress.
            if (isLoading) {
                return@setOnClickListener
            }
            callback.onCancel()
            dismiss()
        }
        tvMultiLevelVerifyName?.setOnClickListener { v1: View? ->
            ViewTrackerAgent.onClick(v1)
            // Confirm needs a writable selection, no running request and a tapped area.
            if (!isReadOnly && !isLoading && chooseAreaBean != null) {
                isLoading = true
                callback.onVerify(chooseAreaBean!!)
                tvMultiLevelVerifyName?.text = ""
                ivLoading?.visibility = View.VISIBLE
                // The spinner turns 360 degrees every second and repeats without end.
                val animator = ObjectAnimator.ofFloat(ivLoading!!, "rotation", 0f, 360f)
                animator.repeatCount = ValueAnimator.INFINITE
                animator.repeatMode = ValueAnimator.RESTART
                animator.duration = 1000
                animator.start()
            }
        }
    }

    private fun initDialogView() {
        // Anchors the dialog to the bottom edge.
        window?.setGravity(Gravity.BOTTOM)
        val window = window
        val layoutParams = window?.attributes
        val metrics = DisplayMetrics()
        window?.windowManager?.defaultDisplay?.getRealMetrics(metrics)
        window?.setWindowAnimations(R.style.Animation_Design_BottomSheetDialog)
        // On a 1080 px wide screen this gives 540 and 360 px columns.
        halfScreenWidth = metrics.widthPixels / 2
        thirdScreenWidth = metrics.widthPixels / 3
        layoutParams?.width = WindowManager.LayoutParams.MATCH_PARENT
        // Integer division before multiplying: a 2340 px height gives 234 * 8 = 1872.
        layoutParams?.height = metrics.heightPixels / 10 * 8
        window?.attributes = layoutParams
    }

    /**
     * 创建NewRecyclerView
     */
    private fun createNewRecyclerView(innerData: List<SimpleAreaBean>?) {
        // Leaf areas have no children, so no column is added and createCount stays the same.
        if (innerData.isNullOrEmpty()) {
            return
        }
        val recyclerView = RecyclerView(mContext)
        val layoutParams: RecyclerView.LayoutParams
        val adapter = MultiLevelRvAdapter(mContext, innerData, createCount, isShowPublicArea, this)
        // Levels 0 and 1 start at half the screen width and deeper levels at a third, each with
        // its own background color.
        when (createCount) {
            0 -> {
                layoutParams = RecyclerView.LayoutParams(halfScreenWidth, -1)
                recyclerView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.choose_dialog_level_one_bg))
                adapter.setCurrentGradientLength(halfScreenWidth - gradientMargin)
            }
            1 -> {
                layoutParams = RecyclerView.LayoutParams(halfScreenWidth, -1)
                recyclerView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.choose_dialog_level_two_bg))
                adapter.setCurrentGradientLength(halfScreenWidth - gradientMargin)
            }
            2 -> {
                layoutParams = RecyclerView.LayoutParams(thirdScreenWidth, -1)
                recyclerView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.choose_dialog_level_three_bg))
                adapter.setCurrentGradientLength(thirdScreenWidth - gradientMargin)
            }
            else -> {
                layoutParams = RecyclerView.LayoutParams(thirdScreenWidth, -1)
                recyclerView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.choose_dialog_level_fourth_bg))
                adapter.setCurrentGradientLength(thirdScreenWidth - gradientMargin)
            }
        }
        recyclerView.layoutParams = layoutParams
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        recyclerView.adapter = adapter
        rootView?.addView(recyclerView)
        // Keys use createCount before the increment, so the new column's key equals its level.
        viewMap[createCount] = recyclerView
        adapterMap[createCount] = adapter
        createCount++
        reSizeRecyclerViewWidth()
    }

    /**
     * 当创建控件为第三个的时候，需要重新调整宽度
     */
    private fun reSizeRecyclerViewWidth() {
        // A count above 2 means three columns exist, so the first two shrink to a third; later
        // width changes go through changeViewStatus.
        if (createCount > 2 && !isRvAlreadyReSize) {
            isRvAlreadyReSize = true
            doViewStatus(false)
        }
    }

    /**
     * 再次点击已创建的控件，重新装填数据
     */
    private fun reLoadRecyclerView(innerData: List<SimpleAreaBean>, currentLevel: Int) {
        var currentLevel = currentLevel
        // Empty children, or a level past the last column, clear every column from currentLevel
        // on; adapterMap[createCount] never exists and is skipped by the safe call.
        if (innerData.isEmpty() || currentLevel > createCount) {
            while (currentLevel <= createCount) {
                adapterMap[currentLevel]?.run {
                    notifyData(emptyList())
                }
                currentLevel++
            }
        } else {
            adapterMap[currentLevel]?.run {
                notifyData(innerData)
            }
            // Deeper columns are cleared so children of an earlier selection do not stay visible.
            for (i in currentLevel + 1..createCount) {
                adapterMap[i]?.run {
                    notifyData(emptyList())
                }
            }
        }
    }

    /**
     * 根据点击层级滚动，并调整各级view的可见性
     */
    private fun scrollToNewCreateView(clickLevel: Int, innerData: List<SimpleAreaBean>?) {
        // Taps at level 2 or deeper show columns 2 and 3 when there is data, then scroll to the
        // right end.
        if (clickLevel >= 2) {
            if (!innerData.isNullOrEmpty()) {
                val viewSecond = viewMap[2]
                val viewThird = viewMap[3]
                viewSecond?.visibility = View.VISIBLE
                viewThird?.visibility = View.VISIBLE
            }
            handler.postDelayed(object : Runnable {
                override fun run() {
                    horizontalScrollView?.fullScroll(View.FOCUS_RIGHT)
                }
            }, 100)
        } else {
            // A root tap shows column 1 only if the tapped area has children; taps at levels 0 and
            // 1 scroll back to the left.
            if (clickLevel == 0) {
                val view = viewMap[1]
                if (innerData.isNullOrEmpty()) {
                    view?.visibility = View.GONE
                } else {
                    view?.visibility = View.VISIBLE
                }
            }
            handler.postDelayed(object : Runnable {
                override fun run() {
                    horizontalScrollView?.fullScroll(View.FOCUS_LEFT)
                }
            }, 100)
        }
        // Runs after the 100 ms scroll, hiding column 3 for taps at levels 0 and 1 before widths
        // are recalculated.
        handler.postDelayed(object : Runnable {
            override fun run() {
                if (clickLevel < 2) {
                    val view = viewMap[3]
                    view?.visibility = View.GONE
                }
                changeViewStatus(clickLevel, innerData)
            }
        }, 200)
    }

    /**
     * 改变已动态创建的view状态 visibility
     */
    private fun changeViewStatus(clickLevel: Int, innerData: List<SimpleAreaBean>?) {
        // Once resized, a root tap hides columns 2 and 3 and restores the first two columns to
        // half width.
        if (clickLevel == 0 && isRvAlreadyReSize) {
            val viewSecond = viewMap[2]
            val viewThird = viewMap[3]
            val viewOne = viewMap[1]
            if (innerData.isNullOrEmpty()) {
                viewOne?.visibility = View.GONE
            } else {
                viewOne?.visibility = View.VISIBLE
            }
            viewSecond?.visibility = View.GONE
            viewThird?.visibility = View.GONE
            isRvAlreadyHalf = true
            isRvAlreadyThird = false
            doViewStatus(true)
        } else if (clickLevel == 1 && isRvAlreadyReSize) {
            val viewThird = viewMap[3]
            viewThird?.visibility = View.GONE
            val viewSecond = viewMap[2]
            if (innerData.isNullOrEmpty()) {
                viewSecond?.visibility = View.GONE
                doViewStatus(true)
            } else {
                viewSecond?.visibility = View.VISIBLE
                doViewStatus(false)
            }
            isRvAlreadyThird = true
            isRvAlreadyHalf = false
        } else if (clickLevel == 2) {
            val viewThird = viewMap[3]
            if (innerData.isNullOrEmpty()) {
                viewThird?.visibility = View.GONE
            } else {
                viewThird?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * 当第二个，第三个RecyclerView创建时候，或隐藏的时候，需要重新设置view大小，修改已动态创建的view宽度
     */
    private fun doViewStatus(ishalf: Boolean) {
        // Halves when ishalf is true, otherwise thirds; only columns 0 and 1 change, and deeper
        // columns keep their creation width.
        var width = halfScreenWidth
        if (!ishalf) {
            width = thirdScreenWidth
        }
        val viewOne = viewMap[0]
        val viewTwo = viewMap[1]
        val adapterOne = adapterMap[0]
        val adapterTwo = adapterMap[1]
        adapterOne?.setCurrentGradientLength(width - gradientMargin)
        adapterTwo?.setCurrentGradientLength(width - gradientMargin)
        val params = viewOne?.layoutParams
        params?.width = width
        params?.height = RecyclerView.LayoutParams.MATCH_PARENT
        // Both columns are assigned params taken from column 0, carrying the new width and full
        // height.
        val paramstwo = viewOne?.layoutParams
        paramstwo?.width = width
        paramstwo?.height = RecyclerView.LayoutParams.MATCH_PARENT
        viewOne?.layoutParams = params
        viewTwo?.layoutParams = paramstwo
    }

    /**
     * Builds or refills the next column, updates layout and the confirm button, notifies the item
     * listener and records the selection.
     */
    override fun OnMultiLevelRvItemClick(areaBean: SimpleAreaBean, level: Int) {
        if (isLoading) {
            return
        }
        val colorId = ContextCompat.getColor(context, R.color.choose_dialog_level_two_bg)
        horizontalScrollView?.setBackgroundColor(colorId)
        // For example, tapping again at level 0 when column 1 exists refills column 1 and clears
        // columns 2 and beyond.
        if (viewMap.containsKey(level + 1)) {
            reLoadRecyclerView(areaBean.areas, level + 1)
        } else {
            createNewRecyclerView(areaBean.areas)
        }
        scrollToNewCreateView(level, areaBean.areas)
        gonePrePositionIcon(level)
        val tempAction = mContext.getString(R.string.cl_action_go)
        // A read-only area dims and disables confirm; area manager mode shows the action text
        // followed by the quoted area name instead.
        if (areaBean.isReadOnly) {
            isReadOnly = true
            tvMultiLevelVerifyName?.alpha = 0.5f
            if (isAreaManager) {
                tvMultiLevelVerifyName?.text = tempAction + "\"" + areaBean.name + "\""
            } else {
                tvMultiLevelVerifyName?.text =
                    context.resources.getString(R.string.cl_area_no_permission_set_device)
            }
        } else {
            isReadOnly = false
            tvMultiLevelVerifyName?.alpha = 1.0f
            if (isAreaManager) {
                tvMultiLevelVerifyName?.text = tempAction + "\"" + areaBean.name + "\""
            } else {
                tvMultiLevelVerifyName?.text = verityName
            }
        }
        // The listener is notified before chooseAreaBean is updated.
        onItemClickListener?.onItemClick(areaBean)
        chooseAreaBean = areaBean
    }

    /**
     * 隐藏二，三层级前一个位置的icon
     */
    private fun gonePrePositionIcon(level: Int) {
        // The root column has no parent column, so level 0 changes no icons.
        if (level > 0) {
            if (adapterMap[level - 1] != null) {
                adapterMap[level - 1]?.notifyViewIconStatus(true)
            }
        }
    }


}
