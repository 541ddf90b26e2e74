/*
 * Runs a search for sub-devices behind one gateway and places each new device on screen.
 * startScanGWSubDevice starts an activation manager in SUB mode and a timer. Activated and limited
 * devices are recorded once by id in mBoundSubDevices, given a random non-overlapping rectangle
 * and passed to the view. The timer fires after 115 seconds: if any device was found it asks the
 * view to scan again, otherwise it only disposes itself. Errors either report the over-limit case
 * and stop the timer, show a generic error while nothing is found, or restart the timer.
 */
package com.tuya.smart.deviceconfig.sub.search

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import com.tuya.smart.activator.auto.ui.sub.search.Contract
import com.tuya.smart.activator.core.api.ITyActiveManager
import com.tuya.smart.activator.core.api.TyDeviceActivator
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveErrorBean
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean
import com.tuya.smart.activator.core.api.builder.TyDeviceActiveBuilder
import com.tuya.smart.activator.core.api.constant.TyDeviceActiveModeEnum
import com.tuya.smart.activator.core.api.listener.ITyDeviceActiveListener
import com.tuya.smart.activator.ui.body.ui.data.enum_.BleWifiOrAPErrorCode
import com.tuya.smart.activator.ui.kit.bean.DeviceScanConfigBean
import com.tuya.smart.activator.ui.kit.utils.BindDeviceManager
import com.tuya.smart.activator.ui.kit.utils.CacheUtil
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.android.mvp.presenter.BasePresenter
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.utils.WidgetUtils
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.Random
import java.util.concurrent.TimeUnit

class SubDeviceConfigSearchPresenter(
    private val mView: Contract.View,
    val mContext: Context
) : BasePresenter(), Contract.Presenter {

    companion object {
        /**
         * buildRect stops producing rectangles once mRectangles holds this many entries, so only
         * the first 8 devices get a position.
         */
        private const val MAX_SHOW_DEVICE = 8

        /**
         * Width and height in dp of each device's box, converted to pixels with CacheUtil.dp2px.
         */
        private const val DEVICE_DISPLAY_WIDTH = 60

        private const val DEVICE_DISPLAY_HEIGHT = 86

        /**
         * Height in dp of the band the boxes are placed in; y is drawn below 300 - 86 = 214 dp so
         * an 86 dp box ends within 300 dp.
         */
        private const val DEVICE_DISPLAY_RANGE = 300

        /**
         * Given to the activation builder; the timer uses it in seconds minus 5, so it fires after
         * 115 s.
         */
        private const val CONFIG_TIME_OUT = 120L

        private const val MAX_RECT_ATTEMPTS = 100
    }

    private val TAG = "SubDeviceConfigSearchPresenter"

    /**
     * Replaced by a new manager on each startScanGWSubDevice; while it is null,
     * stopScanGWSubDevice only stops the timer.
     */
    private var mITyActiveManager: ITyActiveManager? = null

    /**
     * Holds one entry per shown device, null when no spot was found. Its size caps buildRect and
     * is the count sent to the view.
     */
    private val mRectangles = ArrayList<Rect?>()

    /**
     * Keyed by devId for activated devices and by uuid for limited ones. Entries last as long as
     * the presenter, so a device reported again is not shown twice.
     */
    private val mBoundSubDevices = HashMap<String, DeviceScanConfigBean>()

    /**
     * Assigned in onSubscribe. stopTimingThread disposes it but does not set it back to null.
     */
    private var timing120sDisposable: Disposable? = null

    /**
     * Becomes true on the first new device and is never reset here. It decides whether errors show
     * the generic failure and whether timer completion triggers startScanAgain.
     */
    private var isFindNewDevice = false

    override fun stopScanGWSubDevice() {
        L.d(TAG, "stopScanGWSubDevice: ")
        mITyActiveManager?.stopActive()
        stopTimingThread()
    }

    override fun startScanGWSubDevice(gatewayId: String) {
        L.d(TAG, "startScanGWSubDevice: $gatewayId")
        val builder = TyDeviceActiveBuilder()
            .setGwId(gatewayId)
            .setTimeOut(CONFIG_TIME_OUT)
            .setActiveModel(TyDeviceActiveModeEnum.SUB)
            .setListener(object : ITyDeviceActiveListener {
                // The first report of a devId creates and shows its entry and starts a timer only
                // if none was ever assigned. Repeat reports skip this block.
                override fun onActiveSuccess(deviceBean: DeviceBean) {
                    L.d(TAG, "onActiveSuccess: ${deviceBean.name}")
                    val devId = deviceBean.devId
                    if (!mBoundSubDevices.containsKey(devId)) {
                        mBoundSubDevices[devId] = DeviceScanConfigBean().apply {
                            deviceType = 8
                            deviceConfigId = deviceBean.devId
                            deviceConfigName = deviceBean.name
                            deviceConfigIcon = deviceBean.iconUrl
                            deviceBean.let {
                                this.deviceBean = it
                            }
                            // Runs inside apply, so the view receives the bean with all fields
                            // already filled.
                            showScanResult(this)
                        }
                        isFindNewDevice = true
                        if (timing120sDisposable == null) {
                            startTiming120s()
                        }
                    }
                    // Outside the duplicate check, so the success is reported on every callback.
                    BindDeviceManager.getInstance().configDevSuccess(deviceBean)
                }

                // An empty code is ignored. Otherwise the over-limit case is checked first, even
                // after devices were found; the remaining cases depend on isFindNewDevice.
                override fun onActiveError(errorBean: TyDeviceActiveErrorBean) {
                    val errStr = errorBean.errCode
                    if (errStr.isNotEmpty()) {
                        val errCode = errorBean.errCode.toInt()
                        L.d(TAG, "onActiveError: $errCode   --------     $isFindNewDevice")
                        if (errCode == BleWifiOrAPErrorCode.SUB_DEV_OVER_LIMIT.errorCode) {
                            mView.showScanFailureMsg(BleWifiOrAPErrorCode.SUB_DEV_OVER_LIMIT.desc)
                            stopTimingThread()
                        } else if (!isFindNewDevice) {
                            mView.showScanError()
                        } else if (timing120sDisposable == null) {
                            startTiming120s()
                        }
                    }
                }

                // Reported as a failure on every callback, then treated like a found device keyed
                // by uuid, with no deviceBean attached.
                override fun onActiveLimited(limitBean: TyDeviceActiveLimitBean) {
                    BindDeviceManager.getInstance().configDevFailure(limitBean)
                    if (!mBoundSubDevices.containsKey(limitBean.uuid)) {
                        mBoundSubDevices[limitBean.uuid] = DeviceScanConfigBean().apply {
                            deviceType = 8
                            deviceConfigId = limitBean.uuid
                            deviceConfigName = limitBean.name
                            deviceConfigIcon = limitBean.iconUrl
                            showScanResult(this)
                        }
                        isFindNewDevice = true
                        if (timing120sDisposable == null) {
                            startTiming120s()
                        }
                    }
                }

                override fun onBind(devId: String) {
                }

                override fun onFind(devId: String) {
                }
            })
        mITyActiveManager = TyDeviceActivator.newTyActiveManager()
        mITyActiveManager?.startActive(builder)

        // The timer starts together with the scan, so it runs even if no device ever reports.
        startTiming120s()
    }


    private fun startTiming120s() {
        // Disposing first keeps at most one timer subscription alive.
        stopTimingThread()
        L.d(TAG, "---------- startTiming120s --------------")
        // Completion is delivered on the main thread, where the view calls happen.
        Observable.timer(CONFIG_TIME_OUT - 5, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Long> {
                override fun onSubscribe(d: Disposable) {
                    timing120sDisposable = d
                }

                override fun onNext(t: Long) {}

                override fun onError(e: Throwable) {}

                // With nothing found the scan is left to end; otherwise the view is asked to start
                // a new search.
                override fun onComplete() {
                    L.d(TAG, "onComplete: $isFindNewDevice")
                    if (!isFindNewDevice){
                        stopTimingThread()
                    }else{
                        mView.startScanAgain()
                    }
                }
            })
    }

    private fun stopTimingThread() {
        L.d(TAG, "------------ stopTimingThread -------------")
        // Skips both a timer that was never started and one that is already disposed.
        if (timing120sDisposable != null && !timing120sDisposable!!.isDisposed) {
            timing120sDisposable!!.dispose()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops activation and the timer so neither can call the view after destruction.
        stopScanGWSubDevice()
    }

    /**
     * The rect may be null. Example: for a ninth device the size is already 8, buildRect returns
     * null, null is added and the view gets null with count 9.
     */
    private fun showScanResult(subDevice: DeviceScanConfigBean) {
        val rect = buildAvailableRect()
        mRectangles.add(rect)
        mView.showScanResult(subDevice, rect, mRectangles.size)
    }

    private fun buildAvailableRect(): Rect? {
        var rect = buildRect()
        // Redraws until there is no overlap, giving up with no spot after a bounded number of tries.
        var attempts = 1
        // The loop also ends when buildRect returns null (cap reached or a non-Activity context),
        // and that null is returned. Since attempts starts at 1, at most 100 candidates are drawn.
        while (rect != null && intersect(rect)) {
            if (attempts >= MAX_RECT_ATTEMPTS) {
                return null
            }
            attempts++
            rect = buildRect()
        }
        return rect
    }

    private fun buildRect(): Rect? {
        // Screen metrics are read only from an Activity context; any other context gives no
        // position.
        if (mContext is Activity && mRectangles.size < MAX_SHOW_DEVICE) {
            // x lies in [0, screen width - 60 dp), so the box's right edge stays on screen.
            val x =
                Random().nextInt(WidgetUtils.getScreenWidth(mContext) - CacheUtil.dp2px(
                    mContext,
                    DEVICE_DISPLAY_WIDTH.toFloat()
                ))
            val y =
                Random().nextInt(CacheUtil.dp2px(mContext, DEVICE_DISPLAY_RANGE - DEVICE_DISPLAY_HEIGHT))
            return Rect(
                x,
                y,
                x + CacheUtil.dp2px(mContext, DEVICE_DISPLAY_WIDTH),
                y + CacheUtil.dp2px(mContext, DEVICE_DISPLAY_HEIGHT)
            )
        }
        return null
    }

    /**
     * Null entries are skipped. Rect.intersect shrinks rec to the overlap when it returns true,
     * but buildAvailableRect then discards that rect, so the change never reaches the view.
     */
    private fun intersect(rec: Rect): Boolean {
        for (rect in mRectangles) {
            if (rect != null && rec.intersect(rect)) {
                return true
            }
        }
        return false
    }

}
