/*
 * Lists the devices already connected so the user can pick some and put them into an area.
 * onAttach reads the arguments first: the select-all flag, the target area id (-1 for none) and
 * whether loading continues. onCreate then fills resultData from the transfer cache, and initView
 * hands that list to the adapter. Row callbacks keep chooseData and the counter on the Next label
 * up to date. Next either asks the presenter for areas to pick from or saves straight into
 * currentAreaId, and the presenter reports back through onDialogDataSuccess, onDeviceAreaSuccess
 * and onDeviceAreaError.
 */
package com.tuya.smart.transfer.lighting

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.api.router.UrlRouter
import com.tuya.smart.commonbiz.api.AbsDeviceService
import com.tuya.smart.commonbiz.api.OnDeviceStatusListener
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.bean.SimpleAreaBean
import com.tuya.smart.lighting.project.manager.ProjectManager
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK
import com.tuya.smart.multileveldialog.api.OnMultiLevelChooseListener
import com.tuya.smart.multileveldialog.dialog.MultiLevelChooseDialog
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.transfer.R
import com.tuya.smart.transfer.TransferDeviceCacheManager
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils
import java.util.Timer
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.LazyThreadSafetyMode

/**
 * 已被连接的设备
 */
class ConnectedDevicesFragment : Fragment(), IConnectedDeviceClickListener, IConnectedDevicesView {

    /**
     * Null until initView builds it, so code that can run earlier uses safe calls on it.
     */
    internal var adapter: ConnectedDevicesAdapter? = null
    private var dialog: MultiLevelChooseDialog? = null
    /**
     * Besides the icon state, transformData copies this flag into each new row's isChoose, so its
     * value at rebuild time decides which rows start checked.
     */
    internal var isChooseAll = false //是否全选
    internal var isShowLoading = false //是否显示全选前loading
    /**
     * Set in onCreate; any label update that runs before onCreate would throw
     * UninitializedPropertyAccessException.
     */
    internal lateinit var next: String //btn上的字
    internal var onAreaSuccessListener: ISetAreaSuccessDevices? = null
    internal var handler = Handler(Looper.getMainLooper())
    internal var resultData =
        CopyOnWriteArrayList<ConnectedDevicesBean>() //防止在子线程中调用list的add()方法时,刚好主线程里为list的元素，此时要insert或者delete list中的一个element，那么就会出现ConcurrentModificationException。
    /**
     * Compared by size with resultData to decide the select-all state: equal sizes mean everything
     * is chosen.
     */
    internal var chooseData = ArrayList<ConnectedDevicesBean>()
    /**
     * -1 means no target area: the label uses go_next and Next opens an area chooser. Any other id
     * labels it add and saves straight into that area.
     */
    internal var currentAreaId = -1L
    /**
     * Not synchronized and built on first use, so it reads the fragment's context at that moment.
     * First use must happen while the fragment is attached.
     */
    private val presenter: ConnectedDevicesPresenter by lazy(LazyThreadSafetyMode.NONE) {
        ConnectedDevicesPresenter(context, this)
    }
    /**
     * Resolved on first use, which is the transformData call in onCreate. The !! throws there if
     * the lookup yields null.
     */
    private val mDeviceService: AbsDeviceService by lazy(LazyThreadSafetyMode.NONE) {
        DeviceServiceLookup()!!
    }
    /**
     * One instance is kept so that onDestroy unregisters the same object that onViewCreated
     * registered.
     */
    private val onDeviceStatusListener: OnDeviceStatusListener =
        ConnectedDeviceStatusListener(this)

    /**
     * Runs before onCreate, so the flags and area id are ready when onCreate picks the label and
     * builds the first rows. Missing keys fall back to false and -1.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        arguments?.apply {
            isChooseAll = this.getBoolean(CONNECT_DEVICES_CHOOSE_ALL, false)
            currentAreaId = this.getLong(CONNECT_DEVICES_CHOOSE_AREA, -1L)
            isShowLoading = this.getBoolean(IS_CONTINUE_UP_LOADING, false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // For example, currentAreaId -1 gives the go_next string, while an area id of 42 gives the
        // add string.
        next =
            if (currentAreaId == -1L) resources.getString(R.string.go_next) else resources.getString(
                R.string.add
            )
        // Emptied before refilling so resultData holds only the rows built just below.
        resultData.clear()
        // Fires the meshAction route with action=meshScan and does not wait for any result before
        // building the list.
        UrlRouter.execute(
            UrlRouter.makeBuilder(
                requireContext(),
                "meshAction"
            ).putString("action", "meshScan")
        )
        // Rows hide their choose box while loading continues (isShowChoose is !isShowLoading). The
        // !! throws if the cache returns null.
        resultData.addAll(
            transformData(
                TransferDeviceCacheManager.getTargetDevices()!!,
                !isShowLoading
            )
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        return inflater.inflate(R.layout.fragment_connected_devices, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView needs the inflated view, since it dereferences view with !!.
        initView()
        // 这里需要向 IoT 平台注册监听。
        // 当设备状态（上下线、dp 数据点等状态）发生改变时，回调方法被触发，界面进行刷新。
        mDeviceService.registerClientStatusListener(onDeviceStatusListener, null)
    }

    /**
     * true shows the list and bottom bar and hides the empty placeholder; false does the reverse.
     * Before the view exists every call is a no-op.
     */
    fun setVisibility(show: Boolean) {
        if (show) {
            view?.findViewById<View>(R.id.config_device_empty)?.visibility = View.GONE
            view?.findViewById<RecyclerView>(R.id.config_connected_devices_fragment_rv)?.visibility =
                View.VISIBLE
            view?.findViewById<RelativeLayout>(R.id.config_connected_devices_fragment_rl)?.visibility =
                View.VISIBLE
        } else {
            view?.findViewById<View>(R.id.config_device_empty)?.visibility = View.VISIBLE
            view?.findViewById<RecyclerView>(R.id.config_connected_devices_fragment_rv)?.visibility =
                View.GONE
            view?.findViewById<RelativeLayout>(R.id.config_connected_devices_fragment_rl)?.visibility =
                View.GONE
        }
    }


    /**
     * Shares its name with the isShowLoading property; Kotlin tells them apart because this one is
     * called. true swaps in the spinner and loading texts. false restores the select-all icon and
     * counter, then gives the adapter a freshly built list with choose boxes shown; resultData is
     * left as it is.
     */
    internal fun isShowLoading(show: Boolean) {
        if (show) {
            view?.findViewById<ProgressBar>(R.id.pb)?.visibility = View.VISIBLE
            view?.findViewById<ImageView>(R.id.config_connected_devices_choose_all_iv)?.visibility =
                View.INVISIBLE
            view?.findViewById<TextView>(R.id.config_connected_devices_choose_all_tv)
                ?.setText(requireContext().resources.getString(R.string.ty_lighting_loading_device))
            view?.findViewById<TextView>(R.id.config_connected_devices_choose_next_tv)
                ?.setText(requireContext().resources.getString(R.string.ty_lighting_stop_loading))
            // While loading, the Next button reads "stop loading"; this timer fires the task
            // once after 60 000 ms (one minute) on a timer thread, so whatever it touches must hop
            // back to the main thread, which the main-looper handler allows.
            Timer().schedule(LoadingTimeoutTask(this), 60000L)
        } else {
            view?.findViewById<ProgressBar>(R.id.pb)?.visibility = View.GONE
            view?.findViewById<ImageView>(R.id.config_connected_devices_choose_all_iv)?.visibility =
                View.VISIBLE
            view?.findViewById<TextView>(R.id.config_connected_devices_choose_all_tv)
                ?.setText(requireContext().resources.getString(R.string.dev_choose_all))
            view?.findViewById<TextView>(R.id.config_connected_devices_choose_next_tv)
                ?.setText(next + "(" + chooseData.size + ")")
            adapter?.setData(transformData(TransferDeviceCacheManager.getTargetDevices()!!, true))
        }
    }

    private fun initView() {
        adapter = ConnectedDevicesAdapter(requireContext(), resultData, this)
        view?.findViewById<RecyclerView>(R.id.config_connected_devices_fragment_rv)!!.layoutManager =
            LinearLayoutManager(requireContext())
        view?.findViewById<RecyclerView>(R.id.config_connected_devices_fragment_rv)!!.adapter =
            adapter
        // Applies the loading state that came in the arguments before any click handler is set.
        isShowLoading(isShowLoading)
        // The first icon mirrors the select-all argument.
        if (isChooseAll) {
            view?.findViewById<ImageView>(R.id.config_connected_devices_choose_all_iv)!!
                .setImageResource(R.drawable.transfer_dev_choose_area)
        } else {
            view?.findViewById<ImageView>(R.id.config_connected_devices_choose_all_iv)!!
                .setImageResource(R.drawable.device_unchoose)
        }
        view?.findViewById<ImageView>(R.id.config_connected_devices_choose_all_iv)!!
            .setOnClickListener {
                ViewTrackerAgent.onClick(it)
                // Acts as a toggle. With 5 rows and 5 chosen it clears the selection; with 5 rows
                // and 2 chosen it selects all 5. An empty list counts as fully chosen (0 == 0), so
                // it takes the clearing branch.
                if (chooseData.size == resultData.size) {
                    chooseData.clear()
                    isChooseAll = false
                    adapter?.setChoose(false)
                    view?.findViewById<TextView>(R.id.config_connected_devices_choose_next_tv)!!
                        .text = "$next(0)"
                    view?.findViewById<ImageView>(R.id.config_connected_devices_choose_all_iv)!!
                        .setImageResource(R.drawable.device_unchoose)
                } else {
                    chooseData.clear()
                    chooseData.addAll(resultData)
                    isChooseAll = true
                    adapter?.setChoose(true)
                    view?.findViewById<TextView>(R.id.config_connected_devices_choose_next_tv)!!
                        .text = "$next(${chooseData.size})"
                    view?.findViewById<ImageView>(R.id.config_connected_devices_choose_all_iv)!!
                        .setImageResource(R.drawable.transfer_dev_choose_area)
                }
            }
        view?.findViewById<TextView>(R.id.config_connected_devices_choose_next_tv)!!
            .setOnClickListener {
                ViewTrackerAgent.onClick(it)
                //这段是stoploading
                if (isShowLoading) {
                    onAreaSuccessListener?.stopLoading()
                    // The flag is flipped before the UI reset, so later row clicks update the
                    // counter again.
                    isShowLoading = !isShowLoading
                    isShowLoading(isShowLoading)
                    adapter?.setData(
                        transformData(
                            TransferDeviceCacheManager.getTargetDevices()!!,
                            true
                        )
                    )
                } else {
                    //这里是设备点击下一步和完成已经进入区域shang
                    if (chooseData.size <= 0) {
                        return@setOnClickListener
                    }
                    if (currentAreaId == -1L) {
                        // The area list comes back through onDialogDataSuccess, which opens the
                        // chooser.
                        presenter.loadingDialogData()
                    } else {
                        //有区域的情况下
                        val devList = ArrayList<String>()
                        // Only device ids go to the presenter, in the order they were chosen.
                        chooseData.forEach {
                            devList.add(it.devId)
                        }
                        // Reads the area name from the cached area of the current project. The
                        // name is passed along with the id.
                        val currentAreaBean = TuyaLightingKitSDK.getInstance().newAreaInstance(ProjectManager.getInstance().currentProjectId,currentAreaId).currentAreaBeanCache
                        // isShowLoading here names the presenter's parameter, not this fragment's
                        // property.
                        presenter.saveDeviceInArea(currentAreaId, currentAreaBean.name, devList, isShowLoading = true)
                    }
                }
            }
        // The button may be missing from the layout, so the listener is attached only if it is
        // found.
        view?.findViewById<Button>(R.id.bt_complete)?.apply {
            setOnClickListener {
                ViewTrackerAgent.onClick(it)
                onAreaSuccessListener?.onEmptyClick()
            }
        }
    }


    /**
     * Drops every selection before rebuilding, so the new rows start unchecked and the counter
     * reads zero. The adapter and resultData both get the same new list.
     */
    fun updateDevData(data: List<DeviceBean>, isShowChoose: Boolean) {
        adapter?.setChoose(false)
        chooseData.clear()
        resultData.clear()
        isChooseAll = false
        val devData = transformData(data, isShowChoose)
        resultData.addAll(devData)
        adapter?.setData(devData)
        view?.findViewById<TextView>(R.id.config_connected_devices_choose_next_tv)?.text =
            "$next(0)"
        view?.findViewById<ImageView>(R.id.config_connected_devices_choose_all_iv)
            ?.setImageResource(R.drawable.device_unchoose)
    }

    fun setListener(listener: ISetAreaSuccessDevices) {
        onAreaSuccessListener = listener
    }

    /**
     * Looks each device up again by devId in the SDK's data cache and builds a row from that fresh
     * bean. Ids the cache does not know are skipped, so the result can be shorter than data.
     */
    private fun transformData(
        data: List<DeviceBean>,
        isShowChoose: Boolean
    ): List<ConnectedDevicesBean> {
        val resultList = ArrayList<ConnectedDevicesBean>()
        // An empty input gives an empty list.
        if (data.isNotEmpty()) {
            data.forEach {
                val deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(it.devId)
                deviceBean?.let { it1 ->
                    val parseData = mDeviceService.updateDeviceParseData(it1)
                    val resultBean = ConnectedDevicesBean()
                    resultBean.setDevId(it1.devId)
                    resultBean.setDeviceName(it1.name)
                    resultBean.setIconUrl(it1.iconUrl)
                    // Flags an error only when the master group join status is exactly 0. A status
                    // of 0 gives true, while 1 or null gives false.
                    resultBean.setError(
                        it1.getMasterGroupJoinStatus() != null && it1.getMasterGroupJoinStatus() == 0
                    )
                    resultBean.isOnline = it1.isOnline
                    // 通信 ID 为空且不是 SigMesh WiFi 的 SigMesh 设备才标记为 SigMesh
                    resultBean.isSigMesh =
                        it1.isSigMesh() && it1.getCommunicationId().isNullOrEmpty() && !it1.isSigMeshWifi()
                    resultBean.switchStyle = parseData.switchStatus
                    // Rows start checked only if select-all was on when the list was built.
                    resultBean.isChoose = isChooseAll
                    resultBean.isShowChoose = isShowChoose
                    resultList.add(resultBean)
                }
            }
        }
        return resultList
    }

    /**
     * Keeps chooseData in step with one row's checkbox. Unchecking drops the row and turns
     * select-all off. Checking adds the row only if it is absent, so no row is counted twice. For
     * example, with 3 rows and 2 chosen, checking the third makes 3 == 3 and shows the select-all
     * icon.
     */
    override fun onItemClickListener(
        devBean: ConnectedDevicesBean,
        position: Int,
        isChoose: Boolean
    ) {
        if (!isChoose) {
            chooseData.remove(devBean)
            isChooseAll = false
            view?.findViewById<ImageView>(R.id.config_connected_devices_choose_all_iv)!!
                .setImageResource(R.drawable.device_unchoose)
        } else if (!chooseData.contains(devBean)) {
            chooseData.add(devBean)
            if (chooseData.size == resultData.size) {
                isChooseAll = true
                view?.findViewById<ImageView>(R.id.config_connected_devices_choose_all_iv)!!
                    .setImageResource(R.drawable.transfer_dev_choose_area)
            }
        }
        // While loading, the label reads stop loading, so the counter is left alone.
        if (!isShowLoading) {
            view?.findViewById<TextView>(R.id.config_connected_devices_choose_next_tv)!!
                .text = "$next(" + chooseData.size + ")"
        }
    }

    /**
     * Opens a non-empty input dialog filled with the current name. A confirmed name goes to the
     * presenter, which reports back through onRenameSuccess.
     */
    override fun onItemNameChangeListener(devBean: ConnectedDevicesBean, position: Int) {
        FamilyDialogUtils.showInputNotEmptyDialog(
            requireContext(),
            requireContext().resources.getString(R.string.ty_update_name),
            "", "", devBean.deviceName, object : FamilyDialogUtils.SaveListener {
                override fun onConfirm(newName: String): Boolean {
                    presenter.onDevNameChanged(devBean.devId, newName)
                    return true
                }

                override fun onCancel() {

                }
            }
        )
    }

    // 设备点亮/关闭。根据开关控制，组装数据点位报文进行下发。
    override fun onSwitchClickListener(devBean: ConnectedDevicesBean, position: Int) {
        // Reads the latest device from the SDK cache and sends the switch data points its parsed
        // data provides.
        val deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devBean.devId)
        val parseData = mDeviceService.updateDeviceParseData(deviceBean)
        val switchBean = parseData.switchDpParseBean

        val dps = switchBean.dps
        mDeviceService.publishDps(devBean.devId, dps, null)
        // The row is rebuilt from the cached device right after publishing and redrawn at the
        // clicked position.
        val positionData: ConnectedDevicesBean? = notifyItemData(devBean.devId)
        if (positionData != null) {
            adapter?.notifyPositionDataChange(positionData, position)
        }
    }

    /**
     * Scans resultData for the devId and updates the matching row in place from the SDK cache.
     * Returns that row, or null when the id is not listed or the device is unknown.
     */
    internal fun notifyItemData(devId: String?): ConnectedDevicesBean? {
        for (i in 0 until resultData.size) {
            if (resultData[i].devId == devId) {
                val deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId)
                val parseData = mDeviceService.updateDeviceParseData(deviceBean)
                deviceBean?.let {
                    resultData[i].setDevId(it.devId)
                    resultData[i].setDeviceName(it.name)
                    resultData[i].setIconUrl(it.iconUrl)
                    resultData[i].setError(it.getMasterGroupJoinStatus() != null && it.getMasterGroupJoinStatus() == 0)
                    resultData[i].isOnline = it.isOnline
                    resultData[i].isSigMesh =
                        it.isSigMesh && it.communicationId.isNullOrEmpty() && !it.isSigMeshWifi
                    resultData[i].switchStyle = parseData.switchStatus
                    // Refreshing keeps the row's checked state in step with the chosen list.
                    resultData[i].isChoose = chooseData.any { chosen -> chosen.devId == devId }
                    return resultData[i]
                }
            }
        }
        return null
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.onDestroy()
        // Removes every pending post on the main-looper handler, so no queued work runs after
        // destruction.
        handler.removeCallbacksAndMessages(null)
        // Mirrors the registration made in onViewCreated.
        mDeviceService.unregisterClientStatusListener(onDeviceStatusListener, null)
    }

    /**
     * Opens a multi-level area chooser over the presenter's areas with the no-area entry hidden.
     * Confirming saves the chosen device ids into the picked area, with false as the last
     * argument.
     */
    override fun onDialogDataSuccess(result: List<SimpleAreaBean>) {
        dialog = MultiLevelChooseDialog(requireContext(), result,
            0, 0, false, false,
            object : OnMultiLevelChooseListener {
                override fun onVerify(simpleAreaBean: SimpleAreaBean) {
                    val devList = ArrayList<String>()
                    chooseData.forEach {
                        devList.add(it.devId)
                    }
                    presenter.saveDeviceInArea(
                        simpleAreaBean.areaId,
                        simpleAreaBean.name,
                        devList,
                        false
                    )
                }

                override fun onCancel() {

                }
            })
        dialog?.isShowUnArea(false)
        dialog?.show()
    }

    /**
     * On a failed save the chooser closes and the whole selection is reset, both the checkboxes
     * and the counter.
     */
    override fun onDeviceAreaError() {
        dialog?.dismiss()
        chooseData.clear()
        isChooseAll = false
        adapter?.setChoose(false)
        view?.findViewById<TextView>(R.id.config_connected_devices_choose_next_tv)?.text =
            "$next(0)"
        view?.findViewById<ImageView>(R.id.config_connected_devices_choose_all_iv)
            ?.setImageResource(R.drawable.device_unchoose)
    }

    /**
     * Passes the moved ids and area name to the listener and empties chooseData.
     */
    override fun onDeviceAreaSuccess(result: List<String>, areaName: String) {
        dialog?.dismiss()
        onAreaSuccessListener?.successDevice(result, areaName)
        chooseData.clear()
    }

    override fun onRenameSuccess(newName: String, devId: String) {
        adapter?.notifyName(newName, devId)
    }

    // 保存选择设备到区域并退出。
    fun setUpInChooseArea() {
        // Gathers the chosen ids to save into currentAreaId, naming the area from the cached
        // current area.
        val devList = ArrayList<String>()
        chooseData.forEach {
            devList.add(it.devId)
        }
        // With nothing chosen it just closes the host, which assumes the context is an Activity.
        if (devList.isNotEmpty()) {
            val currentAreaCache = TuyaLightingKitSDK.getInstance().newAreaInstance(ProjectManager.getInstance().currentProjectId,currentAreaId).currentAreaCache
            presenter.saveDeviceInArea(currentAreaId, currentAreaCache.name, devList, true)
        } else {
            (context as Activity).finish()
        }
    }

    /**
     * Argument keys that newInstance writes and onAttach reads back.
     */
    companion object {
        private const val CONNECT_DEVICES_CHOOSE_ALL = "CONNECT_DEVICES_CHOOSE_ALL"//是否全选
        private const val CONNECT_DEVICES_CHOOSE_AREA = "CONNECT_DEVICES_CHOOSE_AREA"
        private const val IS_CONTINUE_UP_LOADING = "IS_CONTINUE_UP_LOADING"

        /**
         * Packs the three values into the arguments bundle; onAttach unpacks them with the same
         * keys.
         */
        @JvmStatic
        fun newInstance(
            isChooseAll: Boolean,
            chooseAreaId: Long,
            isLoading: Boolean
        ): ConnectedDevicesFragment {
            val fragment = ConnectedDevicesFragment()
            val bundle = Bundle()
            bundle.putBoolean(CONNECT_DEVICES_CHOOSE_ALL, isChooseAll)
            bundle.putLong(CONNECT_DEVICES_CHOOSE_AREA, chooseAreaId)
            bundle.putBoolean(IS_CONTINUE_UP_LOADING, isLoading)
            fragment.arguments = bundle
            return fragment
        }
    }
}
