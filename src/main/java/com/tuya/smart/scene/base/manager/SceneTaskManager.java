/*
 * Edits the action list of the scene bean that SceneDataModelManager reports as being edited, and
 * classifies action executor names. Each mutator fetches that shared bean and does nothing if the
 * bean is null or its id differs from sceneId. The single-task methods replace, append or delete
 * by position, while multiTaskUpdate swaps a whole category of tasks for a new set. The three
 * string arrays back the lookups: ACTIONEXECUTORS lists 13 executors, ACTIONEXECUTORS_SPECIAL_TYPE
 * lists 8 and ACTIONEXECITORS_DEVICES lists 4, with roomDpIssue in all three.
 */
package com.tuya.smart.scene.base.manager;

import android.text.TextUtils;

import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.scene.base.bean.SmartSceneBean;

import java.util.ArrayList;
import java.util.List;

public class SceneTaskManager {

    private static class SingleInstance {
        private static final SceneTaskManager INSTANCE = new SceneTaskManager();
    }

    public static SceneTaskManager getInstance() {
        return SingleInstance.INSTANCE;
    }

    /**
     * Category codes for the actionType argument of multiTaskUpdate; each code picks which
     * existing actions are replaced.
     */
    public static final int MULTI_TASK_TYPE_MESSAGE = 1;
    public static final int MULTI_TASK_TYPE_MANUAL = 2;
    public static final int MULTI_TASK_TYPE_SAMRT = 3;
    public static final int MULTI_TASK_TYPE_TIMING = 4;


    /**
     * Executor names, compared against SceneTask.getActionExecutor and by the lookup methods
     * below.
     */
    public static final String ACTIONEXECUTOR_MANUAL = "ruleTrigger";
    public static final String ACTIONEXECUTOR_SMART_DISEABLE = "ruleDisable";
    public static final String ACTIONEXECUTOR_SMART_ENABLE = "ruleEnable";
    public static final String ACTIONEXECUTOR_PUSH_MESSAGE = "appPushTrigger";
    public static final String ACTIONEXECUTOR_PHONE_NOTICE = "mobileVoiceSend";
    public static final String ACTIONEXECUTOR_DEVICE_GROUP_DP_ISSUE = "deviceGroupDpIssue";
    public static final String ACTIONEXECUTOR_DEVICE_HONG_WAI = "irIssue"; // 红外码库
    public static final String ACTIONEXECUTOR_DEVICE = "dpIssue";
    public static final String ACTIONEXECUTOR_DELAY = "delay";
    public static final String ACTIONEXECUTOR_IRISSUEVII = "irIssueVii";
    public static final String ACTIONEXECUTOR_ROOMDPISSUE = "roomDpIssue";
    public static final String ACTIONEXECUTOR_COMMERCELIGHTDPISSUE = "commerceLightDpIssue";
    public static final String ACTIONEXECUTOR_TOGGLE = "toggle";

    public static final String[] ACTIONEXECUTORS = {
            ACTIONEXECUTOR_MANUAL,
            ACTIONEXECUTOR_SMART_ENABLE,
            ACTIONEXECUTOR_SMART_DISEABLE,
            ACTIONEXECUTOR_PUSH_MESSAGE,
            ACTIONEXECUTOR_PHONE_NOTICE,
            ACTIONEXECUTOR_DEVICE_GROUP_DP_ISSUE,
            ACTIONEXECUTOR_DEVICE_HONG_WAI,
            ACTIONEXECUTOR_DEVICE,
            ACTIONEXECUTOR_DELAY,
            ACTIONEXECUTOR_IRISSUEVII,
            ACTIONEXECUTOR_ROOMDPISSUE,
            ACTIONEXECUTOR_COMMERCELIGHTDPISSUE,
            ACTIONEXECUTOR_TOGGLE,
    };
    public static final String[] ACTIONEXECUTORS_SPECIAL_TYPE = {
            ACTIONEXECUTOR_MANUAL,
            ACTIONEXECUTOR_SMART_ENABLE,
            ACTIONEXECUTOR_SMART_DISEABLE,
            ACTIONEXECUTOR_PUSH_MESSAGE,
            ACTIONEXECUTOR_PHONE_NOTICE,
            ACTIONEXECUTOR_DELAY,
            ACTIONEXECUTOR_DEVICE_HONG_WAI,
            ACTIONEXECUTOR_ROOMDPISSUE
    };
    public static final String[] ACTIONEXECITORS_DEVICES = {
            ACTIONEXECUTOR_DEVICE,
            ACTIONEXECUTOR_DEVICE_GROUP_DP_ISSUE,
            ACTIONEXECUTOR_IRISSUEVII,
            ACTIONEXECUTOR_ROOMDPISSUE
    };

    /**
     * 任务更新
     *
     * @param sceneId
     */
    public void sceneTaskUpdate(String sceneId, SceneTask sceneTask, int position) {
        SmartSceneBean smartSceneBean = SceneDataModelManager.getInstance().getCurEditSmartSceneBean();
        if (smartSceneBean == null) return;
        if (!TextUtils.equals(sceneId, smartSceneBean.getId())) return;
        List<SceneTask> actions = smartSceneBean.getActions();
        // A position at or past the end is ignored. Remove followed by add at the same position
        // keeps the order and replaces only that slot.
        if (actions != null && actions.size() > position) {
            smartSceneBean.getActions().remove(position);
            smartSceneBean.getActions().add(position, sceneTask);
        }
    }


    /**
     * 多任务更新
     *
     * @param sceneId
     * @param sceneTasks
     * @param actionType 1：消息通知
     *                   2：人为执行
     *                   3：智能生效/失效
     */
    public void multiTaskUpdate(String sceneId, List<SceneTask> sceneTasks, int actionType, List<SceneTask> phoneMsgs) {
        SmartSceneBean smartSceneBean = SceneDataModelManager.getInstance().getCurEditSmartSceneBean();
        if (smartSceneBean == null) return;
        if (!TextUtils.equals(sceneId, smartSceneBean.getId())) return;
        // Collects the existing actions of the chosen category; below they are removed and the new
        // sceneTasks are appended instead.
        List<SceneTask> availablelist = new ArrayList<>();
        List<SceneTask> actions = smartSceneBean.getActions();
        if (actions != null) {
            int size = actions.size();
            for (int i = 0; i < size; i++) {
                SceneTask sceneTask = actions.get(i);
                switch (actionType) {
                    case MULTI_TASK_TYPE_MESSAGE:
                        // Message category: push and phone-voice executors.
                        if (TextUtils.equals(sceneTask.getActionExecutor(), SceneTaskManager.ACTIONEXECUTOR_PUSH_MESSAGE) || TextUtils.equals(sceneTask.getActionExecutor(), SceneTaskManager.ACTIONEXECUTOR_PHONE_NOTICE)) {
                            availablelist.add(sceneTask);
                        }
                        break;
                    // The manual category selects nothing, so only phoneMsgs are removed before
                    // the new tasks are appended.
                    case MULTI_TASK_TYPE_MANUAL:

                        break;
                    case MULTI_TASK_TYPE_SAMRT:
                        // Smart and timing categories select by the numeric executor type rather
                        // than by the executor name.
                        if (sceneTask.getExecutorType() == 6) {
                            availablelist.add(sceneTask);
                        }
                        break;
                    case MULTI_TASK_TYPE_TIMING:
                        if (sceneTask.getExecutorType() == 7) {
                            availablelist.add(sceneTask);
                        }
                        break;

                }
            }
            // phoneMsgs are removed whatever the category; like the removal below, matching uses
            // SceneTask.equals.
            if (phoneMsgs != null) {
                actions.removeAll(phoneMsgs);
            }
            actions.removeAll(availablelist);
            // New tasks go to the end, not to the old positions. With actions [push A, dp B, phone
            // C], the MESSAGE type and sceneTasks [push D], the result is [dp B, push D].
            actions.addAll(sceneTasks);
        } else {
            // With no actions yet, a copy of sceneTasks is stored, so later changes to the
            // caller's list do not reach the bean.
            smartSceneBean.setActions(new ArrayList(sceneTasks));
        }

    }


    /**
     * 任务创建
     *
     * @param sceneId
     * @param executorProperty
     */
    public void sceneTaskCreate(String sceneId, SceneTask executorProperty) {
        SmartSceneBean smartSceneBean = SceneDataModelManager.getInstance().getCurEditSmartSceneBean();
        if (smartSceneBean == null) return;
        if (!TextUtils.equals(sceneId, smartSceneBean.getId())) return;
        List<SceneTask> actions = smartSceneBean.getActions();
        if (actions != null) {
            // Appends at the end; if the list is missing, one is created with this task as its
            // only entry.
            actions.add(executorProperty);
        } else {
            List<SceneTask> sceneTasks = new ArrayList<>();
            sceneTasks.add(executorProperty);
            smartSceneBean.setActions(sceneTasks);
        }
    }


    /**
     * 任务删除
     *
     * @param sceneId
     * @param position
     */
    public void sceneTaskDelete(String sceneId, int position) {
        SmartSceneBean smartSceneBean = SceneDataModelManager.getInstance().getCurEditSmartSceneBean();
        if (smartSceneBean == null) return;
        if (!TextUtils.equals(sceneId, smartSceneBean.getId())) return;
        List<SceneTask> actions = smartSceneBean.getActions();
        // Out-of-range positions are ignored rather than thrown.
        if (actions != null && position < actions.size()) {
            actions.remove(position);
        }
    }


    /**
     * 任务效验 是否为已知任务
     *
     * @param executorName
     * @return
     */
    public boolean taskTypeIsKnown(String executorName) {
        // Linear scan with TextUtils.equals, so a null name matches nothing and the result is
        // false.
        for (String s : ACTIONEXECUTORS) {
            if (TextUtils.equals(executorName, s)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 任务效验 是否为特殊任务
     *
     * @param executorName
     * @return
     */
    public boolean taskIsSpecialType(String executorName) {
        // Membership test against the 8 special executors; a null name gives false.
        for (String s : ACTIONEXECUTORS_SPECIAL_TYPE) {
            if (TextUtils.equals(s, executorName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 任务效验 是否能在本地执行
     *
     * @param taskExecutor
     * @return
     */
    public boolean taskIsCanLocalExecute(String taskExecutor) {
        // True only for dpIssue, deviceGroupDpIssue, irIssueVii and roomDpIssue.
        for (String s : ACTIONEXECITORS_DEVICES) {
            if (TextUtils.equals(s, taskExecutor)) {
                return true;
            }
        }
        return false;
    }


}
