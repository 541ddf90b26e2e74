/*
 * Reads a product id and a JSON SceneTask from the launching intent and has the inherited model
 * request actions for them. saveTask merges the current action selections into tasks keyed by
 * entityId plus productId. It then writes the starting task back to the scene model and returns it
 * as JSON before finishing.
 */
package com.tuya.smart.scene.edit.presenter

import android.app.Activity
import android.content.Intent
import android.text.TextUtils

import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.parser.Feature
import com.tuya.smart.home.sdk.bean.scene.SceneTask
import com.tuya.smart.scene.R
import com.tuya.smart.scene.action.presenter.ActListPresenter
import com.tuya.smart.scene.action.view.IFuncListView
import com.tuya.smart.scene.base.event.SceneEventSender
import com.tuya.smart.scene.base.manager.SceneDataModelManager
import com.tuya.smart.utils.ToastUtil

class ActionAddListPresenter(context: Activity, view: IFuncListView) :
    ActListPresenter(context, view) {
    /**
     * Passed to setResult; it has the same value, 0x1000, as BACK_CODE in ActionEditListPresenter.
     */
    val RESULT_CODE: Int = 0x1000
    var productId: String? = null
    var actionTask: SceneTask? = null
    // Reverse lookup: first display value -> dp key
    var displayValueMap: HashMap<String, String> = hashMapOf()
    var displayNewMap: Map<String, List<String>>? = null
    val data = mutableMapOf<String, SceneTask?>()
    var mapKey: String = ""
    init {
        productId = context.intent.getStringExtra("extra_product_id")
        val taskString = context.intent.getStringExtra("extra_task_data")
        if (!TextUtils.isEmpty(taskString)) {
            actionTask = JSONObject.parseObject(
                taskString,
                SceneTask::class.java,
                Feature.DisableCircularReferenceDetect
            )
            displayNewMap = actionTask?.actionDisplayNew
            // Maps each list's first element back to its key, e.g. {"1": ["On"]} gives {"On":
            // "1"}; this needs actionDisplayNew to be non-null and every list to be non-empty.
            displayNewMap!!.entries.forEach {
                displayValueMap[it.value[0]] = it.key
            }
            // The key of the starting task, e.g. entityId "d1" and productId "p9" give "d1p9"; a
            // null part appears as the text "null".
            mapKey = (actionTask?.entityId + actionTask?.productId)
            data[mapKey] = actionTask
        }
    }

    override fun initList() {
        mModel.requestActionList(productId, actionTask)
    }

    override fun onTaskClick() {

    }

    fun getValueMap():HashMap<String, String> = displayValueMap
    fun saveTask(){
        val tasks = actionData
        if(tasks.isEmpty()){
            return
        }
        for(item in tasks){
            val key = item.entityId + item.productId
            // A selection for a stored key is merged into the stored task instead of replacing it,
            // and the item's entries overwrite equal keys.
            if(data.containsKey(key)){
                val temp = data[key]
                val actionDisplayNew = item.actionDisplayNew
                val executorProperty = item.executorProperty
                val extraProperty = mergeExtraProperty(temp?.extraProperty, item.extraProperty)
                temp?.extraProperty?.putAll(extraProperty)
                temp?.actionDisplayNew?.putAll(actionDisplayNew)
                temp?.executorProperty?.putAll(executorProperty)
            }else{
                // Tasks under other keys stay in data, but only the task under mapKey is written
                // back below.
                data[key] = item
            }
        }
        val temp: SceneTask? = data[mapKey]
        SceneDataModelManager.getInstance().sceneTaskUpdate(mSceneId, temp, mTempId)
        SceneEventSender.updateSceneTask(-1)
        ToastUtil.showToast(mContext, mContext.getString(R.string.save_success))
        val resultIntent : Intent = Intent()
        // The caller gets the merged task back under the same extra name it used to pass the task
        // in.
        resultIntent.putExtra("extra_task_data", JSONObject.toJSONString(temp))
        mContext.setResult(RESULT_CODE, resultIntent)
        mContext.finish()
    }
}
