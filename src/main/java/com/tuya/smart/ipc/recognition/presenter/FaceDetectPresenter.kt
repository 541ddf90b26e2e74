/*
 * Presents the face recognition screen: it forwards user actions to three models and turns their
 * replies into view updates. All three models are built with the presenter's handler, so their
 * results come back as messages to handleMessage. Most messages are unwrapped from a Result and
 * passed to the view, while a merge success also shows a result dialog for a short time. Face
 * deletion and merging send the selected ids as one bracketed string. A reply that carries a URL
 * is extended with query parameters and opened through the router.
 */
package com.tuya.smart.ipc.recognition.presenter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import android.os.Message

import androidx.appcompat.app.AlertDialog

import com.tuya.smart.android.mvp.bean.Result
import com.tuya.smart.android.mvp.presenter.BasePresenter
import com.tuya.smart.api.router.UrlRouter
import com.tuya.smart.camera.base.utils.FamilyManagerUtils
import com.tuya.smart.camera.utils.AppUtils
import com.tuya.smart.ipc.camera.ui.R
import com.tuya.smart.ipc.recognition.activity.FaceRecognitionAddFaceActivity
import com.tuya.smart.ipc.recognition.adapter.item.FaceDetectItem
import com.tuya.smart.ipc.recognition.bean.FaceServiceStatueBean
import com.tuya.smart.ipc.recognition.model.CameraFaceDetectModel
import com.tuya.smart.ipc.recognition.model.FaceRecognitionModel
import com.tuya.smart.ipc.recognition.model.FaceServiceStatueModel
import com.tuya.smart.ipc.recognition.view.IFaceDetectView
import com.tuya.smart.ipc.recognition.widget.ShowResultDialog
import com.tuyasmart.stencil.utils.ActivityUtils

import java.util.Locale

public class FaceDetectPresenter(private val mContext: Context, activity: Activity, mView: IFaceDetectView, deviceId: String) : BasePresenter() {
    private val activity: Activity
    private val mView: IFaceDetectView
    private val mCameraFaceDetectModel: CameraFaceDetectModel
    private val faceServiceStatueModel: FaceServiceStatueModel
    private val newFaceRecognitionModel: FaceRecognitionModel
    public override fun handleMessage(msg: Message): Boolean {
        // Each branch casts msg.obj to the type the model sent for that code, so a model that
        // sends another payload type for the same code fails here with a cast error.
        when (msg!!.what) {
            FaceRecognitionModel.MSG_AI_GET_SERVICE_SUCCESS -> mView!!.updateServiceState((msg!!.obj as Result<*>).obj as FaceServiceStatueBean)
            FaceRecognitionModel.MSG_AI_GET_FACE_LIST_SUCCESS -> mView!!.updateFaceList((msg!!.obj as Result<*>).obj as MutableList<FaceDetectItem?>)
            FaceRecognitionModel.MSG_AI_GET_FACE_NUM_SUCCESS -> {
                val mResult: Result<*>? = msg!!.obj as Result<*>
                // The face count arrives as the Result's obj and must be an Int, and the view
                // decides what the add-face dialog shows for that count.
                showAddFaceDialog(mResult?.obj as Int)
            }
            FaceRecognitionModel.MSG_AI_MERGE_FACE_SUCCESS -> {
                val dialog = ShowResultDialog(activity, R.style.face_detect_dialog)
                // With SHOW_TIME 2000 and SHOW_INTERVAL 1000 the timer runs for two seconds and
                // then dismisses the dialog.
                val count = TimeCount((SHOW_TIME).toLong(), (SHOW_INTERVAL).toLong(), dialog)
                dialog.show()
                count.start()
                mView!!.finishTransform()
            }
            FaceRecognitionModel.MSG_AI_UPDATE_FACE_LIST_SUCCESS -> mView!!.finishMerge((msg!!.obj as Result<*>).obj as MutableList<FaceDetectItem?>)
            // For this code obj is a URL string, not a Result, and the query string built below is
            // appended to it before routing.
            3102 -> {
                val url: String = msg!!.obj as String
                val isntacneId = faceServiceStatueModel.getUUID()
                val deviceId = faceServiceStatueModel.getUUID()
                val lang = Locale.getDefault().language
                val time = "?instanceId=" + isntacneId + "&deviceId=" + deviceId + "&lang=" + lang + "&serveType=ai_vision&homeId=" + FamilyManagerUtils.getCurrentHomeId()
                UrlRouter.execute(AppUtils.getContext(), url + time)
            }
            else -> {
            }
        }
        // Every code, handled or not, is still passed to the base presenter.
        return super.handleMessage(msg)
    }

    fun addFace(activity: Activity) {
        // Request code 200 is what the calling activity receives in its result callback when the
        // add-face screen returns.
        ActivityUtils.startActivityForResult(activity, Intent(activity, FaceRecognitionAddFaceActivity::class.java), 200, 0, false)
    }

    private fun showAddFaceDialog(num: Int) {
        mView!!.showAddFaceListDialog(num)
    }

    fun getFaceList() {
        // getFaceList and updateFaceList differ only in the argument passed to the model.
        newFaceRecognitionModel.getFaceList(0)
    }

    fun updateFaceList() {
        newFaceRecognitionModel.getFaceList(1)
    }

    fun checkHaveFace() {
        newFaceRecognitionModel.getFaceNum()
    }

    fun getRecognitionState(): CameraFaceDetectModel.AIRecognitionState {
        return mCameraFaceDetectModel.getRecognitionState()
    }

    fun getServiceState() {
        newFaceRecognitionModel.getServiceState()
    }

    fun gotoBuyAIService() {
        faceServiceStatueModel.getAiAddedServiceUrl()
    }

    fun getIsOpen(): Boolean {
        return mCameraFaceDetectModel.isOpenFace()
    }

    fun setOpen(isOpen: Boolean) {
        mCameraFaceDetectModel.setOpenFace(isOpen)
    }

    /**
     * The view gets the unselected items right away, without waiting for the model to report that
     * the delete succeeded.
     */
    fun deleteFace(list: MutableList<FaceDetectItem>) {
        newFaceRecognitionModel.deleteFace(getSelectedIds(list))
        var newList: MutableList<FaceDetectItem?> = ArrayList<FaceDetectItem?>()
        for (item in list!!) {
            if (!item!!.isSelect()) {
                newList.add(item)
            }
        }
        mView!!.deleteFace(newList)
    }

    fun mergeFace(list: MutableList<FaceDetectItem>) {
        var ids = getSelectedIds(list)
        newFaceRecognitionModel.mergeFace(ids)
    }

    /**
     * For selected items with ids 3 and 7 the result is "[3,7]". When nothing is selected it is
     * "[]". A length of 1 means only '[' has been written so far, so the first id gets no leading
     * comma.
     */
    private fun getSelectedIds(list: MutableList<FaceDetectItem>): String {
        var sb: StringBuilder = StringBuilder()
        sb.append('[')
        for (item in list!!) {
            if (item!!.isSelect()) {
                if (sb.length == 1) {
                    sb.append(item!!.getId())
                } else {
                    sb.append(',')
                    sb.append(item!!.getId())
                }
            }
        }
        sb.append(']')
        return sb.toString()
    }

    companion object {
        const val STATUS_ACTIVATED: String = "activated"
        private const val SHOW_TIME: Int = 2000
        private const val SHOW_INTERVAL: Int = 1000
    }

    /**
     * Each model gets mHandler from BasePresenter, which is how its results reach handleMessage.
     */
    init {
        this.activity = activity
        this.mView = mView
        mCameraFaceDetectModel = CameraFaceDetectModel(mContext, mHandler, deviceId)
        faceServiceStatueModel = FaceServiceStatueModel(mContext, deviceId, mHandler)
        newFaceRecognitionModel = FaceRecognitionModel(mContext, deviceId, mHandler)
    }

    /**
     * Dismisses the given dialog when the countdown ends, and does nothing on each tick.
     */
    public class TimeCount(millisInFuture: Long, countDownInterval: Long, private val alertDialog: AlertDialog) : CountDownTimer(millisInFuture, countDownInterval) {
        public override fun onFinish() {
            alertDialog.dismiss()
        }

        override fun onTick(millisUntilFinished: Long) {
        }
    }
}
