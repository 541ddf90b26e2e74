/*
 * Shows a bottom sheet of side-by-side scrolling columns, one per level of a nested area and
 * device tree, and reports the chosen entry to a listener. Construction measures the screen,
 * inflates the layout, adds the top-level column and, if aimCode matches an entry within the first
 * two levels, opens and highlights that path. Each row click either refreshes the next column in
 * place or appends a new one. Once a second-level (or deeper) entry or a leaf is picked, the
 * joined names and codes are sent through onVerify and the dialog closes 300 ms later.
 */
package com.tuya.smart.multileveldialog.dialog

import android.app.Dialog
import android.content.Context
import android.os.Handler
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.lighting.sdk.bean.AreaDeviceSummary
import com.tuya.smart.lighting.uispecs.commerciallighting.R
import com.tuya.smart.multileveldialog.adapter.MultiDeviceChooseAdapter
import com.tuya.smart.multileveldialog.api.MultiLevelDeviceOnItemClickListener
import com.tuya.smart.multileveldialog.api.OnMultiDeviceChooseListener

class MultiDeviceChooseDialog(
        val mContext: Context,
        val mData: List<AreaDeviceSummary>,
        val aimCode: String,
        val callback: OnMultiDeviceChooseListener
) : Dialog(mContext, R.style.multiDialog), MultiLevelDeviceOnItemClickListener {
    private var rootView: LinearLayout?=null
    private var horizontalScrollView: HorizontalScrollView?=null
    private var ivMultiLevelClose: ImageView?=null
    /**
     * Column widths come from the real display width, e.g. 1080 px gives 540 for the first two
     * columns and 360 once a third column exists.
     */
    private var halfScreenWidth=0
    private var thirdScreenWidth =0
    /**
     * Set in init to 0.5 + density * 50, e.g. 150.5 px at density 3; subtracted from each column
     * width to give the adapter's gradient length.
     */
    private var gradientMargin=0f

    /**
     * Also the level index the next created column will take, since columns are only appended.
     */
    private var createCount=0 //已经创建的recycleView数量
    private var isClick=false //防止快速重复点击
    private var tvTitleName: TextView?=null

    /**
     * Keyed by level (0 = top); adapterMap uses the same keys, so both maps always hold the same
     * levels.
     */
    private val viewMap = HashMap<Int, RecyclerView>()//这里保存了初始化好的recycleView,可以直接reload,不用再次初始化
    private val adapterMap = HashMap<Int, MultiDeviceChooseAdapter>()
    private val handler = Handler(mContext.mainLooper)


    /**
     * Positions and names of the preselected or clicked entries; -1 means nothing chosen at that
     * level.
     */
    private var firstPosition=-1
    private var secondPosition=-1
    private var first_level=""
    private var second_level=""
    private var first_tag=""
    private var second_tag=""
    /**
     * Accumulates the result text; it is only appended to, and the dialog dismisses right after a
     * result is sent.
     */
    private val title=StringBuilder()
    private val tag=StringBuilder()

    /**
     * Order matters: initDialogView fills the width fields and initView sets rootView, both needed
     * before any column is created.
     */
    init {
        gradientMargin=0.5f+context.resources.displayMetrics.density*50
        initDialogView()
        initView()
        createNewRecyclerView(mData)
        initAim()
    }

    /**
     * Searches only the top level and its direct children for an id equal to aimCode; the first
     * match opens its column and the loop exits via the non-local return.
     */
    private fun initAim() {
        if(aimCode.isNotEmpty()){
            mData.forEachIndexed { index, areaDeviceSummary ->
                if(areaDeviceSummary.id==aimCode){
                    first_tag=areaDeviceSummary.code
                    first_level=areaDeviceSummary.name
                    firstPosition=index
                    // For a top-level match this shows that entry's own children; for a
                    // second-level match it shows the siblings of the matched entry.
                    createNewRecyclerView(mData[index].list)
                    updateDefaultStyle()
                    return
                }else if(!areaDeviceSummary.list.isNullOrEmpty()){
                    areaDeviceSummary.list.forEachIndexed { index1, areaDeviceSummary1 ->
                        if(areaDeviceSummary1.id==aimCode){
                            firstPosition=index
                            secondPosition=index1
                            first_tag=mData[index].code
                            first_level=mData[index].name
                            second_tag=mData[index].list[index1].code
                            second_level=mData[index].list[index1].name
                            createNewRecyclerView(mData[index].list)
                            updateDefaultStyle()
                            return
                        }
                    }
                }
            }
        }
    }

    private fun updateDefaultStyle() {
        val adapter0 = adapterMap[0]
        val adapter1 = adapterMap[1]
        // With both positions set the first column is marked with true and the second with false;
        // a top-level-only match marks the first column with false.
        if(secondPosition!=-1||firstPosition==-1){
            adapter0?.setAimStyle(firstPosition,true)
            adapter1?.setAimStyle(secondPosition,false)
        }else{
            adapter0?.setAimStyle(firstPosition,false)
        }
    }

    private fun createNewRecyclerView(innerData: List<AreaDeviceSummary>?){
        // Null or empty lists create nothing, so createCount only counts columns that were
        // actually added.
        if(innerData.isNullOrEmpty()) return
        val recyclerView = RecyclerView(mContext)
        val adapter = MultiDeviceChooseAdapter(mContext,innerData,createCount,this)
        var layoutParams: RecyclerView.LayoutParams?=null
        // Levels 0 and 1 start at half width with their own background colors; level 2 and beyond
        // use a third of the width.
        when(createCount){
            0 -> {
                layoutParams= RecyclerView.LayoutParams(halfScreenWidth,LinearLayout.LayoutParams.MATCH_PARENT)
                recyclerView.setBackgroundColor(ContextCompat.getColor(mContext,R.color.choose_dialog_level_one_bg))
                adapter.setCurrentGradientLength(halfScreenWidth - gradientMargin)
            }
            1 -> {
                layoutParams= RecyclerView.LayoutParams(halfScreenWidth,LinearLayout.LayoutParams.MATCH_PARENT)
                recyclerView.setBackgroundColor(ContextCompat.getColor(mContext,R.color.choose_dialog_level_two_bg))
                adapter.setCurrentGradientLength(halfScreenWidth - gradientMargin)
            }
            2 -> {
                layoutParams= RecyclerView.LayoutParams(thirdScreenWidth,LinearLayout.LayoutParams.MATCH_PARENT)
                recyclerView.setBackgroundColor(  ContextCompat.getColor(mContext,R.color.choose_dialog_level_three_bg))
                adapter.setCurrentGradientLength(thirdScreenWidth - gradientMargin)
            }
            else -> {
                layoutParams= RecyclerView.LayoutParams(thirdScreenWidth,LinearLayout.LayoutParams.MATCH_PARENT)
                recyclerView.setBackgroundColor(  ContextCompat.getColor(mContext,R.color.choose_dialog_level_fourth_bg))
                adapter.setCurrentGradientLength(thirdScreenWidth - gradientMargin)
            }
        }
        recyclerView.layoutParams=layoutParams
        recyclerView.layoutManager=LinearLayoutManager(mContext)
        recyclerView.adapter=adapter
        rootView?.addView(recyclerView)
        viewMap[createCount] = recyclerView
        adapterMap[createCount] = adapter
        createCount+=1
        // Narrowing is checked after every creation but only takes effect when the third column
        // appears.
        reSizeRecyclerViewWidth()
    }

    private var isRvAlreadyReSize=false//已经重画recycleView,只需要画一次

    private fun reSizeRecyclerViewWidth() {
        // Runs once: with 1080 px width and density 3 the first two columns drop from 540 to 360
        // px, and their gradient lengths from 389.5 to 209.5.
        if(createCount>2 && !isRvAlreadyReSize){
            val recyclerView0=viewMap[0]
            val recyclerView1=viewMap[1]
            val adapter0 = adapterMap[0]
            val adapter1 = adapterMap[1]
            adapter0?.setCurrentGradientLength(thirdScreenWidth- gradientMargin)
            adapter1?.setCurrentGradientLength(thirdScreenWidth- gradientMargin)
            val layoutParams0=recyclerView0?.layoutParams
            layoutParams0?.width=thirdScreenWidth
            layoutParams0?.height=LinearLayout.LayoutParams.MATCH_PARENT
            val layoutParams1=recyclerView0?.layoutParams
            layoutParams1?.width=thirdScreenWidth
            layoutParams1?.height=LinearLayout.LayoutParams.MATCH_PARENT
            recyclerView0?.layoutParams=layoutParams0
            recyclerView1?.layoutParams=layoutParams1
            isRvAlreadyReSize=true
        }
    }

    private fun initView() {
        val rootViewItem = View.inflate(
                mContext, R.layout.item_lighting_device_choose_dialog, null)
        setContentView(rootViewItem)
        rootView = rootViewItem.findViewById(R.id.root_content_view)
        horizontalScrollView = rootViewItem.findViewById(R.id.root_scroll_view)
        ivMultiLevelClose = rootViewItem.findViewById(R.id.iv_multilevel_choose_close)
        tvTitleName=rootViewItem.findViewById(R.id.tv_area_manager_dialog_name)

        ivMultiLevelClose?.setOnClickListener { view ->
            ViewTrackerAgent.onClick(view)
            callback.onCancel()
            dismiss()
        }
    }

    private fun initDialogView() {
        window?.setGravity(Gravity.BOTTOM)
        val params: WindowManager.LayoutParams? = window?.attributes
        val metrics = DisplayMetrics()
        window?.windowManager?.defaultDisplay?.getRealMetrics(metrics)
        window?.setWindowAnimations(R.style.Animation_Design_BottomSheetDialog)
        halfScreenWidth=metrics.widthPixels/2
        thirdScreenWidth =metrics.widthPixels/3
        params?.width = ViewGroup.LayoutParams.MATCH_PARENT
        // Integer division happens first, e.g. 2340 px tall gives 234 * 8 = 1872 px.
        params?.height = metrics.heightPixels/10*8
        window?.attributes = params
    }


    /**
     * Puts new data into an existing column and empties every deeper one. For example, with
     * createCount 3, reloading level 1 clears level 2; the key 3 has no adapter, so that call is
     * skipped by the safe call.
     */
    private fun reLoadRecyclerView(innerData: List<AreaDeviceSummary>, level: Int) {
        if(innerData.isNullOrEmpty()||level>createCount) return
        adapterMap[level]?.notifyData(innerData)
        ((level+1)..createCount).forEach {
            adapterMap[it]?.notifyData(emptyList())
        }
    }

    private fun scrollToNewCreateView(clickLevel: Int) {
        // Only clicks at level 2 or deeper scroll; the 100 ms delay lets the new column be added
        // to the layout before scrolling to the right edge.
        if(clickLevel>=2){
            handler.postDelayed({
                horizontalScrollView?.fullScroll(View.FOCUS_RIGHT)
            },100)
        }
    }


    /**
     * The adapters call this with their own level. Level 0 stores the first name and code, while
     * every deeper level overwrites the second pair.
     */
    override fun OnMultiLevelRvItemClick(
            device: AreaDeviceSummary,
            level: Int
    ) {
        if(level==0){
            first_level=device.name
            first_tag=device.code
        }else{
            second_level=device.name
            second_tag=device.code
        }
        // An existing next column is reused, so rows in deeper columns keep their views; a click
        // whose entry has no children leaves the next column unchanged.
        if(viewMap.containsKey(level+1)){//如果消失的recycleView是已经创建的,直接清空创建好的recycleView的数据,并且刷新
            if (!device.list.isNullOrEmpty()) {
                reLoadRecyclerView(device.list, level+1)
            }
        }else{//如果是新recycleView,则创建添加进字典,等下次使用
            if (!device.list.isNullOrEmpty()) {
                createNewRecyclerView(device.list)
            }
        }

        scrollToNewCreateView(level)

        gonePrePositionIcon(level)

        // A top-level entry with children only opens the next column. Any click at level 1 or
        // deeper, or on a leaf, ends the selection, even if that entry has children.
        if(level > 0 || device.list.isNullOrEmpty()) {
            // Further clicks are ignored until the delayed dismiss runs, so the result is sent
            // once.
            if(isClick) return
            isClick=true
            if(level==0){
                title.append(first_level)
                tag.append(first_tag)
            }else{
                // Names join with "-" and codes with "_", e.g. names A and B give title "A-B" and
                // codes x and y give tag "x_y".
                title.append(first_level).append("-").append(second_level)
                tag.append(first_tag).append("_").append(second_tag)
            }
            callback.onVerify(device,title.toString(),tag.toString())
            handler.postDelayed({
                isClick=false
                dismiss()
            },300)
        }
    }

    private fun gonePrePositionIcon(currentLevel: Int) {
        // Level 0 has no column to its left, so nothing is updated for it.
        if(currentLevel>0){
            adapterMap[currentLevel-1]?.notifyViewIconStatus(true)
        }
    }

}
