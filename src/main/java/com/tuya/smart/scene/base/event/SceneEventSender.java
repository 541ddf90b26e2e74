/*
 * Static helpers that announce scene changes by posting objects on the SDK event bus, so
 * subscribers react without a reference to the sender. Most methods wrap their argument or a fixed
 * value in a dedicated model class, but a SceneMenuBean is posted as it is. Subscribers are
 * matched by the class of the posted object, so changing a model type changes who receives the
 * event. Nothing here waits for or checks delivery.
 */
package com.tuya.smart.scene.base.event;

import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.scene.base.bean.FunctionListBeanWrapper;
import com.tuya.smart.scene.base.bean.SceneMenuBean;
import com.tuya.smart.scene.base.event.model.FragmentUpdateDataEventModel;
import com.tuya.smart.scene.base.event.model.ManualAndSmartSearchFragmentUpdateDataEventModel;
import com.tuya.smart.scene.base.event.model.PhoneBuyResultModel;
import com.tuya.smart.scene.base.event.model.SceneConditionRefreshModel;
import com.tuya.smart.scene.base.event.model.SceneFaceConditionsGetModel;
import com.tuya.smart.scene.base.event.model.SceneFaceConditionsSendModel;
import com.tuya.smart.scene.base.event.model.SceneFolderNeedRefreshEventModel;
import com.tuya.smart.scene.base.event.model.SceneModifyFunctionEventModel;
import com.tuya.smart.scene.base.event.model.ScenePageCloseModel;
import com.tuya.smart.scene.base.event.model.SceneTaskRefreshModel;
import com.tuya.smart.scene.base.event.model.UpdateEffectivePeriodModel;
import com.tuya.smart.scene.base.event.model.UpdateSpecialDayModel;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuyasmart.stencil.event.type.SceneRefreshModel;

import java.util.List;

public class SceneEventSender {
    public static void sceneExecutSent(SceneMenuBean bean) {
        send(bean);
    }

    /**
     * Posts the bean itself, so only subscribers for SceneMenuBean receive it.
     */
    private static void send(SceneMenuBean bean) {
        TuyaSmartSdk.getEventBus().post(bean);

    }

    /**
     * Posts through TuyaSdk's event bus, while the other methods use TuyaSmartSdk's. The model
     * carries the fixed value 999.
     */
    public static void closeBeforeActivity() {
        TuyaSdk.getEventBus().post(new ScenePageCloseModel(999));
    }

    public static void sendPhoneByResult(boolean result){
        TuyaSmartSdk.getEventBus().post(new PhoneBuyResultModel(result));
    }
    /**
     * Both this and updateSceneSpecialDay pass the fixed value 1 to their model.
     */
    public static void updateSceneEffectivePeriod() {
        TuyaSmartSdk.getEventBus().post(new UpdateEffectivePeriodModel(1));
    }

    public static void updateSceneSpecialDay() {
        TuyaSmartSdk.getEventBus().post(new UpdateSpecialDayModel(1));
    }

    /**
     * 更新单个 场景任务信息
     */
    public static void updateSceneTask(int sceneId) {
        TuyaSmartSdk.getEventBus().post(new SceneTaskRefreshModel(sceneId));
    }
    /**
     * 更新单个 场景条件信息
     */
    public static void updateSceneCondition(int sceneId) {
        TuyaSmartSdk.getEventBus().post(new SceneConditionRefreshModel(sceneId));
    }

    /**
     * 刷新场景列表
     */
    public static void refreshScene(){
        // The model is built with the fixed value 14673.
        TuyaSmartSdk.getEventBus().post(new SceneRefreshModel(14673));

    }

    /**
     * 场景任务列表，点击任务进去场景内发送事件
     */
    public static void modifySceneTaskFunction(FunctionListBeanWrapper wrapper) {
        TuyaSmartSdk.getEventBus().post(new SceneModifyFunctionEventModel(wrapper));
    }

    /**
     * Two overloads post the same model type, one with no argument and one carrying an int type,
     * so listeners may receive either form.
     */
    public static void sendFragmentUpdata(){
        TuyaSmartSdk.getEventBus().post(new FragmentUpdateDataEventModel());
    }
    public static void sendFragmentUpdata(int type){
        TuyaSmartSdk.getEventBus().post(new FragmentUpdateDataEventModel(type));
    }
    public static void sendFolderFragmentUpdate(int folderId){
        TuyaSmartSdk.getEventBus().post(new SceneFolderNeedRefreshEventModel(folderId));
    }
    public static  void sendSearchFragmentUpdate(){
        TuyaSmartSdk.getEventBus().post(new ManualAndSmartSearchFragmentUpdateDataEventModel());
    }

    /**
     * 发送获取人脸条件数据的事件
     */
    public static void getFaceCondtionsData(String sceneId){
        // Pairs with sendFaceCondtionsData: this one posts only the scene id, and that one posts
        // the list of conditions.
        TuyaSmartSdk.getEventBus().post(new SceneFaceConditionsGetModel(sceneId));
    }

    /**
     * 发送人脸条件数据
     */
    public static void sendFaceCondtionsData(List<SceneCondition> mSceneConditions){
        TuyaSmartSdk.getEventBus().post(new SceneFaceConditionsSendModel(mSceneConditions));
    }


}
