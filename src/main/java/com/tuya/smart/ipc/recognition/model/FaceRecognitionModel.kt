/*
 * Wraps AIBusiness calls for the face recognition screen: the list of known faces, the number of
 * unconfirmed faces, the AI service status, and merging or deleting faces. Each call runs
 * asynchronously, and on success it passes a result to resultSuccess with one of the MSG_AI codes.
 * Failures send nothing, and only deleteFace logs them. Faces are converted to FaceDetectItem
 * objects in faceDetectItemList, which is cleared and refilled on each successful load, so the
 * same list object is handed on every time. Home-scoped calls read the current home id at call
 * time.
 */
package com.tuya.smart.ipc.recognition.model

import android.content.Context

import com.alibaba.fastjson.JSONObject
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.android.common.utils.SafeHandler
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.camera.base.utils.FamilyManagerUtils
import com.tuya.smart.ipc.recognition.adapter.item.FaceDetectItem
import com.tuya.smart.ipc.recognition.bean.AquaintanceFaceBean
import com.tuya.smart.ipc.recognition.bean.FaceServiceStatueBean
import com.tuya.smart.ipc.recognition.business.AIBusiness

class FaceRecognitionModel constructor(context: Context, devId: String, handler: SafeHandler) : BaseFaceModel(context, devId, handler) {
    private val aiBusiness = AIBusiness()
    /**
     * Reused across loads, so a holder of this list from an earlier message sees it change when
     * the next load clears it.
     */
    private var faceDetectItemList: ArrayList<FaceDetectItem> = arrayListOf()

    companion object{
        const val TAG = "FaceRecognitionModel"
        const val MSG_AI_GET_FACE_NUM_SUCCESS = 100
        const val MSG_AI_GET_FACE_LIST_SUCCESS = 101
        const val MSG_AI_GET_SERVICE_SUCCESS = 102
        const val MSG_AI_DELETE_FACE_SUCCESS = 104
        const val MSG_AI_MERGE_FACE_SUCCESS = 105
        const val MSG_AI_UPDATE_FACE_LIST_SUCCESS = 106
    }

    /**
     * from picks the message: 0 sends MSG_AI_GET_FACE_LIST_SUCCESS, and any other value sends
     * MSG_AI_UPDATE_FACE_LIST_SUCCESS.
     */
    fun getFaceList(from: Int){
        aiBusiness.getAquaintanceFace(0,FamilyManagerUtils.getCurrentHomeId(),object : Business.ResultListener<ArrayList<AquaintanceFaceBean>>{
            override fun onFailure(businessResponse: BusinessResponse?, aquaintanceFaceBeans: ArrayList<AquaintanceFaceBean>?, s: String?) {

            }

            override fun onSuccess(businessResponse: BusinessResponse?, aquaintanceFaceBeans: ArrayList<AquaintanceFaceBean>?, s: String?) {
                // Clearing first drops faces from the previous load. If the bean list is null, the
                // list stays empty and the message is still sent.
                faceDetectItemList.clear()
                aquaintanceFaceBeans?.forEach {
                    faceDetectItemList.add(convertAcquaintanceToFaceDetectItem(it))
                }
                if (from == 0){
                    resultSuccess(MSG_AI_GET_FACE_LIST_SUCCESS,faceDetectItemList)
                }else{
                    resultSuccess(MSG_AI_UPDATE_FACE_LIST_SUCCESS,faceDetectItemList)
                }


            }

        })
    }

    fun getFaceNum(){
        aiBusiness.getUnConfirmFaceCount(FamilyManagerUtils.getCurrentHomeId(),object : Business.ResultListener<JSONObject>{
            override fun onFailure(businessResponse: BusinessResponse?, jsonObject: JSONObject?, s: String?) {

            }

            override fun onSuccess(businessResponse: BusinessResponse?, jsonObject: JSONObject?, s: String?) {
                // count stays null when the body or its "count" key is missing, and then no
                // message is sent. A count of 0 is still reported.
                var count : Int? = null
                if (jsonObject != null){
                    count = jsonObject.getInteger("count")
                }

                if (count!= null){
                    resultSuccess(MSG_AI_GET_FACE_NUM_SUCCESS,count)
                }

            }

        })
    }


    /**
     * Copies name, path, id, type and encryption, and every item starts with STATUS.UNDERMINED.
     */
    private fun convertAcquaintanceToFaceDetectItem(acquaintanceFaceBean: AquaintanceFaceBean) : FaceDetectItem{
        return FaceDetectItem(acquaintanceFaceBean.name,acquaintanceFaceBean.path,FaceDetectItem.STATUS.UNDERMINED,acquaintanceFaceBean.id,acquaintanceFaceBean.type,acquaintanceFaceBean.encryption)
    }

    fun getServiceState(){
        // Keyed by the device id rather than the home id used by the other calls.
        aiBusiness.getAIServiceStatue(mDeviceBean.devId,object : Business.ResultListener<FaceServiceStatueBean>{
            override fun onFailure(businessResponse: BusinessResponse?, faceServiceStatueBean: FaceServiceStatueBean?, s: String?) {

            }

            override fun onSuccess(businessResponse: BusinessResponse?, faceServiceStatueBean: FaceServiceStatueBean?, s: String?) {
                // Passes the status bean on even when it is null.
                resultSuccess(MSG_AI_GET_SERVICE_SUCCESS,faceServiceStatueBean)
            }

        })
    }

    fun mergeFace(faceIds: String){
        aiBusiness.megreAquaintanceFace(FamilyManagerUtils.getCurrentHomeId(),faceIds,object : Business.ResultListener<Boolean>{
            override fun onFailure(businessResponse: BusinessResponse?, aBoolean: Boolean?, s: String?) {

            }

            override fun onSuccess(businessResponse: BusinessResponse?, aBoolean: Boolean?, s: String?) {
                resultSuccess(MSG_AI_MERGE_FACE_SUCCESS,0)
            }

        })
    }

    /**
     * FaceDetailPresenter passes a single id wrapped as "[id]".
     */
    fun deleteFace(faceIds: String){
        aiBusiness.deleteAquaintanceFace(FamilyManagerUtils.getCurrentHomeId(), faceIds ,object : Business.ResultListener<Boolean>{
            override fun onFailure(businessResponse: BusinessResponse?, aBoolean: Boolean?, s: String?) {
                L.i("deleteFace", "Failed")
            }

            override fun onSuccess(businessResponse: BusinessResponse?, aBoolean: Boolean?, s: String?) {
                L.i("deleteFace","Success")
                // Payload 0 carries no data; only the code matters.
                resultSuccess(MSG_AI_DELETE_FACE_SUCCESS, 0)
            }

        })
    }
}
