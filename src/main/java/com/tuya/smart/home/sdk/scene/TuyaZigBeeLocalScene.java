/*
 * Configures and runs Zigbee scenes that are held on the gateway. The constructor keeps an add
 * list and a delete list of tasks. startConfigLocalScene passes the add list and then the delete
 * list through config, which checks each task's device and rewrites its extra properties. config
 * collects the passed tasks and an error code per entity, and deliver posts both to the callback
 * on the main thread. retrySendCommandTask runs config again for chosen tasks. executeLocalScene
 * publishes each task's data points and reports success once all succeed, or the first error that
 * arrives before that.
 */
package com.tuya.smart.home.sdk.scene;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.api.ITuyaZigBeeConfigLocalSceneCallback;
import com.tuya.smart.home.sdk.api.ITuyaZigBeeLocalScene;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Zigbee local scenes: configuring gives each added task of a Zigbee sub-device its gateway
 * ("gwId"), the gateway's group and scene ids ("gid", "sid") in its extra properties, and takes
 * them off the deleted tasks; running publishes the tasks' data points to their devices, or a
 * gateway's scene command to the gateway.
 */
public class TuyaZigBeeLocalScene implements ITuyaZigBeeLocalScene {
    /** Error code of a task whose device is no Zigbee sub-device of a gateway. */
    public static final int ERROR_NOT_ZIGBEE_SUB_DEVICE = 1;

    /**
     * All instances share this counter, and each new scene takes the next value. Scenes built in
     * one process get 1, 2, 3 and so on, even when they are built on several threads at once.
     */
    private static final AtomicInteger NEXT_SCENE_ID = new AtomicInteger(1);

    private final List<SceneTask> addTasks;
    private final List<SceneTask> deleteTasks;
    /**
     * Bound to the main looper, so deliver and the empty-list path of executeLocalScene call back
     * on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Goes out as the "sid" extra property of each added task.
     */
    private final int sceneId = NEXT_SCENE_ID.getAndIncrement();

    public TuyaZigBeeLocalScene(List<SceneTask> addTasks, List<SceneTask> deleteTasks) {
        // A null list becomes empty, so the loops and the contains check in retrySendCommandTask
        // never see null. A non-null list is kept as given.
        this.addTasks = addTasks == null ? new ArrayList<SceneTask>() : addTasks;
        this.deleteTasks = deleteTasks == null ? new ArrayList<SceneTask>() : deleteTasks;
    }

    @Override
    public void startConfigLocalScene(ITuyaZigBeeConfigLocalSceneCallback callback) {
        List<SceneTask> success = new ArrayList<>();
        Map<String, Integer> errors = new HashMap<>();
        // Adds run before deletes. A task in both lists ends with the keys removed and shows up
        // twice in success. Errors are keyed by entity id, so two failing tasks of one device
        // leave a single entry.
        for (SceneTask task : addTasks) {
            config(task, true, success, errors);
        }
        for (SceneTask task : deleteTasks) {
            config(task, false, success, errors);
        }
        deliver(callback, success, errors);
    }

    @Override
    public void retrySendCommandTask(List<SceneTask> tasks, ITuyaZigBeeConfigLocalSceneCallback callback) {
        List<SceneTask> success = new ArrayList<>();
        Map<String, Integer> errors = new HashMap<>();
        if (tasks != null) {
            for (SceneTask task : tasks) {
                // A task counts as a delete only if the delete list contains it. Any other task,
                // including one in neither list, is configured as an add.
                config(task, !deleteTasks.contains(task), success, errors);
            }
        }
        deliver(callback, success, errors);
    }

    private void config(SceneTask task, boolean add, List<SceneTask> success, Map<String, Integer> errors) {
        // The device is read from the SDK's data instance by the task's entity id. A missing
        // device, or one that is no Zigbee sub-device, gives error code 1. That task stays out of
        // success and keeps its properties.
        DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(task.getEntityId());
        if (device == null || !device.isZigBeeSubDev()) {
            errors.put(task.getEntityId(), ERROR_NOT_ZIGBEE_SUB_DEVICE);
            return;
        }
        // Changes go to a new map, so the map the task held before is not changed.
        Map<String, Object> extra = task.getExtraProperty() == null
                ? new HashMap<String, Object>() : new HashMap<>(task.getExtraProperty());
        if (add) {
            // For the second scene built in a process, an add writes the device's mesh id, gid "1"
            // and sid "2".
            extra.put("gwId", device.getMeshId());
            extra.put("gid", String.valueOf(1));
            extra.put("sid", String.valueOf(sceneId));
        } else {
            extra.remove("gwId");
            extra.remove("gid");
            extra.remove("sid");
        }
        // The task object itself is changed, and success holds these same objects.
        task.setExtraProperty(extra);
        success.add(task);
    }

    private void deliver(final ITuyaZigBeeConfigLocalSceneCallback callback, final List<SceneTask> success,
                         final Map<String, Integer> errors) {
        // With a null callback the results are dropped, but the tasks have already been changed.
        if (callback != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onLocalSceneConfigSuccess(success, errors);
                }
            });
        }
    }

    @Override
    public void executeLocalScene(List<SceneTask> tasks, final IResultCallback callback) {
        if (tasks == null || tasks.isEmpty()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess();
                }
            });
            return;
        }
        // Counts the replies still awaited. With 3 tasks, successes bring it from 3 to 2, 1 and 0,
        // and only the reply that reaches 0 reports success. An error sets it to -1, so later
        // successes never reach 0 and later errors find a value of 0 or less. The caller hears at
        // most one result.
        final AtomicInteger left = new AtomicInteger(tasks.size());
        for (SceneTask task : tasks) {
            // The executor properties are serialized to a JSON string with fastjson, and that
            // string is sent as the data points.
            String dps = JSONObject.toJSONString(task.getExecutorProperty());
            TuyaHomeSdk.newDeviceInstance(task.getEntityId()).publishDps(dps, new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    if (left.getAndSet(-1) > 0) {
                        callback.onError(code, error);
                    }
                }

                @Override
                public void onSuccess() {
                    if (left.decrementAndGet() == 0) {
                        callback.onSuccess();
                    }
                }
            });
        }
    }

    @Override
    public void executeNewLocalScene(String gwId, String dps, IResultCallback callback) {
        // The scene command is sent to the gateway's device instance as given, and its result goes
        // straight to the caller's callback.
        TuyaHomeSdk.newDeviceInstance(gwId).publishDps(dps, callback);
    }

    @Override
    public void executeSceneOnline(String gwId, String dps, IResultCallback callback) {
        // Does the same as executeNewLocalScene: the data points go to the gateway unchanged.
        TuyaHomeSdk.newDeviceInstance(gwId).publishDps(dps, callback);
    }
}
