/*
 * Edits one device action of a scene. It parses the SceneTask passed as JSON in the intent, builds
 * a reverse lookup of its display values, and has the inherited model load actions for the
 * product. onTaskClick merges the current selections into tasks keyed by entityId plus productId
 * and writes every stored task to the scene model. gotoAddDp sends the task to
 * ActionAddListActivity for a result, and refreshValueMap resets the state to the task that comes
 * back.
 */
package com.tuya.smart.scene.edit.presenter

import android.app.Activity
import android.content.Intent
import android.text.TextUtils

import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.parser.Feature
import com.tuya.smart.home.sdk.bean.scene.SceneTask
import com.tuya.smart.scene.action.presenter.ActListPresenter
import com.tuya.smart.scene.action.view.IFuncListView
import com.tuya.smart.scene.base.event.SceneEventSender
import com.tuya.smart.scene.base.manager.SceneDataModelManager
import com.tuya.smart.scene.edit.activity.ActionAddListActivity
import com.tuya.smart.scene.edit.view.IActionEditListView
import com.tuyasmart.stencil.utils.ActivityUtils

class ActionEditListPresenter(context: Activity, val mView: IActionEditListView, view: IFuncListView) :
    ActListPresenter(context, view) {
    /**
     * gotoAddDp uses this as its request code, and getBACK_CODE returns it.
     */
    private val BACK_CODE: Int = 0x1000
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
            // Maps each list's first display value to its dp key; this needs actionDisplayNew and
            // non-empty lists, and when a first value repeats, the key iterated last wins.
            displayNewMap!!.entries.forEach {
                displayValueMap[it.value[0]] = it.key
            }
            mapKey = (actionTask?.entityId + actionTask?.productId)
            data[mapKey] = actionTask
        }
    }


    fun getBACK_CODE(): Int {
        return BACK_CODE
    }

    fun getValueMap():HashMap<String, String> = displayValueMap
    override fun initList() {
        mModel.requestActionList(productId, actionTask)
    }

    /**
     * An empty actionData returns before anything is merged or written.
     */
    override fun onTaskClick() {
        val tasks = actionData
        if (tasks.isEmpty()) {
            return
        }
        for (item in tasks) {
            val key = item.entityId + item.productId
            if (data.containsKey(key)) {
                val temp = data[key]
                val actionDisplayNew = item.actionDisplayNew
                val executorProperty = item.executorProperty
                val extraProperty = item.extraProperty
                // Unlike the add screen, this one merges extra properties through
                // editExtraProperty and also copies actionExecutor from the item.
                val map = editExtraProperty(temp?.extraProperty, extraProperty)
                temp?.extraProperty?.putAll(map)
                temp?.actionDisplayNew?.putAll(actionDisplayNew)
                temp?.executorProperty?.putAll(executorProperty)
                temp?.actionExecutor =item.actionExecutor
            } else {
                data[key] = item
            }
        }
        // Every stored task, including ones just added under new keys, is written to the scene
        // model, and one update event is sent per task.
        for ((key, value) in data) {
            SceneDataModelManager.getInstance().sceneTaskUpdate(mSceneId, value, mTempId)
            SceneEventSender.updateSceneTask(-1)
        }
    }



     /**
      * Writes back the task stored under mapKey as it is, without merging the current selections.
      */
     fun deleteTask(){
        val temp: SceneTask? = data[mapKey]
         SceneDataModelManager.getInstance().sceneTaskUpdate(mSceneId, temp, mTempId)
        SceneEventSender.updateSceneTask(-1)
    }

     /**
      * Passes the stored task and its identifiers as extras; the result comes back with BACK_CODE
      * as its request code.
      */
     fun gotoAddDp(){
        val temp: SceneTask? = data[mapKey]
        val intent = Intent(mContext, ActionAddListActivity::class.java)
        intent.putExtra("extra_product_id", temp?.productId)
        intent.putExtra("extra_executor_type", temp?.executorType)
        intent.putExtra("extra_entity_id", temp?.entityId)
        intent.putExtra("extra_area_id", temp?.areaId)
        intent.putExtra("devId", temp?.entityId)
        intent.putExtra("extra_task_temp_id", mTempId)
        intent.putExtra("extra_task_data", JSONObject.toJSONString(temp))
        intent.putExtra("extra_scene_id", mSceneId)
        // For group actions, entityId is parsed as the Long group id, so a non-numeric entityId
        // throws NumberFormatException.
        if (TextUtils.equals(
                "deviceGroupDpIssue",
                temp?.actionExecutor
            )
        ) {
            intent.putExtra("extra_group_id", temp?.entityId!!.toLong())
            intent.putExtra("extra_is_group", true)
        }
        ActivityUtils.startActivityForResult(mContext, intent, BACK_CODE, 0, false)
    }
    /**
     * This needs a non-null resultTask that has actionDisplayNew; data then holds only that task,
     * under the unchanged mapKey.
     */
    fun refreshValueMap(resultTask:SceneTask?){
        actionTask = resultTask
        displayNewMap = actionTask?.actionDisplayNew
        displayValueMap.clear()
        displayNewMap!!.entries.forEach {
            displayValueMap[it.value[0]] = it.key
        }
        data.clear()
        data[mapKey] = actionTask
        // The list of menu rows is emptied so that it can be filled again for the refreshed task.
        menuBeanArrayList.clear()
    }

}
