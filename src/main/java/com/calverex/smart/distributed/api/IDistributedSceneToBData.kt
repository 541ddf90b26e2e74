/*
 * Data source for business-side distributed scenes. It pages and counts scenes, reads and writes
 * single scenes, toggles and deletes them, and loads rule configuration. Most calls are
 * asynchronous and answer through IThingResultCallback. The task builders and toSceneList return
 * their lists directly. BLE mesh linkage work goes through three separate listener interfaces, one
 * each for hash requests, hash comparison and linkage configuration.
 */
package com.calverex.smart.distributed.api

import android.content.Context
import com.calverex.smart.android.blemesh.bean.BlueMeshLinkageBean
import com.calverex.smart.android.blemesh.bean.LinkageHash
import com.calverex.smart.distributed.api.bean.DeviceConfigLinkageBean
import com.calverex.smart.distributed.api.bean.DistributedListScene
import com.calverex.smart.distributed.api.bean.DistributedTask
import com.calverex.smart.distributed.scenelib.api.bean.DistributedConfig
import com.calverex.smart.distributed.scenelib.api.bean.DistributedCreateSuccess
import com.calverex.smart.distributed.scenelib.api.bean.DistributedScene
import com.calverex.smart.distributed.scenelib.api.bean.DistributedSceneDigest
import com.calverex.smart.distributed.scenelib.api.bean.DistributedScenePage
import com.calverex.smart.distributed.scenelib.api.bean.SmbDeviceListBean
import com.calverex.smart.distributed.scenelib.api.enumerate.BizRuleType
import com.calverex.smart.home.sdk.callback.IThingResultCallback

/**
 * To B分布式数据源接口
 */
interface IDistributedSceneToBData {
    /**
     * Pages are addressed by an offset and a limit passed as strings, not numbers.
     */
    fun loadScenePage(spaceId: Int, query: String, offset: String, limit: String, callback: IThingResultCallback<DistributedScenePage?>)
    /**
     * Narrows the page to scenes tied to the given device IDs, taking no offset window.
     */
    fun loadScenePageByIds(spaceId: Int, query: String, relatedDeviceIds: MutableList<String>, callback: IThingResultCallback<DistributedScenePage?>)
    fun fetchSceneStatus(spaceId: Int, disabled: Boolean, callback: IThingResultCallback<String?>)
    fun fetchDeviceLinkages(scene: DistributedScene, callback: IThingResultCallback<MutableList<DeviceConfigLinkageBean>>)
    fun countScenes( callback: IThingResultCallback<Int?>)
    /**
     * Builds tasks synchronously from a scene, so unlike the loaders it returns a list instead of
     * calling back.
     */
    fun buildTasks(scene: DistributedScene, userLevel: String, callType: String): MutableList<DistributedTask>
    fun buildTasksForType(sceneAssociationInt: Int, info: DistributedScene): MutableList<DistributedTask>
    fun loadRuleConfig(ruleType: BizRuleType, callback: IThingResultCallback<DistributedConfig?>)
    fun updateSceneEnabled(ruleId: String, enabled: Boolean, callback: IThingResultCallback<Any?>)
    /**
     * The callback is nullable here, unlike in the other fetch calls.
     */
    fun fetchSceneByCode(ruleId: String, sceneAssociationType: Int, callback: IThingResultCallback<String?>?)
    fun deleteScene(ruleId: String, callback: IThingResultCallback<Any?>)
    /**
     * gwDeviceHash may be null, and the outcome arrives on ICompareDeviceHashResult keyed by
     * device ID.
     */
    fun compareDeviceHash(scene: String, hub: String, phoneType: String, bean: BlueMeshLinkageBean, gwDeviceHash: LinkageHash?, resultCallback: ICompareDeviceHashResult)
    fun configureBleLinkage(scene: String, hub: String, phoneType: String, bean: BlueMeshLinkageBean, resultCallback: IDeviceConfigResult)
    /**
     * Results arrive through IDeviceHashResult, either as a single hash or as a list.
     */
    fun requestDeviceHash(scene: String, hub: String, phoneType: String, mode: Int, callback: IDeviceHashResult)
    fun createScene(scene: DistributedScene, callback: IThingResultCallback<DistributedCreateSuccess?>)
    fun updateScene(scene: DistributedScene, callback: IThingResultCallback<Any?>)
    fun getSceneDetail(ruleId: String, callback: IThingResultCallback<DistributedScene?>)
    /**
     * Runs synchronously with no callback, unlike createScene and updateScene, so callers get no
     * success or failure signal.
     */
    fun saveScene(info: DistributedScene)
    /**
     * Converts an already loaded page into list items without any callback.
     */
    fun toSceneList(page: DistributedScenePage): MutableList<DistributedListScene>
    fun fetchSceneNameByType(sceneAssociationType: Int, callback: IThingResultCallback<String?>)
    fun createTasksForContext(context: Context, sceneAssociationInt: Int, ruleInfo: DistributedScene, userLevel: String, callType: String, query: String, callback: Int): MutableList<DistributedTask>
    fun listSceneDigests(query: String, chatId: String, callback: IThingResultCallback<MutableList<DistributedSceneDigest>>)
    fun listSmbDevices(offset: Int, query: String, callback: IThingResultCallback<SmbDeviceListBean?>)
}
