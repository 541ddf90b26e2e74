/*
 * Fetches one face's recorded appearances from AIBusiness page by page, and renames that face or
 * deletes some of its records. Each request runs asynchronously, and on success it passes a result
 * to resultSuccess with one of the MSG codes below. Failures send nothing. Paging state is kept in
 * index and beanList. Each successful page moves index forward by its size and is appended to
 * beanList, and the whole accumulated list is sent again every time.
 */
package com.tuya.smart.ipc.recognition.model

import android.content.Context

import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.tuya.smart.android.common.utils.SafeHandler
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.camera.base.utils.FamilyManagerUtils
import com.tuya.smart.ipc.recognition.bean.FaceRecordAllBean
import com.tuya.smart.ipc.recognition.business.AIBusiness

class FaceDetailModel constructor(context: Context, devId: String, handler: SafeHandler) : BaseFaceModel(context, devId, handler) {
    private val aiBusiness = AIBusiness()
    /**
     * Offset of the next page, equal to the number of records received so far; this class never
     * resets it.
     */
    private var index = 0
    private var beanList: MutableList<FaceRecordAllBean> = ArrayList()

    companion object {
        private const val FACE_LIMIT = 30
        const val MSG_GET_MORE_FACE_SUCCESS_HAVE_MORE = 100
        const val MSG_GET_MORE_FACE_SUCCESS = 101
        const val MSG_RENAME_SUCCESS = 102
        const val MSG_DELETE_FACE_RECORD_SUCCESS = 103
    }

    fun getMoreRecord(id: String) {
        // Asks for FACE_LIMIT records of face id, starting at index, in the current home.
        aiBusiness.getRecordByFaceID(FamilyManagerUtils.getCurrentHomeId(),id,index +0, FACE_LIMIT,object : Business.ResultListener<JSONObject>{
            override fun onFailure(businessResponse: BusinessResponse?, jsonObject: JSONObject?, s: String?) {

            }

            override fun onSuccess(businessResponse: BusinessResponse?, jsonObject: JSONObject?, s: String?) {
                var beans : List<FaceRecordAllBean>? = null
                try {
                    val obj = jsonObject?.getString("datas")
                    beans = JSONArray.parseArray(obj, FaceRecordAllBean::class.java)
                    // If parsing yields null, the !! throws and the exception is caught below, so
                    // index moves forward only after a page parses.
                    index += beans!!.size
                }catch (e: Exception){
                    e.printStackTrace()
                }
                if (beans!=null){
                    beanList.addAll(beans)
                    // HAVE_MORE is sent only when index is a multiple of 30 and greater than 30.
                    // After a first page of 30, index is 30, so MSG_GET_MORE_FACE_SUCCESS is sent.
                    // A second full page gives 60 and HAVE_MORE. A short third page gives 72 and
                    // MSG_GET_MORE_FACE_SUCCESS.
                    if (index%30 == 0 && index >30){
                        resultSuccess(MSG_GET_MORE_FACE_SUCCESS_HAVE_MORE, beanList)
                    }else{
                        resultSuccess(MSG_GET_MORE_FACE_SUCCESS, beanList)
                    }

                }

            }

        })
    }

    fun renameFace(name:String, id:String){
        aiBusiness.renameAquaintanceFace(FamilyManagerUtils.getCurrentHomeId(),name,id,object : Business.ResultListener<Boolean>{
            override fun onFailure(businessResponse: BusinessResponse?, aBoolean: Boolean?, s: String?) {

            }

            override fun onSuccess(businessResponse: BusinessResponse?, aBoolean: Boolean?, s: String?) {
                // Sends the name that was requested, not anything read from the reply.
                resultSuccess(MSG_RENAME_SUCCESS,name)
            }

        })
    }

    fun deleteFaceRecord(faceIds:String){
        aiBusiness.deleteRecordByFaceID(FamilyManagerUtils.getCurrentHomeId(),faceIds,object : Business.ResultListener<Boolean>{
            override fun onFailure(businessResponse: BusinessResponse?, aBoolean: Boolean?, s: String?) {

            }

            override fun onSuccess(businessResponse: BusinessResponse?, aBoolean: Boolean?, s: String?) {
                resultSuccess(MSG_DELETE_FACE_RECORD_SUCCESS,0)
            }

        })
    }


}
