/*
 * Shows a vertical layout with a line chart above a fixed-height scrolling row of tags, where each
 * tag names one data set. Data sets are kept by name in mAllLineData, and the ones being drawn are
 * also kept in mShowingLineData. Each drawn set takes a line color and fill drawable from a pool
 * of four pairs, so at most four lines show at once. Tapping a tag moves its set in or out of the
 * drawn group and takes or returns a color, then showChart rebuilds the chart and showFlowTags
 * redraws the tags. The trailing "＋" tag opens an area picker whose choice is passed to the
 * attached IChartFragment.
 */
package com.tuya.smart.lighting.chart.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.ScrollView
import android.widget.TextView

import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.github.mikephil.charting.utils.MPPointD
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayout
import com.google.android.flexbox.JustifyContent
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.api.MicroContext
import com.tuya.smart.api.service.MicroServiceManager
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.home.sdk.bean.SimpleAreaBean
import com.tuya.smart.lighting.chart.R
import com.tuya.smart.lighting.chart.extension.dp2px
import com.tuya.smart.lighting.chart.extension.px2dp
import com.tuya.smart.lighting.chart.extension.toColor
import com.tuya.smart.lighting.chart.extension.toDrawable
import com.tuya.smart.lighting.chart.fragment.IChartFragment
import com.tuya.smart.lighting.chart.fragment.data.ChartDataProvider
import com.tuya.smart.lighting.chart.fragment.formatter.MyValueFormatter
import com.tuya.smart.lighting.chart.mpandroid.MyLineChartRenderer
import com.tuya.smart.lighting.chart.mpandroid.MyXAxisRenderer
import com.tuya.smart.lighting.chart.mpandroid.MyYAxisRenderer
import com.tuya.smart.lighting.chart.view.flowtag.TagView
import com.tuya.smart.lighting.monitor.api.ext.toEnergyUnit
import com.tuya.smart.lighting.project.manager.ProjectManager
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK
import com.tuya.smart.lighting.sdk.bean.BLAreaEnergy
import com.tuya.smart.multileveldialog.api.OnMultiDeviceItemClickListener
import com.tuya.smart.multileveldialog.api.OnMultiLevelChooseListener
import com.tuya.smart.multileveldialog.dialog.MultiLevelChooseDialog
import com.tuya.smart.uispecs.component.ShadowDrawable
import com.tuya.smart.utils.ToastUtil

import java.text.DecimalFormat
import java.util.Stack
import java.util.concurrent.CopyOnWriteArrayList

class SmartLineChart constructor(context: Context, attributeSet: AttributeSet) : LinearLayout(context, attributeSet) {

    private val TAG = "SmartLineChart"
    /**
     * Grey used both as the line color of hidden data sets and as the color of unselected tags;
     * showFlowTags reads each set's current color, so a hidden set's tag comes out in this grey.
     */
    private val UNCHECKED_TAG_COLOR: Int = Color.parseColor("#DADDE2")
    /**
     * Sentinel id for the "all areas" row that addNewTag puts at the head of the picker list;
     * onVerify renames that row to the total-energy label.
     */
    private val ALL_AREAS_ID: Long = -1

    /**
     * Turns the tapped x value into the popup's time text; while it is null the time view gets
     * null text.
     */
    var formatter: ((entry: Float) -> String)? = null
    var xFormatter: IAxisValueFormatter? = null
    var yFormatter: IAxisValueFormatter? = null
    /**
     * 0 leaves the x maximum to the chart library; showChart only applies a non-zero value.
     */
    var maxXAxis : Float = 0f
    /**
     * -1 keeps the x minimum at 0; any other value, including the default 0, is applied as the
     * minimum.
     */
    var minXAxis : Float = 0f
    /**
     * Both the y maximum and the gate for drawing: while it is 0 or below, showChart gives the
     * chart an empty LineData even if sets are selected.
     */
    var maxYAxis : Float = 0f
    var minYAxis : Float = 0f
    /**
     * 0 means the library picks the label count; other values force exactly that many labels.
     */
    var xLabelCount : Int = 0
    var yLabelCount : Int = 0
    /**
     * Set in attachFragment; caps the popup's key text at 40% of this width and decides how the
     * popup is centered.
     */
    var screenWidth : Int = 0
    /**
     * Tag name to area id for areas added through the picker or setAreasMap; onTagRemoved hands
     * the id to the fragment's onTagUnSelected.
     */
    private val areaIdMaps = LinkedHashMap<String, Long>()
    /**
     * Same mapping for names loaded by setToTalAreasMap; a repeated name overwrites the earlier
     * id.
     */
    private val areaIdTotalMaps = LinkedHashMap<String, Long>()
    //新增类目弹框
    private var dialog: MultiLevelChooseDialog? = null
    private val absFamilyService : AbsFamilyService? by lazy(FamilyServiceLookup)
    private lateinit var chatFragment: IChartFragment

    /**
     * all color
     */
    private val mAllColorPairs = ArrayList<Pair<Int, Drawable>>().apply {
        // The number of pairs here is the cap on shown lines that onTagClick and loadTagAndChart
        // check.
        add(Pair<Int, Drawable>(com.tuya.smart.lighting.chart.R.color.lighting_chart_legend_red.toColor(context),
            com.tuya.smart.lighting.chart.R.drawable.lighting_gradient_red.toDrawable(context)))
        add(Pair<Int, Drawable>(com.tuya.smart.lighting.chart.R.color.lighting_chart_legend_blue.toColor(context),
            com.tuya.smart.lighting.chart.R.drawable.lighting_gradient_blue.toDrawable(context)))
        add(Pair<Int, Drawable>(com.tuya.smart.lighting.chart.R.color.lighting_chart_legend_green.toColor(context),
            com.tuya.smart.lighting.chart.R.drawable.lighting_gradient_green.toDrawable(context)))
        add(Pair<Int, Drawable>(com.tuya.smart.lighting.chart.R.color.lighting_chart_legend_yellow.toColor(context),
            com.tuya.smart.lighting.chart.R.drawable.lighting_gradient_yellow.toDrawable(context)))
    }

    /**
     * enable color
     */
    private val mColorPairs = ArrayList<Pair<Int, Drawable>>(mAllColorPairs)

    private val mLineChart = LineChart(context)
    private val mScrollView = ScrollView(context)
    private val mChartDataProvider = ChartDataProvider()
    private val mFlowTagLayout = FlexboxLayout(context)
    /**
     * Last data built by showChart; findTargetPosition resolves a highlight's dataSetIndex against
     * it, so that index counts only the non-empty shown sets.
     */
    private var mLineData: LineData? = null

    /**
     * Every data set by description, in insertion order, which fixes the order of the tags.
     */
    private val mAllLineData = LinkedHashMap<String, ILineDataSet>()
    /**
     * Sets currently drawn; each one owns a color pair taken from mColorPairs until it is hidden
     * or removed.
     */
    private val mShowingLineData = LinkedHashMap<String, ILineDataSet>()

    /**
     * Replaced on every showPopupWindow call; onDetachedFromWindow and dismissPopupWindow act only
     * on the latest one.
     */
    private var mPopupWindow = PopupWindow()
    private var mDecimalFormat = DecimalFormat("0.00")
    /**
     * Current tag list, ending in "＋" after showFlowTags; it is null until setFlowTags first runs,
     * so addFlowTag does nothing before then.
     */
    private var mFlowTags: ArrayList<TagView.TagEntry>? = null

    /**
     * The flexbox goes into the scroll view first, then the chart and the scroll view are added in
     * that order, so the chart takes the remaining height above a 152dp tag area.
     */
    init {
        orientation = LinearLayout.VERTICAL
        val linearLayoutParams = LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0).apply {
            weight = 1f
        }
        val scrollViewHeight = 152.dp2px(context)
        val scrollViewLayoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, scrollViewHeight)
        val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        //流标签
        addFlowTagView()
        addView(mLineChart, linearLayoutParams)
        addView(mScrollView, scrollViewLayoutParams)
        mLineChart.setMinOffset(5f)
        mLineChart.setExtraTopOffset(20f)
        mLineChart.setExtraBottomOffset(20f)
        mLineChart.legend.isEnabled = false
        // Replaces the library's default renderers; showChart casts rendererLeftYAxis to
        // MyYAxisRenderer, so this Y renderer must stay in place.
        mLineChart.renderer = MyLineChartRenderer(mLineChart,
            mLineChart.animator,
            mLineChart.viewPortHandler)

        mLineChart.rendererLeftYAxis = MyYAxisRenderer(mLineChart,
            mLineChart.viewPortHandler,
            mLineChart.axisLeft,
            mLineChart.getTransformer(YAxis.AxisDependency.LEFT))
        mLineChart.setLogEnabled(false)
        mLineChart.setXAxisRenderer(MyXAxisRenderer(mLineChart.viewPortHandler,
            mLineChart.xAxis,
            mLineChart.getTransformer(YAxis.AxisDependency.LEFT)))
        var familyService : AbsFamilyService = MicroServiceManager.getInstance().findServiceByInterface(
            AbsFamilyService::class.java.name) as AbsFamilyService
    }

    /**
     * "＋" opens the picker, and unknown names are ignored. A shown tag is hidden and its color
     * returned to the pool. A hidden tag is shown only if fewer than four are shown: with four
     * shown it toasts instead.
     */
    private fun onTagClick(it: String, context: Context) {
        if (TextUtils.equals(it, "＋")) {
            addNewTag()
            return
        }
        if (mAllLineData[it] == null) {
            return
        }

        if (mShowingLineData.containsKey(it)) {
            val dataSet = mShowingLineData.remove(it)
            // Putting the freed pair at index 0 makes the next selected tag reuse this color
            // first.
            mColorPairs.add(0, Pair(dataSet!!.color, dataSet.fillDrawable))
            (mAllLineData[it] as LineDataSet).color = UNCHECKED_TAG_COLOR
        } else {
            if (mShowingLineData.size >= mAllColorPairs.size) {
                ToastUtil.showToast(context,
                    context.getString(com.tuya.smart.lighting.chart.R.string.lighting_chart_max_num))
                return
            }
            val lineDataSet = mAllLineData[it] as LineDataSet
            setupColor(lineDataSet)
            mShowingLineData[it] = lineDataSet  //all --> show
            // A set without entries would be dropped by getCleanData anyway, so only the tags are
            // redrawn and the chart is not rebuilt.
            if (lineDataSet.entryCount <= 0) {
                showFlowTags()
                return
            }
        }
        showChart()
        showFlowTags()
    }

    private fun addNewTag() {
        // Returns silently when there is no current home id or no area cache for it.
        val areas = TuyaLightingKitSDK.getInstance()
            .newProjectInstance(absFamilyService?.currentHomeId ?: return)?.projectTotalAreaCache ?: return
        val adapterListData: MutableList<SimpleAreaBean> = ArrayList()
        adapterListData.addAll(areas)
        //增加全屋筛选
        val allArea = SimpleAreaBean()
        allArea.setAreaId(ALL_AREAS_ID)
        allArea.setName(context.resources.getString(R.string.dev_category_all))
        allArea.setAreas(ArrayList<SimpleAreaBean>())
        //追加全屋到列表头部
        adapterListData.add(0, allArea)
        dialog = MultiLevelChooseDialog(context,
            adapterListData,
            0,
            0,
            false,
            false,
            object: OnMultiLevelChooseListener {
                override fun onCancel() {
                    dialog!!.dismiss()
                }

                override fun onVerify(simpleAreaBean: SimpleAreaBean) {  //@simpleAreaBean 选择中的
                    if (simpleAreaBean.areaId == ALL_AREAS_ID) {
                        simpleAreaBean.name = context?.resources?.getString(R.string.lighting_chart_total_energy)
                    }
                    // The name is the area's path as built by getRealName; when that comes back
                    // empty the total-energy label is used instead.
                    var name = getRealName(simpleAreaBean)
                    if (name.isEmpty()) {
                        name = (context?.resources?.getString(R.string.lighting_chart_total_energy)).toString()
                    }
                    // A name already shown is ignored: no reload and no change to areaIdMaps. A
                    // name that exists but is hidden is still sent to onAddNewArea.
                    if (!mShowingLineData.containsKey(name)) {
                        //通知外面已经选中，加载数据即可
                        chatFragment.onAddNewArea(simpleAreaBean, name)
                        //重复添加的时候也不处理
                        areaIdMaps.put(name, simpleAreaBean.areaId)
                    }
                    dialog!!.dismiss()
                    dialog = null
                }
            })
        if (dialog != null) {
            dialog!!.setItemClickListener(object: OnMultiDeviceItemClickListener{
                override fun onItemClick(areaBean: SimpleAreaBean) {
                    if (dialog != null) {
                        // Retitles the dialog with the tapped area's name as the item to add.
                        dialog!!.setDialogName(context.resources.getString(R.string.cl_area_filter), context.resources.getString(R.string.add) + "\"" + areaBean!!.name + "\"")
                    }
                }

            })
        }
        if (null != dialog) {
            dialog!!.isShowUnArea(false)
        }
        if (null != dialog) {
            dialog!!.setDialogName(context.resources.getString(R.string.cl_area_filter),
                context.resources.getString(R.string.cl_area_filter_select))
        }
        if (null != dialog) {
            dialog!!.show()
        }
    }

    /**
     * The stack holds the area's name with its ancestors above it, so popping yields root first.
     * Only the last three popped are appended, which are the selected area, its parent and its
     * grandparent. Example: A > B > C > D with D chosen gives "B·C·D".
     */
    private fun getRealName(areaBean: SimpleAreaBean): String{
        val sb = StringBuilder()
        val areaIds = Stack<String>()
        areaIds.push(areaBean.name)
        initAreaId(areaBean.parentAreaId, areaIds)

        while (!areaIds.isEmpty()) {
            val name = areaIds.pop()
            // The size is read after the pop, so a name is kept only when fewer than three names
            // remain beneath it.
            if (areaIds.size < 3) {
                sb.append(name).append("·")
            }
        }
        var temp = ""
        // Strips the trailing separator; if nothing was appended the result stays empty.
        if (sb.toString().length > 0 && sb.toString().endsWith("·")) {
            temp = sb.toString().substring(0, sb.length - 1)
        }
        return temp
    }

    //递归查询节点名字
    private fun initAreaId(id: Long, sb: Stack<String>) {
        // Looks the id up in the current project's area cache and pushes each parent name,
        // recursing until the lookup returns null, so the recursion depth equals the number of
        // ancestors.
        val changeLineAreaBean = TuyaLightingKitSDK.getInstance().newAreaInstance(
            ProjectManager.getInstance().getCurrentProjectId(), id).getCurrentAreaCache()
        val temp: SimpleAreaBean? = changeLineAreaBean
        if (temp != null) {
            sb.push(changeLineAreaBean.name)
            initAreaId(changeLineAreaBean.parentAreaId, sb)
        }
    }

    private fun addFlowTagView() {
        val padding = resources.getDimension(com.tuya.smart.lighting.chart.R.dimen.dp_20).toInt()
        // Tags wrap onto new rows and line up from the left, inside a horizontal padding of 20dp.
        mFlowTagLayout.flexWrap = FlexWrap.WRAP
        mFlowTagLayout.justifyContent = JustifyContent.FLEX_START
        mFlowTagLayout.setPadding(padding, 0, padding, 0)
        mScrollView.addView(mFlowTagLayout)
    }

    fun setAreasMap(name: String, ids: Long){
       // Replaces every picker mapping with this single name and id.
       areaIdMaps.clear()
       areaIdMaps.put(name, ids)
    }

    fun setToTalAreasMap(list: List<BLAreaEnergy?>, append: Boolean){
        // An empty list leaves the map untouched, even when append is false.
        if (list.isNullOrEmpty()) {
            return
        }
        if (append) {
            //追加
            for (areaEnergy in list) {
                if (areaEnergy == null) {
                    return
                }
                val name = areaEnergy.areaName
                areaIdTotalMaps.put(name, areaEnergy.areaId)
            }
        } else {
            //全新加载清内容
            areaIdTotalMaps.clear()
            for (areaEnergy in list) {
                if (areaEnergy == null) {
                    return
                }
                val name = areaEnergy.areaName
                areaIdTotalMaps.put(name, areaEnergy.areaId)
            }
        }
    }

    /**
     * Resets the chart data
     */
    fun reset() {
        // Clears all sets, refills the color pool in its original order, and zeroes maxYAxis so
        // showChart draws empty data. Tags and the area-id maps are not touched here.
        mAllLineData.clear()
        mShowingLineData.clear()
        mColorPairs.clear()
        mColorPairs.addAll(mAllColorPairs)
        maxYAxis = 0f
        showChart(true)
    }

    fun attachFragment(chatFragment: IChartFragment) {
        // Must run before a tag is removed or an area is confirmed, since both use the lateinit
        // chatFragment.
        this.chatFragment = chatFragment
        try {
            // If the lookup throws, screenWidth stays 0 and showPopupWindow then centers the popup
            // on its own width.
            screenWidth =
                    (MicroContext.getApplication().getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.width
        } catch (e: Exception) {
        }
    }

    fun addLineDataSet(entries: List<Entry>, desc: String, append : Boolean = false) {
        // Only when nothing is shown does the new set start visible with a color; any later set
        // starts grey and hidden.
        val show = mShowingLineData.size == 0
        val lineDataSet = LineDataSet(entries, desc).apply {
            this.highLightColor = Color.parseColor("#A5ACB2")
            // Highlight width is the dp value of 1px, a thin dashed vertical line with no
            // horizontal indicator.
            this.highlightLineWidth = 1.px2dp(context)
            this.enableDashedHighlightLine(5f, 3f, 0f)
            this.setDrawHorizontalHighlightIndicator(false)
            this.setDrawVerticalHighlightIndicator(true)
            this.setDrawCircles(false)
            this.setDrawValues(false)
            this.setDrawFilled(true)
        }
        //加到显示数组里，显示并添加 tag
        if (show){
            setupColor(lineDataSet)
            mShowingLineData[desc] = lineDataSet
        } else {
            //加到总数组里，但是不显示
            lineDataSet.setColor(UNCHECKED_TAG_COLOR)
        }
        // A repeated description replaces the earlier set in mAllLineData under the same key.
        mAllLineData[desc] = lineDataSet
        //设置tag和图标
        loadTagAndChart(desc)
    }

    // Passes the largest y value to the axis formatter
    private fun checkThousandMax(dataLineMap: LinkedHashMap<String, ILineDataSet>,
                                 yAxis: YAxis?) {
        if (yAxis == null) {
            return
        }
        // Only a MyValueFormatter receives the maximum; any other formatter is left alone.
        val valueFormatter = yAxis.valueFormatter as? MyValueFormatter
        if (valueFormatter != null) {
            //计算最大值
            var maxValue = 0f
            for ((key, value) in dataLineMap) {
                val entryCount = value.entryCount
                for (i in 0 until entryCount) {
                    val entry = value.getEntryForIndex(i) ?: continue
                    if (entry.y > maxValue) {
                        maxValue = entry.y
                    }
                }
            }
            valueFormatter.setMaxValue(maxValue)
        }
    }

    private fun loadTagAndChart(desc: String) {
        //当前在显示的图例列表
        if (desc.isEmpty() || mShowingLineData.containsKey(desc)) {
            return
        }
        // addFlowTag inserts the tag before "＋", and only if the tag list exists and the name is
        // new.
        addFlowTag(TagView.TagEntry(desc, showCancel = false, canSelected = true, color = UNCHECKED_TAG_COLOR))
        // Select it while it is hidden and the color limit is not reached
        if (!mShowingLineData.containsKey(desc) && mShowingLineData.size < mAllColorPairs.size) {
            onTagClick(desc, context)
        }
    }

    fun showChart(isReset: Boolean = false) {
        mLineData = if (maxYAxis > 0) {
            // Sets without entries are filtered out, keeping the map's order.
            LineData(getCleanData(mShowingLineData.values.toList()))
        } else {
            LineData()
        }
        (mLineChart.rendererLeftYAxis as MyYAxisRenderer).reset = isReset
        mLineChart.also {
            it.data = mLineData
            it.isHighlightPerTapEnabled = true
            it.isHighlightPerDragEnabled = false
            it.description = null
            it.isTouchEnabled = true
            it.setScaleEnabled(false)
            it.setDrawBorders(false)
            // A new listener replaces the old one on every call; a tap shows the popup and a tap
            // on empty space closes it.
            it.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
                override fun onNothingSelected() {
                    dismissPopupWindow()
                }

                override fun onValueSelected(e: Entry?, h: Highlight?) {
                    // Assumes the library always passes a non-null entry and highlight here.
                    showPopupWindow(e!!, h!!)
                }
            })
        }. apply {
            val xAxis = this.xAxis
            xAxis.axisLineWidth = 0f
            xAxis.valueFormatter = xFormatter
            xAxis.position = XAxis.XAxisPosition.BOTTOM
            xAxis.textColor = Color.parseColor("#8034363C")
            xAxis.gridColor = Color.parseColor("#A5ACB2")
            xAxis.textSize = 10f
            xAxis.axisLineColor = Color.TRANSPARENT
            xAxis.axisMinimum = 0f
            xAxis.yOffset = 10f
            if (minXAxis != -1f) {
                xAxis.axisMinimum = minXAxis
            }
            if (maxXAxis != 0f) {
                xAxis.axisMaximum = maxXAxis
            }
            if (xLabelCount != 0) {
                // The second argument forces exactly this many evenly spaced labels.
                xAxis.setLabelCount(xLabelCount, true)
            }
            xAxis.setAvoidFirstLastClipping(true)
            xAxis.setDrawLabels(true)
            xAxis.setDrawGridLines(false)
            val yAxis = this.axisLeft
            yAxis.axisLineWidth = 0f
            yAxis.valueFormatter = yFormatter
            yAxis.axisLineColor = Color.TRANSPARENT
            yAxis.textColor = Color.parseColor("#800A84F7")
            yAxis.axisMinimum = 0f
            // The y range is fixed from minYAxis to maxYAxis, not computed from the data.
            yAxis.axisMinimum = minYAxis
            yAxis.axisMaximum = maxYAxis
            if (yLabelCount != 0) {
                yAxis.setLabelCount(yLabelCount, true)
            }
            yAxis.setDrawTopYLabelEntry(true)
            yAxis.position = YAxis.YAxisLabelPosition.INSIDE_CHART
            yAxis.setDrawLabels(true)
            yAxis.setDrawGridLines(true)
            yAxis.setDrawZeroLine(false)
            yAxis.enableGridDashedLine(5f, 3f, 0f)
            this.axisRight.isEnabled = false

            // Runs after yFormatter is assigned, so the formatter that is checked is the one just
            // set.
            checkThousandMax(mAllLineData, this.axisLeft)
            // Clears any highlight left over from the old data before redrawing.
            this.highlightValues(null)
            this.invalidate()
        }
    }

    private fun getCleanData(dataList: List<ILineDataSet>) : List<ILineDataSet>{
        // Iteration runs over a snapshot of this copy-on-write list, so removing items inside the
        // loop does not throw.
        val lineDataSetList = CopyOnWriteArrayList<ILineDataSet>()
        lineDataSetList.addAll(dataList)
        for (dataSet : ILineDataSet in lineDataSetList) {
            if (dataSet.entryCount <= 0) {
                lineDataSetList.remove(dataSet)
            }
        }
        return lineDataSetList
    }

    fun showFlowTags(){
        val legendEntries = ArrayList<SmartChartLegend.Entry>()
        val tagEntries = ArrayList<TagView.TagEntry>()
        // Rebuilds every tag from mAllLineData. Shown sets get a cancel mark, and each tag takes
        // its set's current color, so hidden ones appear grey.
        mAllLineData.entries.forEach {
            legendEntries += SmartChartLegend.Entry(it.key,
                    isShow = mShowingLineData.containsKey(it.key),
                    color = mAllLineData[it.key]!!.color)
            tagEntries += TagView.TagEntry(it.key,
                showCancel = mShowingLineData.containsKey(it.key),
                canSelected =  true,
                color = mAllLineData[it.key]!!.color)
        }
        // true appends the "＋" tag to the end of the rebuilt list.
        setFlowTags(true, tagEntries)
    }

    private fun setFlowTags(appendAddTag: Boolean, flowTags: ArrayList<TagView.TagEntry>) {
        // Keeps the same list object that "＋" is added to, so addFlowTag later inserts into it in
        // place.
        mFlowTags = flowTags
        mFlowTagLayout.removeAllViews()
        if (appendAddTag) {
            val color = Color.parseColor("#DADDE2")
            // This label is the one onTagClick compares against to open the picker.
            flowTags.add(TagView.TagEntry("＋", showCancel = false, canSelected = false, color = color))
        }
        // item spacing
        val margin = resources.getDimension(com.tuya.smart.lighting.chart.R.dimen.dp_10).toInt()
        // One params object is shared by every tag view, giving each a 10dp right and bottom
        // margin.
        val layoutParams =
                FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                           ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    bottomMargin = margin
                    rightMargin = margin
                }
        flowTags.forEach {
            L.i(TAG, "entry.color=" + it.color)
            TagView(context, it).apply {
                // A tap routes to onTagClick and the cancel action routes to onTagRemoved, both
                // keyed by the tag's name.
                setOnTagClickListener({ this@SmartLineChart.onTagClick(it, context) }, { this@SmartLineChart.onTagRemoved(it) })
            }.also {
                mFlowTagLayout.addView(it, layoutParams)
            }
        }
    }

    private fun addFlowTag(tag: TagView.TagEntry) {
        val tags = mFlowTags
        if (tags == null) {
            return
        }
        for (tagEntry in tags) {
            if (TextUtils.equals(tagEntry.entryName, tag.entryName)) {
                return
            }
        }
        // Inserts before the trailing "＋": [A, ＋] plus B gives [A, B, ＋]. false avoids appending a
        // second "＋".
        tags.add(tags.size - 1, tag)
        setFlowTags(false, tags)
    }

    private fun onTagRemoved(it: String) {
        //删除tag
        if (mAllLineData[it] != null) {
            // Drops the set completely, so the name stops showing up as a tag on the next
            // showFlowTags.
            mAllLineData.remove(it)
        }
        if (mShowingLineData[it] != null) {
            val removeDataSet = mShowingLineData.remove(it)
            // The removed set's color goes back to the head of the pool, the same as when a tag is
            // hidden.
            mColorPairs.add(0, Pair(removeDataSet!!.color, removeDataSet.fillDrawable))  //放回首位，下次加tag 的时候可优先选中
            mShowingLineData.remove(it)
        }
        //新添加的及顶部时间的
        if (areaIdMaps.containsKey(it)) {
            // Both maps are checked, so a name present in both notifies the fragment twice, once
            // for each id.
            val tagId = areaIdMaps.get(it)
            areaIdMaps.remove(it)
            chatFragment.onTagUnSelected(tagId!!)
        }
        if (areaIdTotalMaps.containsKey(it)) {
            val tagId = areaIdTotalMaps.get(it)
            areaIdTotalMaps.remove(it)
            chatFragment.onTagUnSelected(tagId!!)
        }
        showChart()
        showFlowTags()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The popup is a separate window, so it is closed here so it does not stay on screen after
        // the view leaves.
        mPopupWindow.dismiss()
    }

    private fun showPopupWindow(e: Entry, h: Highlight) {
        //寻找目标位置
        val targetPosition = findTargetPosition(e, h) ?: return
        val mChartMarkerViewLayout = R.layout.lighting_chart_marker_view
        val mChartMarkerViewItemLayout = R.layout.lighting_chart_marker_item
        val contentView = View.inflate(context, mChartMarkerViewLayout, null) as ViewGroup
        val llContainer = contentView.findViewById<LinearLayout>(com.tuya.smart.lighting.chart.R.id.ll_container)
        // Adds one row for every entry each shown set has at the tapped x, labelled with the set's
        // name.
        mShowingLineData.entries.forEach {
            val key = it.key
            it.value.getEntriesForXValue(e.x).forEach {
                val itemView = LayoutInflater.from(context).inflate(mChartMarkerViewItemLayout, contentView, false)
                val tvKey = itemView.findViewById<TextView>(com.tuya.smart.lighting.chart.R.id.tv_key)
                val tvValue = itemView.findViewById<TextView>(com.tuya.smart.lighting.chart.R.id.tv_value)
                tvKey.setText(key)
                tvKey.maxWidth = (screenWidth * 0.4).toInt()
                tvValue.text = it.y.toDouble().toEnergyUnit()
                llContainer.addView(itemView)
            }
        }
        val tvTime = contentView.findViewById<TextView>(com.tuya.smart.lighting.chart.R.id.tv_time)
        tvTime.text = formatter?.invoke(e.x)
        // Measuring unconstrained gives the content's natural size, which then sizes the popup
        // window.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        mPopupWindow = PopupWindow(contentView.measuredWidth, contentView.measuredHeight)
        mPopupWindow.contentView = contentView
        mPopupWindow.isOutsideTouchable = true
        // Closing the popup in any way also clears the chart highlight.
        mPopupWindow.setOnDismissListener {
            mLineChart.highlightValues(null)
        }
        val x = targetPosition.x.toInt()
        // showAsDropDown offsets are measured from the anchor's bottom-left corner, so the chart
        // height is subtracted to turn the top-based pixel y into that frame.
        val y = (targetPosition.y - mLineChart.getViewPortHandler().getChartHeight()).toInt()
        var screenWidth = this.screenWidth
        // The popup's own width is used when it fits the screen or the screen width is unknown.
        // Example: a 300px popup on a 1080px screen gives x - 150, centered on the point.
        if (mPopupWindow.contentView.measuredWidth <= screenWidth || screenWidth <= 0) {
            screenWidth = mPopupWindow.contentView.measuredWidth
        }
        val verticalMargin = 40
        ShadowDrawable.setShadowDrawable(mPopupWindow.contentView,
            resources.getColor(R.color.white),
            resources.getDimensionPixelOffset(R.dimen.dp_6),
            resources.getColor(R.color.monitor_color_1a000000),
            resources.getDimensionPixelOffset(R.dimen.dp_5),
            resources.getDimensionPixelOffset(R.dimen.dp_0),
            resources.getDimensionPixelOffset(R.dimen.dp_4))
        // Vertically, the popup's bottom edge sits 40px above the target point.
        mPopupWindow.showAsDropDown(mLineChart,
                                 x - screenWidth / 2,
            y - mPopupWindow.contentView.measuredHeight - verticalMargin
        )
    }

    private fun dismissPopupWindow() {
        mPopupWindow.dismiss()
        mLineChart.highlightValues(null)
    }

    private fun setupColor(lineDataSet: LineDataSet) {
        // With an empty pool the set keeps its existing color, which is grey for a hidden set;
        // callers check the four-color cap first.
        if (mColorPairs.isEmpty()) {
            return
        }
        val pair = mColorPairs.removeAt(0)
        lineDataSet.color = pair.first
        lineDataSet.fillDrawable = pair.second
    }

    private fun findTargetPosition(e: Entry, h: Highlight): MPPointD? {
        var dataSet: ILineDataSet?
        val lineData = mLineData
        if (lineData != null) {
            // Starts from the set the highlight points at, by its index in the last built
            // LineData.
            dataSet = lineData.getDataSetByIndex(h.dataSetIndex)
        } else {
            return null
        }
        // Example: shown sets with y 3 and 7 at the tapped x anchor on 7, using that set's axis
        // transformer.
        var targetEntry: Entry = e
        //寻找 y 较大的那个点
        mShowingLineData.values.forEach { iLineDataSet ->
            val entries = iLineDataSet.getEntriesForXValue(e.x)
            if (entries != null && entries.size > 0) {
                entries.forEach { entry ->
                    if (entry.y > targetEntry.y) {
                        targetEntry = entry
                        dataSet = iLineDataSet
                    }
                }
            }
        }

        // The set's axis dependency picks the transformer that converts the chosen value into
        // chart pixels.
        val transformer = mLineChart.getTransformer(dataSet!!.axisDependency)
        val x = targetEntry.x
        val y = targetEntry.y
        return transformer.getPixelForValues(x, y)
    }
}
