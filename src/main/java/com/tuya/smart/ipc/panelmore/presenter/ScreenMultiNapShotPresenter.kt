/*
 * Presenter for the motion-area editor drawn over a camera snapshot. It loads the last saved
 * snapshot as the background and asks ScreenMultiNapShotModel for areas once the view knows its
 * size. It also forwards add, remove and save requests to the model. Removal goes through a
 * confirmation dialog, and the screen closes only after the model reports a successful save
 * through the handler.
 */
package com.tuya.smart.ipc.panelmore.presenter

import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.os.Message

import com.tuya.smart.camera.utils.IPCCameraUtils
import com.tuya.smart.camera.utils.ImageUtils
import com.tuya.smart.ipc.camera.ui.R
import com.tuya.smart.ipc.panelmore.contract.CameraMultiScreenNapShotContract
import com.tuya.smart.ipc.panelmore.model.ScreenMultiNapShotModel
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils

class ScreenMultiNapShotPresenter(mContext: Context,
                                  devId: String,
                                  mView: CameraMultiScreenNapShotContract.View) : BasePanelMorePresenter(mContext) {

    private val mContext: Context = mContext
    private val mView: CameraMultiScreenNapShotContract.View = mView
    private var mModel: ScreenMultiNapShotModel? = null
    private var mRemoveDialog: Dialog? = null;

    init {
        // The model is created before renderBitmap runs, because the snapshot path uses the
        // model's devId.
        mModel = ScreenMultiNapShotModel(mContext, devId, mHandler)
        super.setmModel(mModel)
        renderBitmap()
    }

    override fun onPause() {
        super.onPause()
        // Closes any open delete confirmation when the screen pauses.
        mRemoveDialog?.dismiss()
    }

    private fun renderBitmap() {
        // Looks for tuya_camera.png in the device's snapshot folder; if no image loads, the view
        // keeps its current background.
        val path = IPCCameraUtils.silenceSnapshotPath(mModel?.devId) + "tuya_camera.png"
        val bitmap: Bitmap? = ImageUtils.getImage(path)
        if (bitmap != null) {
            mView.setRenderBitmap(bitmap)
        }
    }

    fun save() {
        mModel?.save()
    }

    /**
     * Width and height should be the drawing area's size, and the model needs them before addItem
     * can succeed.
     */
    fun getData(width: Int, height: Int) {
        mModel?.getData(width, height) { isMultiple, items ->
            mView.setMultipleDetectionAreasViewVisibility(isMultiple)
            mView.updateItems(items)
        }
    }

    /**
     * The model changes the list it already gave to updateItems, so a refresh is all the view
     * needs.
     */
    fun addItem() {
        if (mModel?.addItem() == true) {
            mView.notifyDataSetChanged()
        }
    }

    fun removeItem() {
        // A second tap while the dialog is open is ignored.
        if (mRemoveDialog?.isShowing == true) {
            return;
        }
        if (mModel?.canRemoveItem() == true) {
            mRemoveDialog = FamilyDialogUtils.showConfirmAndCancelDialog(mContext,
                    mContext.getString(R.string.ipc_strong_prompt_title),
                    mContext.getString(R.string.ipc_strong_prompt_content),
                    mContext.getString(R.string.ipc_cloud_delete),
                    mContext.getString(R.string.cancel),
                    object : BooleanConfirmAndCancelListener {
                        override fun onConfirm(obj: Any): Boolean {
                            // The area removed is whichever one is selected when the user
                            // confirms.
                            if (mModel?.removeItem() == true) {
                                mView.notifyDataSetChanged()
                            }
                            return true
                        }

                        override fun onCancel(obj: Any): Boolean {
                            return true
                        }
                    })
            mRemoveDialog?.show()
        }
    }

    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            // The model sends this after the areas are published.
            ScreenMultiNapShotModel.MSG_SCREENSHOT_SET -> handleScreenSet()
        }
        return super.handleMessage(msg)
    }

    override fun onDestroy() {
        super.onDestroy()
        mModel?.onDestroy()
    }

    private fun handleScreenSet() {
        mView.finish()
    }
}
