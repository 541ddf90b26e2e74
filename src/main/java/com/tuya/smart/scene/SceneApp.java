/*
 * Dispatches on the route target. Each branch builds an intent for one scene screen and starts it
 * through start. A missing bundle is replaced by an empty one, so the later lookups return their
 * defaults instead of failing. An unknown target does nothing, and so does the execute or edit
 * route when no scene is given.
 */
package com.tuya.smart.scene;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.api.module.ModuleApp;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.base.manager.SceneDataModelManager;
import com.tuya.smart.scene.edit.activity.ManualAddActivity;
import com.tuya.smart.scene.edit.activity.ManualEditActivity;
import com.tuya.smart.scene.edit.activity.SmartAddActivity;
import com.tuya.smart.scene.main.presenter.SceneListPresenter;
import com.tuya.smart.scene.main.activity.MatrixSceneExecuteActivity;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.utils.ToastUtil;

/**
 * The scene module's routes (SceneRouter). "executeScene" runs the scene given as "sceneBean"
 * (its rule id as "sceneId") in the cloud and shows its progress screen, as the scene list does.
 * "createScene" opens the editor for a new tap-to-run scene of the area "areaId"; "editScene"
 * opens the editor on the scene given as "sceneBean" (of the area "areaId"), which becomes the
 * scene being edited. "createAuto" (a device panel) opens the editor for a new automation
 * ("isAutoType" 2) that runs the panel's data point ("devId", "dpId", "dpValue", "actionDisplay").
 */
public class SceneApp extends ModuleApp {

    @Override
    public void route(final Context context, String target, Bundle bundle, int requestCode) {
        if (bundle == null) {
            bundle = new Bundle();
        }
        if (TextUtils.equals(target, SceneRouter.TARGET_EXECUTE_SCENE)) {
            // Without a serialized scene there is nothing to run or show, so the route returns
            // silently.
            SceneBean scene = (SceneBean) bundle.getSerializable("sceneBean");
            if (scene == null) {
                return;
            }
            SmartSceneBean sceneBean = new SmartSceneBean(scene);
            String sceneId = bundle.getString("sceneId");
            // A non-empty sceneId wins, and a missing or empty one falls back to the scene's own
            // id. Execution is only started here: the progress screen opens at once without
            // waiting, and only an error is reported, as a toast.
            TuyaHomeSdk.newSceneInstance(TextUtils.isEmpty(sceneId) ? sceneBean.getId() : sceneId)
                    .executeScene(new IResultCallback() {
                        @Override
                        public void onError(String code, String error) {
                            ToastUtil.shortToast(context, error);
                        }

                        @Override
                        public void onSuccess() {
                        }
                    });
            Intent intent = new Intent(context, MatrixSceneExecuteActivity.class);
            // The progress screen receives the scene as a fastjson JSON string of the
            // SmartSceneBean.
            intent.putExtra("extra_execute_scene", JSONObject.toJSONString(sceneBean));
            start(context, intent, requestCode);
        } else if (TextUtils.equals(target, SceneRouter.TARGET_CREATE_SCENE)) {
            Intent intent = ManualAddActivity.getAddManualSceneIntent(context);
            intent.putExtra(SceneListPresenter.EXTRA_DEFAULT_BG, SceneListPresenter.defualtBgs);
            intent.putExtra(SceneListPresenter.EXTRA_SMART_TYPE, 1);
            // areaId defaults to -1 when absent. The edit branch uses the same default.
            intent.putExtra("EXTRA_MANUAL_SCENE_AREA_ID", bundle.getLong("areaId", -1L));
            start(context, intent, requestCode);
        } else if (TextUtils.equals(target, SceneRouter.TARGET_CREATE_AUTO)) {
            Intent intent = SmartAddActivity.getAddSmartActivityIntent(context);
            // Every extra of the route bundle is copied first, so the panel's devId, dpId, dpValue
            // and actionDisplay reach the editor. The extras put after this line override any
            // route extra of the same name.
            intent.putExtras(bundle);
            intent.putExtra(SceneListPresenter.EXTRA_DEFAULT_BG, SceneListPresenter.defualtBgs);
            intent.putExtra(SceneListPresenter.EXTRA_SMART_TYPE, SceneListPresenter.TYPE_SCENE_SMART);
            intent.putExtra("isAutoType", 2);
            start(context, intent, requestCode);
        } else if (TextUtils.equals(target, SceneRouter.TARGET_EDIT_SCENE)) {
            SceneBean scene = (SceneBean) bundle.getSerializable("sceneBean");
            if (scene == null) {
                return;
            }
            // The scene is stored in the shared manager before the intent is started, replacing
            // any scene set by an earlier edit route.
            SceneDataModelManager.getInstance().setCurEditSmartSceneBean(new SmartSceneBean(scene));
            Intent intent = ManualEditActivity.getEditManualActivityIntent(context);
            intent.putExtra("imageUri", scene.getBackground());
            intent.putExtra(SceneListPresenter.EXTRA_SMART_TYPE, 1);
            intent.putExtra("EXTRA_MANUAL_SCENE_AREA_ID", bundle.getLong("areaId", -1L));
            start(context, intent, requestCode);
        }
    }

    /**
     * From an Activity this starts for a result. Any other context needs FLAG_ACTIVITY_NEW_TASK to
     * start an activity at all.
     */
    private static void start(Context context, Intent intent, int requestCode) {
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
