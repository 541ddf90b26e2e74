/*
 * Lets the user pick manual scenes (type 0) or automations (any other type) from a list and passes
 * the checked ones to ChooseSmartPresenter when the toolbar's next button is tapped. Rows come
 * from the presenter's manual list, an area query, or page-by-page loading on scroll. Each batch
 * is turned into ChooseSceneBean rows by changeChooseBean. A row is pre-checked when its ruleId
 * matches an entityId in the "scenes" intent extra. mSceneList is the shared state: onChoose
 * indexes it by adapter position, and the next button reads its isCheck flags, so it must stay in
 * step with the adapter's rows.
 */
package com.tuya.smart.scene.action.activity

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.home.sdk.bean.scene.SceneCondition
import com.tuya.smart.home.sdk.bean.scene.SceneTask
import com.tuya.smart.scene.R
import com.tuya.smart.scene.action.adapter.ChooseManualSmartAdapter
import com.tuya.smart.scene.action.presenter.ChooseSmartPresenter
import com.tuya.smart.scene.action.view.IChooseSmartView
import com.tuya.smart.scene.base.bean.ChooseSceneBean
import com.tuya.smart.scene.base.bean.SmartSceneBean
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils
import com.tuya.smart.utils.ToastUtil
import com.tuyasmart.stencil.base.activity.BaseActivity

/**
 * Acts as the screen, as the view the presenter reports to, and as the adapter's row-tap listener.
 */
class ActionSmartManualActivity : BaseActivity(), IChooseSmartView,
    ChooseManualSmartAdapter.OnItemChooseListener {

    /**
     * Pale backgrounds for rows. Each entry is the matching bgColors hue with an added 33 alpha
     * byte. A row gets both colours from the same index.
     */
    private val alphaColors = arrayOf("#336E51E9", "#33F5864F", "#333EBDAE", "#33FF9E15", "#33E56633",
        "#3355D61A", "#33A347D9", "#33D24682")

    private val bgColors = arrayOf("#6E51E9", "#F5864F", "#3EBDAE", "#FF9E15", "#E56633", "#55D61A",
        "#A347D9", "#D24682")

    /**
     * Created on first use, which is setSceneId in initData. Both arguments are this activity.
     */
    private val mPresenter: ChooseSmartPresenter by lazy { ChooseSmartPresenter(this, this) }

    private var mNext: TextView? = null
    private var mRecyclerView: RecyclerView? = null
    private var mAdapter: ChooseManualSmartAdapter? = null
    // 0: choose manual scenes, otherwise choose automations
    private var type: Int = 0
    private var mSceneList = arrayListOf<ChooseSceneBean>()
    private var emptyView: View? = null
    private var emptyTV: TextView? = null
    private var mChecks = arrayListOf<SceneTask>()
    private val currentAreaSceneTask = arrayListOf<SceneTask>()
    private var mAreaId: Long = 0

    /**
     * Paging state. page is the number of the next page to request. It starts at 1 and grows after
     * each response. mIsEnd holds the last response's end flag.
     */
    private var mIsEnd = false
    private var page = 1

    /**
     * Option index of the "disable" entry in chooseDialog.
     */
    private val STOP = 0
    private var smartType:Int? = null

    /**
     * initView and initMenu run before initData because initData and the empty-state branches use
     * mRecyclerView, emptyTV and mNext.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_action_smart)
        initToolbar();
        setDisplayHomeAsUpEnabled()
        initMenu()
        initView()
        initData()
    }

    private fun initData() {
        // A missing extra gives 1, so the screen defaults to automations even though the field
        // starts at 0.
        type = intent.getIntExtra("EXTRA_SCENE_TYPE", 1)
        mAreaId = intent.getLongExtra("areaId", 0)
        val extraSceneTaskJson = intent.getStringExtra("extra_scene_id")
        mAdapter = ChooseManualSmartAdapter(this, type)
        mRecyclerView?.addItemDecoration(ChooseManualSmartAdapter.ChooseManualSmartDecoration(this))
        mRecyclerView?.adapter = mAdapter
        // Only automations page. Manual scenes arrive as a single list.
        if (type != 0) {
            mRecyclerView!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Once scrolling stops on the last adapter row, the next page is requested
                    // until the server reports the end. Example: after one page that ended, page
                    // is 2, so no toast; after a second page, page is 3 and the toast shows.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        val layoutManager = recyclerView.layoutManager
                        if (layoutManager is LinearLayoutManager) {
                            val lastItemPosition = layoutManager.findLastVisibleItemPosition()
                            if (mAdapter != null && lastItemPosition == mAdapter?.itemCount!! - 1) {
                                if (mIsEnd) {
                                    if (page > 2) {
                                        ToastUtil.showToast(this@ActionSmartManualActivity, R.string.ty_lamp_no_more_data)
                                    }
                                } else {
                                    getSmartListByPage()
                                }
                            }
                        }
                    }
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                }
            })
        }
        mAdapter?.setOnItemChooseListener(this)
        if (type == 0) {
            setTitle(R.string.ty_choose_exe_secene)
        } else {
            setTitle(R.string.ty_choose_touch_smart)
        }
        // Handed over before any load so the presenter has it for the requests below.
        mPresenter.setSceneId(extraSceneTaskJson)
        // A missing or non-positive area id (default 0) loads without area filtering. Otherwise
        // the rows arrive later through a view callback.
        if (mAreaId <= 0) initRvData() else {
            //根据区域Id信息获取相应智能数据并展示
            mPresenter.getSceneData(mAreaId)
        }
    }

    /**
     * For manual scenes the presenter's list is converted at once. For automations only the first
     * page request is sent.
     */
    private fun initRvData() {
        val sceneList: List<ChooseSceneBean>
        if (type == 0) {
            val manualSmartList = mPresenter.manualSmartList
            sceneList = changeChooseBean(manualSmartList)
        } else {
            getSmartListByPage()
            sceneList = arrayListOf()
        }
        // For automations the list here is always empty, so the empty state shows until
        // adapterDataChangeListener reacts to the first loaded page.
        if (sceneList.isNullOrEmpty()) {
            mRecyclerView?.visibility = View.GONE
            emptyTV?.text = getString(R.string.ty_no_smart)
            mNext?.visibility = View.GONE
        } else {
            mRecyclerView?.visibility = View.VISIBLE
            mAdapter?.setData(sceneList)
        }
    }

    /**
     * Passed to the adapter's addData. When called with true it shows the empty state; with false
     * it shows the list and the next button again.
     */
    var adapterDataChangeListener:(Boolean)->Unit = {
         if (it){
             mRecyclerView?.visibility = View.GONE
             emptyTV?.text = getString(R.string.ty_no_smart)
             mNext?.visibility = View.GONE
        }else{
             mRecyclerView?.visibility = View.VISIBLE
             mNext?.visibility = View.VISIBLE
         }
    }

    /**
     * The callback records the end flag, moves to the next page and appends the converted rows to
     * the adapter.
     */
    private fun getSmartListByPage() {
        mPresenter.getSmartList(type, page) { smartSceneBeans: List<SmartSceneBean>, isEnd: Boolean ->
            mIsEnd = isEnd
            page++
            val listed = mSceneList
            mAdapter?.addData(changeChooseBean(smartSceneBeans),adapterDataChangeListener)
            // The page follows the rows already listed, as in the adapter.
            mSceneList.addAll(0, listed)
        }
    }

    private fun changeChooseBean(sceneList: List<SmartSceneBean>): ArrayList<ChooseSceneBean> {
        // Each call starts a fresh list with the latest batch; a loaded page then puts the rows
        // listed before it in front, so onChoose positions match the adapter's.
        mSceneList = arrayListOf()
        // Reloaded from the "scenes" extra on every call. Its size later tells choose whether
        // earlier selections exist.
        mChecks = intent.getSerializableExtra("scenes") as ArrayList<SceneTask>
        var i = 0
        val size = sceneList.size
        while (i < size) {
            val sceneBean = ChooseSceneBean()
            val scene = sceneList[i]
            val id = scene.ruleId
            sceneBean.isCheck = false
            // The colour index restarts at 0 for each batch. Example: the tenth row of a batch (i
            // = 9) uses index 9 % 8 = 1.
            sceneBean.color = this.alphaColors[i % this.alphaColors.size]
            sceneBean.textColor = this.bgColors[i % this.bgColors.size]
            for (ruleTask in mChecks) {
                val tid = ruleTask.entityId
                if (TextUtils.equals(tid, id)) {
                    sceneBean.isCheck = true
                    // A pre-selected automation takes its enabled state from whether the saved
                    // task's executor is "ruleEnable".
                    scene.isEnabled = TextUtils.equals(ruleTask.actionExecutor, "ruleEnable")
                    // Matched saved tasks pile up here. They are passed to choose only for manual
                    // scenes.
                    currentAreaSceneTask.add(ruleTask)
                    break
                }
            }
            sceneBean.sceneBean = scene
            mSceneList.add(sceneBean)
            i++
        }
        return mSceneList
    }

    private fun initView() {
        mRecyclerView = findViewById(R.id.rcv_manual_smart)
        mRecyclerView?.layoutManager = LinearLayoutManager(this)
        emptyView = findViewById(R.id.rl_empty)
        emptyTV = findViewById(R.id.tv_empty)
    }


    /**
     * The save button gathers rows whose isCheck is true, in list order. It calls choose with
     * type-dependent constants, plus the matched saved tasks for manual scenes.
     */
    private fun initMenu() {
        mNext = setDisplayRightRedSave {
            ViewTrackerAgent.onClick(it)
            val list = arrayListOf<SmartSceneBean>()
            for (sceneBean in mSceneList) {
                if (sceneBean.isCheck) {
                    list.add(sceneBean.sceneBean)
                }
            }
            mPresenter.choose(
                list, mChecks.size > 0, if (type == 0) {
                    1
                } else {
                    2
                }, if (type == 0) {
                    4
                } else {
                    6
                },
                if(type == 0) currentAreaSceneTask else null)
        }
        mNext?.text = getString(R.string.next)
        mNext?.contentDescription = applicationContext.getString(R.string.auto_test_toolbar_menu)
    }

    override fun getPageName(): String {
        return ActionSmartManualActivity::class.java.simpleName
    }

    /**
     * Same conversion and empty-state handling as initRvData, but setData replaces the adapter's
     * rows with this list.
     */
    override fun updateData(data: List<SmartSceneBean>) {
        val sceneList = changeChooseBean(data)
        if (sceneList.isNullOrEmpty()) {
            mRecyclerView?.visibility = View.GONE
            emptyTV?.text = getString(R.string.ty_no_smart)
            mNext?.visibility = View.GONE
        } else {
            mRecyclerView?.visibility = View.VISIBLE
            mAdapter?.setData(sceneList)
        }
    }

    /**
     * Same handling as updateData for lists delivered through this callback.
     */
    override fun getDataSuccess(data: List<SmartSceneBean>) {
        val smartList = changeChooseBean(data)
        if (smartList.isNullOrEmpty()) {
            mRecyclerView?.visibility = View.GONE
            emptyTV?.text = getString(R.string.ty_no_smart)
            mNext?.visibility = View.GONE
        } else {
            mRecyclerView?.visibility = View.VISIBLE
            mAdapter?.setData(smartList)
        }
    }

    override fun onChoose(position: Int) {
        // Guards against positions beyond the listed rows.
        if (mSceneList.size > position) {
            val sceneBean = mSceneList[position]
            val check = sceneBean.isCheck
            // Manual scenes just toggle the check.
            if(type == 0){
                mSceneList[position].isCheck = !check
                mAdapter!!.notifyDataSetChanged()
            }else{
                // An automation with a condition of entity type 10 can't be chosen. A dialog
                // explains this, and the row stays as it was.
                val hasLocation = sceneBean.sceneBean.conditions?.any {
                    it.entityType == 10 // 10代表定位
                } ?: false
                if (hasLocation) {
                    FamilyDialogUtils.showConfirmAndCancelDialog (this, getString(R.string.scene_can_not_add_location_auto), "", object : FamilyDialogUtils.ConfirmListener {
                        override fun onConfirmClick() {
                        }
                    })
                    return
                }
                // Checking an automation asks whether to add it disabled or enabled. Unchecking
                // needs no dialog.
                if (!check) {
                   //选择时智能
                    val sceneBean = sceneBean.sceneBean
                    // Set before the dialog opens, so a cancelled dialog leaves the scene marked
                    // enabled but unchecked.
                    sceneBean.isEnabled = true
                    chooseDialog(position, check)
                }else{
                    sceneBean.isCheck = false
                    mAdapter?.notifyDataSetChanged()
                }
            }

        }
    }

    /**
     * value is not read. The tapped option alone sets the state.
     */
    private fun chooseDialog(index: Int, value: Boolean) {
        FamilyDialogUtils.showBottomChooseDialog(
            this, arrayOf(
                getString(R.string.ty_disable)
                , getString(R.string.ty_touch)
            ), object : FamilyDialogUtils.SingleChooseListener {
                override fun onChoose(o: Int) {
                    mSceneList[index].isCheck = true
                    val sceneBean = mSceneList[index].sceneBean
                    // Option 0 (disable) equals STOP and stores isEnabled false. Option 1 stores
                    // true. Either way the row becomes checked.
                    sceneBean.isEnabled = o != STOP
                    mAdapter?.notifyDataSetChanged()
                }

                override fun onCancelClick() {
                    mSceneList[index].isCheck = false
                    mAdapter?.notifyDataSetChanged()
                }

            })
    }

    override fun choose() {

    }

    override fun onDestroy() {
        super.onDestroy()
        // Lets the presenter release its resources along with the screen.
        mPresenter.onDestroy()
    }

}
