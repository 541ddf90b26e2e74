/*
 * Lets the user pick existing smart scenes to nest as actions inside the scene being edited. Lists
 * come from SceneDataModelManager (manual scenes, or paged smart or timer scenes). An area's scene
 * list can also be fetched through the lighting SDK, then converted field by field into
 * SmartSceneBean objects for the view. choose turns each selected scene into a SceneTask and
 * writes the batch into the scene named by mSceneId. It then posts update and close events and
 * finishes the view. Call setSceneId and setAreaId before choose, because the update targets the
 * scene id and every task carries the area id.
 */
package com.tuya.smart.scene.action.presenter;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.lighting.project.manager.ProjectManager;
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK;
import com.tuya.smart.scene.action.view.IChooseSmartView;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.base.event.SceneEventSender;
import com.tuya.smart.scene.base.manager.SceneDataModelManager;
import com.tuya.smart.uispecs.component.ProgressUtils;
import com.tuya.smart.utils.ToastUtil;
import com.tuyasmart.stencil.utils.PreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * 选择一个智能,用在智能嵌套
 */
public class ChooseSmartPresenter extends BasePresenter {
    private Context mContext;
    private IChooseSmartView mView;

    /**
     * Target scene of multiTaskUpdate in choose; null until setSceneId is called.
     */
    private String mSceneId;

    /**
     * Written as a string into each task's area id in choose; stays 0 if setAreaId is never
     * called. getSceneData uses its own parameter, not this field.
     */
    private long areaId;

    public ChooseSmartPresenter(Context mContext, IChooseSmartView mView) {
        this.mContext = mContext;
        this.mView = mView;
    }

    public void setSceneId(String mSceneId) {
        this.mSceneId = mSceneId;
    }

    public void setAreaId(long areaId) {
        this.areaId = areaId;
    }

    public List<SmartSceneBean> getManualSmartList() {

        return SceneDataModelManager.getInstance().getManualSceneBeans();
    }

    /**
     * Type 1 requests smart scenes and type 2 timer scenes, passing itemCount and the callback
     * through unchanged. Any other type does nothing, so function2 is never invoked.
     */
    public void getSmartList(int type, int itemCount, Function2<List<SmartSceneBean>, Boolean, Unit> function2) {
        if (1 == type) {
            SceneDataModelManager.getInstance().getAllSmartSceneBeans(itemCount, function2);
        } else if (2 == type) {
            SceneDataModelManager.getInstance().getAllTimerSceneBeans(itemCount, function2);
        }
    }

    /**
     * A non-positive id returns before the loading view appears, and the view gets no callback.
     * The overlay is hidden on both success and error. An error only shows a toast with the server
     * message and does not notify the view.
     */
    public void getSceneData(long areaId) {
        if (areaId <= 0) {
            return;
        }
        ProgressUtils.showLoadingViewFullPage(mContext);
        TuyaLightingKitSDK.getInstance().newAreaInstance(ProjectManager.getInstance().getCurrentProjectId(), areaId)
                .getSceneList(new ITuyaResultCallback<List<SceneBean>>() {
            @Override
            public void onSuccess(List<SceneBean> result) {
                ProgressUtils.hideLoadingViewFullPage();
                covertData(result);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                ProgressUtils.hideLoadingViewFullPage();
                ToastUtil.shortToast(mContext, errorMessage);
            }
        });
    }

    /**
     * Calls getDataSuccess exactly once. Null or empty input yields an empty list, so the view can
     * still clear its contents.
     */
    private void covertData(List<SceneBean> beans) {
        List<SmartSceneBean> smartList = new ArrayList();
        if (beans == null || beans.isEmpty()) {
            mView.getDataSuccess(smartList);
            return;
        }


        for (SceneBean bean : beans) {
            SmartSceneBean smartSceneBean = new SmartSceneBean();
            smartSceneBean.setEnabled(bean.isEnabled());
            smartSceneBean.setActions(bean.getActions());
            // A scene without its own background falls back to the URL stored under the
            // "first_bg_url" preference.
            if (TextUtils.isEmpty(bean.getBackground())) {
                smartSceneBean.setBackground(PreferencesUtil.getString("first_bg_url"));
            } else {
                smartSceneBean.setBackground(bean.getBackground());
            }

            smartSceneBean.setHighlight(bean.isHighlight());
            smartSceneBean.setCode(bean.getCode());
            smartSceneBean.setId(bean.getId());
            smartSceneBean.setRuleId(bean.getRuleId());
            smartSceneBean.setName(bean.getName());
            smartSceneBean.setConditions(bean.getConditions());
            smartSceneBean.setTop(bean.isStickyOnTop());
            smartSceneBean.setMatchType(bean.getMatchType());
            smartSceneBean.setBoundForPanel(bean.isBoundForPanel());
            smartSceneBean.setPreConditions(bean.getPreConditions());
            smartSceneBean.setLocalLinkage(bean.isLocalLinkage());
            smartSceneBean.setRuleGenre(bean.getRuleGenre());
            smartSceneBean.setNewLocalScene(bean.isNewLocalScene());
            smartSceneBean.setType(bean.getType());
            smartList.add(smartSceneBean);

        }
        mView.getDataSuccess(smartList);
    }

    @Override
    public boolean handleMessage(Message msg) {

        return super.handleMessage(msg);
    }

    /**
     * Each selected scene becomes a dp task for that scene's id, with the placeholder map "-1" to
     * "-1". The delay argument is stored as the task's executor type.
     */
    public void choose(List<SmartSceneBean> mSelectList, boolean isRuleConditionNewAdd, int executorType, int delay, List<SceneTask> sourceTask) {

        List<SceneTask> taskNewList = new ArrayList<>();
        for (SmartSceneBean bean : mSelectList) {
            Map<String, Object> map = new HashMap<>();
            map.put("-1", "-1");
            SceneTask task = TuyaHomeSdk.getSceneManagerInstance().createDpTask(bean.getId(), map);
            task.setExecutorType(delay);
            task.setExecutorProperty(null);
            task.setAreaId(String.valueOf(areaId));
            task.setIconUrl(bean.getBackground());
            task.setEntityId(bean.getRuleId());
            task.setEntityName(bean.getName());
            // A scene with at least one condition gets a task that sets its enabled state. For
            // example, an enabled scene gets "ruleEnable" and a disabled one "ruleDisable". A
            // scene with no conditions gets "ruleTrigger".
            if (bean.getConditions() != null && bean.getConditions().size() > 0) {
                task.setActionExecutor(bean.isEnabled() ? "ruleEnable" : "ruleDisable");
            } else {
                task.setActionExecutor("ruleTrigger");
            }

            taskNewList.add(task);

        }
        // maps the executor type to the update position
        int index = 0;
        // For example, delay 6 gives index 3. Any value other than 4, 6 or 7 keeps index 0.
        switch (delay) {
            case 4:
                index = 2;
                break;
            case 6:
                index = 3;
                break;
            case 7:
                index = 4;
                break;
        }
        // The new tasks and the caller's sourceTask are written together. The update event (-1)
        // and the close event then run before this screen finishes.
        SceneDataModelManager.getInstance().multiTaskUpdate(mSceneId, taskNewList, index, sourceTask);
        SceneEventSender.updateSceneTask(-1);
        SceneEventSender.closeBeforeActivity();
        mView.finishActivity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
