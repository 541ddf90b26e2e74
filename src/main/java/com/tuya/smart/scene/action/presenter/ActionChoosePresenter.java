/*
 * Presenter for the screen that picks a kind of scene action, turning each choice into navigation
 * to the next screen. The constructor reads the scene id from the host activity's intent once, and
 * every navigation method forwards it. It also registers the presenter on the SDK event bus, so a
 * page-close event finishes the host activity until onDestroy unregisters it. Some choices put the
 * task list into the intent, while the area choice stores it in a shared cache instead.
 */
package com.tuya.smart.scene.action.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.scene.action.activity.ActionSmartManualActivity;
import com.tuya.smart.scene.action.activity.AreaSelectActivity;
import com.tuya.smart.scene.action.activity.DelayActivity;
import com.tuya.smart.scene.action.activity.PushOperatorActivity;
import com.tuya.smart.scene.base.event.ScenePageCloseEvent;
import com.tuya.smart.scene.base.event.model.ScenePageCloseModel;
import com.tuya.smart.scene.base.manager.SceneCacheDataManager;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuyasmart.stencil.utils.ActivityUtils;

import java.io.Serializable;
import java.util.List;

public class ActionChoosePresenter extends BasePresenter implements ScenePageCloseEvent {

    private Activity mContext;

    private String mSceneId;

    public ActionChoosePresenter(Context context) {
        // The cast throws ClassCastException unless the context is an Activity, and its intent
        // must already be set because the scene id is read here only once.
        mContext = (Activity) context;
        mSceneId = mContext.getIntent().getStringExtra("extra_scene_id");
        TuyaSdk.getEventBus().register(this);
    }

    /**
     * executeScene, touchSmart and touchTimer open the same screen and differ only in
     * EXTRA_SCENE_TYPE, which is 0, 1 and 2 respectively; the cast needs the passed List to be
     * Serializable or it throws ClassCastException.
     */
    public void executeScene(List<SceneTask> scenes) {
        Intent actionM = new Intent(mContext, ActionSmartManualActivity.class);
        actionM.putExtra("scenes", (Serializable) scenes);
        actionM.putExtra("extra_scene_id", mSceneId);
        actionM.putExtra("EXTRA_SCENE_TYPE", 0);
        ActivityUtils.startActivity(mContext,actionM, 0,false);
    }

    public void touchSmart(List<SceneTask> scenes) {
        Intent actionM = new Intent(mContext, ActionSmartManualActivity.class);
        actionM.putExtra("scenes", (Serializable) scenes);
        actionM.putExtra("extra_scene_id", mSceneId);
        actionM.putExtra("EXTRA_SCENE_TYPE", 1);
        ActivityUtils.startActivity(mContext,actionM, 0,false);
    }

    public void touchTimer(List<SceneTask> scenes) {
        Intent actionM = new Intent(mContext, ActionSmartManualActivity.class);
        actionM.putExtra("scenes", (Serializable) scenes);
        actionM.putExtra("extra_scene_id", mSceneId);
        actionM.putExtra("EXTRA_SCENE_TYPE", 2);
        ActivityUtils.startActivity(mContext,actionM, 0,false);
    }

    @Override
    public void onEvent(ScenePageCloseModel closeEvent) {
        mContext.finish();
    }

    @Override
    public void onDestroy() {
        // Drops the activity reference, so no navigation method of this presenter may be called
        // after onDestroy.
        mContext = null;
        super.onDestroy();
        TuyaSdk.getEventBus().unregister(this);
    }

    public void selectPushMsg() {
        Intent pushIntent = new Intent(mContext, PushOperatorActivity.class);
        // Both flags are copied from this screen's own launch intent, defaulting to false when
        // absent, so the push screen sees the same choices.
        pushIntent.putExtra("isChoosePush", mContext.getIntent().getBooleanExtra("isChoosePush", false));
        pushIntent.putExtra("isChoosePhone", mContext.getIntent().getBooleanExtra("isChoosePhone", false));
        pushIntent.putExtra("extra_scene_id", mSceneId);
        ActivityUtils.startActivity(mContext, pushIntent, 0,false);
    }

    public void addDelay() {
        Intent delayIntent = new Intent(mContext, DelayActivity.class);
        delayIntent.putExtra("extra_scene_id", mSceneId);
        ActivityUtils.startActivity(mContext, delayIntent, 0,false);
    }

    public void sceneInAreaChoose(List<SceneTask> manualTask) {
        // The manual tasks go through the shared cache singleton rather than the intent, and must
        // be set before the jump.
        SceneCacheDataManager.getInstance().setManualTask(manualTask);
        AreaSelectActivity.jump(mContext, "0", false, 1, mSceneId, true);
    }

    public void devicesChoose(int delayRequestCode, boolean showNext) {
        // Same jump as sceneInAreaChoose except the last argument is false, and no tasks are
        // cached.
        AreaSelectActivity.jump(mContext, "0", false, 1, mSceneId, false);
    }
}
