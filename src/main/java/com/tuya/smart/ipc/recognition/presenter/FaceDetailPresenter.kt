/*
 * Drives the detail screen for one known face (bean). It loads that face's records through
 * FaceDetailModel, groups them by day for IFaceDetailView, and forwards rename, face-delete and
 * record-delete requests. Both models post to this presenter's mHandler, and handleMessage turns
 * their codes into view calls. Records arrive as the full accumulated list each time, so
 * parseCatalog rebuilds every day group on each page. Opening a record starts
 * FaceRecordDetailActivity with that record and the current name.
 */
package com.tuya.smart.ipc.recognition.presenter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Message
import android.text.TextUtils

import com.tuya.smart.android.mvp.bean.Result
import com.tuya.smart.android.mvp.presenter.BasePresenter
import com.tuya.smart.ipc.recognition.activity.FaceRecordDetailActivity
import com.tuya.smart.ipc.recognition.adapter.item.FaceDetectItem
import com.tuya.smart.ipc.recognition.bean.FaceDetailCatalogBean
import com.tuya.smart.ipc.recognition.bean.FaceRecordAllBean
import com.tuya.smart.ipc.recognition.model.FaceDetailModel
import com.tuya.smart.ipc.recognition.model.FaceRecognitionModel
import com.tuya.smart.ipc.recognition.utils.WidgetUtil
import com.tuya.smart.ipc.recognition.view.IFaceDetailView
import com.tuyasmart.stencil.utils.ActivityUtils

import java.io.Serializable

class FaceDetailPresenter constructor(
            context: Context,
            private val mView: IFaceDetailView,
            private val devId: String,
            val bean: FaceDetectItem
) : BasePresenter(){

    private val mModel: FaceDetailModel = FaceDetailModel(context,devId,mHandler)
    /**
     * Both models share mHandler, and their codes overlap: 100–102 appear in both. handleMessage
     * reads 100–102 as FaceDetailModel results, which holds only while this model is used for
     * deleteFace (104) alone.
     */
    private val mFaceModel: FaceRecognitionModel = FaceRecognitionModel(context,devId,mHandler)
    /**
     * Read only by gotoRecordActivity; this class never writes it.
     */
    var name:String = ""


    override fun handleMessage(msg: Message): Boolean {

        when(msg.what){

            // The first batch goes to initList and HAVE_MORE batches go to updateList. Both get
            // the whole accumulated list, regrouped, and filterIsInstance drops any item that is
            // not a FaceRecordAllBean.
            FaceDetailModel.MSG_GET_MORE_FACE_SUCCESS ->{
                val mResult = msg.obj as Result<*>
                val list = if (mResult.obj is MutableList<*>) mResult.obj as MutableList<*> else null
                if (list != null) {
                    val newList = list.filterIsInstance(FaceRecordAllBean::class.java)
                    mView.initList(parseCatalog(newList))
                }
            }
            FaceDetailModel.MSG_GET_MORE_FACE_SUCCESS_HAVE_MORE -> {
                val mResult = msg.obj as Result<*>
                val list = if (mResult.obj is MutableList<*>) mResult.obj as MutableList<*> else null
                if (list != null) {
                    val newList = list.filterIsInstance(FaceRecordAllBean::class.java)
                    mView.updateList(parseCatalog(newList))
                }
            }
            FaceDetailModel.MSG_RENAME_SUCCESS -> {
                val textView = msg.obj as Result<*>
                // Payload is the name FaceDetailModel.renameFace sent.
                val name = textView.obj
                mView.updateName(name as String)
            }
        }

        // Other codes, including the delete successes, get no view call here and go straight to
        // the base handler.
        return super.handleMessage(msg)

    }

    fun getMoreFace(){
        mModel.getMoreRecord(bean.id)
    }


    /**
     * Groups consecutive records that share a day string, so the input must be in time order. Days
     * A, A, B, A give three groups: A with 2, B with 1, A with 1.
     */
    private fun parseCatalog(beans:List<FaceRecordAllBean>): List<FaceDetailCatalogBean>{
        if (beans.isEmpty())return ArrayList()

        var catalog = parseTime(beans[0].createTime)
        val catalogs = ArrayList<FaceDetailCatalogBean>()
        var itemBeans = ArrayList<FaceRecordAllBean> ()
        for (i in beans.indices){
            if (TextUtils.equals(catalog,parseTime(beans[i].createTime))){
                itemBeans.add(beans[i])
            }else{
                if (itemBeans.size >0){
                    catalogs.add(FaceDetailCatalogBean(itemBeans,catalog))
                }
                itemBeans = ArrayList()
                catalog = parseTime(beans[i].createTime)
                itemBeans.add(beans[i])
            }
        }
        // Adds the last run, which the loop itself never adds.
        if (itemBeans.size >0){
            catalogs.add(FaceDetailCatalogBean(itemBeans,catalog))
        }

        return catalogs
    }


    private fun parseTime(createTime:Int):String{
        val date = WidgetUtil.parseTime(createTime)
        // The first 10 characters of WidgetUtil's text serve as the day key. A shorter string
        // throws StringIndexOutOfBoundsException.
        return date.substring(0,10)
    }


    fun deleteFace(id:String){
        // Wraps the single id in the same bracketed form that getSelectedIds builds.
        mFaceModel.deleteFace("[$id]")
    }

    fun gotoRecordActivity(activity: Activity, bean: FaceRecordAllBean?, position: Int){
        if (bean == null)return

        val mIntent= Intent(activity, FaceRecordDetailActivity::class.java)
        // The extra keys "bean" and "name" must match what FaceRecordDetailActivity reads.
        mIntent.putExtra("bean", bean as Serializable)
        mIntent.putExtra("name", name)
        ActivityUtils.startActivity(activity, mIntent, 0,false)
    }

    fun renameFace(name: String, id: String){
        mModel.renameFace(name,id)
    }

    fun deleteRecord(deleteSelected: List<FaceRecordAllBean>) {
        mModel.deleteFaceRecord(getSelectedIds(deleteSelected))
    }

    private fun getSelectedIds(list: List<FaceRecordAllBean>): String {
        val ids = StringBuilder()
        ids.append('[')
        list.forEach{
            // Length 1 means only '[' has been written so far, so the first id gets no comma. Ids
            // 5 and 9 give "[5,9]", and an empty list gives "[]".
            if (ids.length == 1){
                ids.append(it.id)
            }else{
                ids.append(',')
                ids.append(it.id)
            }
        }
        ids.append(']')
        return ids.toString()
    }

}
