/*
 * Reads pipeline lists from the module config and runs them at application start, when the tab
 * launcher starts, or for a named scenario class. Each list holds class names. Each name is loaded
 * through the app class loader, built with its no-arg constructor and then, by its type, added to
 * a task manager with its configured dependencies or posted to the shared executor. Task-manager
 * runs call execute and then await once every task has been added, while tab-launcher runnables
 * are posted one by one without waiting. Load or type failures are logged per name, and the
 * remaining names still run.
 */
package com.tuya.smart.framework.pipeline;

import com.tuya.smart.api.logger.LogUtil;
import com.tuya.smart.api.start.AbstractPipeLineRunnable;
import com.tuya.smart.asynclib.schedulers.ThreadEnv;
import com.tuya.smart.framework.config.ModuleConfigLoader;
import com.tuya.smart.framework.util.AppUtils;
import com.tuya.smart.pipelinemanager.core.ITaskManager;
import com.tuya.smart.pipelinemanager.core.TYTaskManager;
import com.tuya.smart.pipelinemanager.core.task.AbsPipelineTask;

import java.util.List;
import java.util.Map;

public class PipeLineManagerImpl {

    private static final String TAG = "PipeLineManager";


    /**
     * Set by the first startTabLauncherPipeLine call so that later calls log and return without
     * posting the list again; volatile makes the write visible to other threads.
     */
    private static volatile boolean sTabLauncherPipeLineStarted = false;

    public static void startScenarioPipeLine(String className) {
        try {
            Class<?> clz = Class.forName(className);
            Class<?> superClass = clz.getSuperclass();
            // Only a class whose immediate superclass is AbsScenarioType qualifies; a class
            // extending a subclass of it is skipped without a log.
            if (superClass != null && superClass.equals(AbsScenarioType.class)) {
                Map<String, List<String>> map = ModuleConfigLoader.getInstance().getPipeLineMap();
                // For example, className com.x.HomeScenario looks up
                // PIPE_LINE_BUSINESS_com.x.HomeScenario; a missing map or key does nothing.
                String key = "PIPE_LINE_BUSINESS_" + className;
                if (map != null && map.get(key) != null) {
                    runScenarioPipeLine(map.get(key));
                }
            }
        } catch (ClassNotFoundException e) {
            LogUtil.e(TAG, "can not found class " + className);
        }
    }

    /**
     * Builds a new task manager on each call and adds each listed AbsPipelineTask with the
     * dependencies stored under its class name. Unlike startApplicationPipeLine, it calls execute
     * and await even when the list is null or empty.
     */
    private static void runScenarioPipeLine(List<String> pipeLineFlow) {
        Map<String, List<String>> taskDeps = ModuleConfigLoader.getInstance().getPipeLineDepsMap();
        ITaskManager taskManager = TYTaskManager.builder()
                .createManager();
        if (pipeLineFlow != null && !pipeLineFlow.isEmpty()) {
            for (String pipeLineName : pipeLineFlow) {
                // Deps are null when the dependency map or its entry for this name is missing.
                List<String> deps = taskDeps == null ? null : taskDeps.get(pipeLineName);
                try {
                    // Any failure here, in the no-arg constructor or in addDepend is caught below,
                    // so one bad name does not stop the rest of the list.
                    Object obj = AppUtils.getClassLoader().loadClass(pipeLineName).newInstance();
                    if (obj instanceof AbsPipelineTask) {
                        AbsPipelineTask task = (AbsPipelineTask) obj;
                        taskManager.addTask(task.addDepend(deps));
                    } else {
                        LogUtil.e(TAG, "scenario pipeLine is not AbsPipelineTask: " + pipeLineName);
                    }
                } catch (Throwable t) {
                    LogUtil.e(TAG, "Load pipe line failed: " + pipeLineName, t);
                }
            }
        }
        taskManager.execute();
        taskManager.await();
    }

    /**
     * Returns the sync application list, or null when the map or key is missing;
     * addSyncPipelineTask treats null and empty the same.
     */
    private static List<String> collectSyncPipeLine() {
        LogUtil.d(TAG, "collectSyncPipeLine");
        Map<String, List<String>> map = ModuleConfigLoader.getInstance().getPipeLineMap();
        if (map != null && map.get("PIPE_LINE_APPLICATION_SYNC") != null) {
            return map.get("PIPE_LINE_APPLICATION_SYNC");
        }
        return null;
    }

    private static List<String> collectAsyncPipeLine() {
        LogUtil.d(TAG, "collectAsyncPipeLine");
        Map<String, List<String>> map = ModuleConfigLoader.getInstance().getPipeLineMap();
        if (map != null && map.get("PIPE_LINE_APPLICATION_ASYNC") != null) {
            return map.get("PIPE_LINE_APPLICATION_ASYNC");
        }
        return null;
    }

    public static void startTabLauncherPipeLine() {
        LogUtil.d(TAG, "startTabLauncherPipeLine");
        if (sTabLauncherPipeLineStarted) {
            LogUtil.e(TAG, "startTabLauncherPipeLine has started, return");
            return;
        }
        sTabLauncherPipeLineStarted = true;
        Map<String, List<String>> map = ModuleConfigLoader.getInstance().getPipeLineMap();
        if (map != null && map.get("PIPE_LINE_TAB_LAUNCHER_STARTED") != null) {
            runPipeLineOnExecutor(map.get("PIPE_LINE_TAB_LAUNCHER_STARTED"));
        }
    }

    /**
     * Each class is built on the calling thread, and its run is wrapped in a TaggedRunnable named
     * after the class for SmartExecutor. This method returns after posting without waiting for any
     * task. The list must be non-null, which the caller checks.
     */
    private static void runPipeLineOnExecutor(List<String> pipeLines) {
        for (final String pipeLineName : pipeLines) {
            try {
                final Object runnableObject = AppUtils.getClassLoader().loadClass(pipeLineName).newInstance();
                if (runnableObject instanceof AbstractPipeLineRunnable) {
                    SmartExecutor.getInstance().postTask(new SmartExecutor.TaggedRunnable(pipeLineName) {
                        @Override
                        public void run() {
                            ((AbstractPipeLineRunnable) runnableObject).run();
                        }
                    });
                } else {
                    LogUtil.e(TAG, "pipeLine is not AbstractPipeLineRunnable: " + pipeLineName);
                }
            } catch (Throwable t) {
                LogUtil.e(TAG, "Load pipe line failed: " + pipeLineName, t);
            }
        }
    }

    public static void startApplicationPipeLine() {
        ITaskManager taskManager = TYTaskManager.builder()
                .createManager();
        Map<String, List<String>> pipeLineMap = ModuleConfigLoader.getInstance().getPipeLineMap();
        Map<String, List<String>> taskDepsMap = ModuleConfigLoader.getInstance().getPipeLineDepsMap();
        // With no pipeline map, nothing is added or executed, and the manager built above goes
        // unused.
        if (pipeLineMap == null) {
            return;
        }
        // This key has the PIPE_LINE_BUSINESS_ prefix, so it is the same entry
        // startScenarioPipeLine would read for the class name PIPELINE_APPLICATION_START.
        List<String> pipeLineNames = pipeLineMap.get("PIPE_LINE_BUSINESS_PIPELINE_APPLICATION_START");
        List<String> syncPipeLineNames = pipeLineMap.get("PIPE_LINE_APPLICATION_SYNC");
        List<String> asyncPipeLineNames = pipeLineMap.get("PIPE_LINE_APPLICATION_ASYNC");
        if (pipeLineNames != null && !pipeLineNames.isEmpty()) {
            for (String pipeLineName : pipeLineNames) {
                try {
                    List<String> deps = taskDepsMap == null ? null : taskDepsMap.get(pipeLineName);
                    Object obj = AppUtils.getClassLoader().loadClass(pipeLineName).newInstance();
                    // A name in both the sync and the async list gets the UI scheduler because the
                    // sync check comes first; a name in neither list keeps the scheduler it
                    // already has.
                    if (obj instanceof AbstractPipeLineRunnable) {
                        // sync tasks run on the UI scheduler, async ones on the IO scheduler
                        if (syncPipeLineNames != null && syncPipeLineNames.contains(pipeLineName)) {
                            ((AbsPipelineTask) obj).resetScheduler(ThreadEnv.ui());
                        } else if (asyncPipeLineNames != null && asyncPipeLineNames.contains(pipeLineName)) {
                            ((AbsPipelineTask) obj).resetScheduler(ThreadEnv.io());
                        }
                        AbstractPipeLineRunnable task = (AbstractPipeLineRunnable) obj;
                        taskManager.addTask(task.addDepend(deps));
                    } else if (obj instanceof AbsPipelineTask) {
                        AbsPipelineTask task = (AbsPipelineTask) obj;
                        taskManager.addTask(task.addDepend(deps));
                    } else {
                        LogUtil.e(TAG, "pipeLine is not AbstractPipeLineRunnable or AbsPipelineTask: " + pipeLineName);
                    }
                } catch (Throwable t) {
                    LogUtil.e(TAG, "Load pipe line failed: " + pipeLineName, t);
                }
            }
            // Execute and await are reached only when the start list has entries, and only after
            // every task from it has been added.
            taskManager.execute();
            taskManager.await();
        }
    }


    /**
     * Adds each sync-listed class with no dependencies. AbstractPipeLineRunnable instances are
     * moved to the UI scheduler before being added, and other AbsPipelineTask instances are added
     * unchanged.
     */
    private static void addSyncPipelineTask(ITaskManager taskManager) {
        List<String> syncPipeLineList = collectSyncPipeLine();
        if (syncPipeLineList == null || syncPipeLineList.isEmpty()) {
            return;
        }
        for (String pipeLineName : syncPipeLineList) {
            try {
                Object obj = AppUtils.getClassLoader().loadClass(pipeLineName).newInstance();
                if (obj instanceof AbstractPipeLineRunnable) {
                    ((AbstractPipeLineRunnable) obj).resetScheduler(ThreadEnv.ui());
                    taskManager.addTask((AbsPipelineTask) obj);
                } else if (obj instanceof AbsPipelineTask) {
                    taskManager.addTask((AbsPipelineTask) obj);
                } else {
                    LogUtil.e(TAG, "pipeLine is not AbstractPipeLineRunnable: " + pipeLineName);
                }
            } catch (Throwable t) {
                LogUtil.e(TAG, "Load pipe line failed: " + pipeLineName, t);
            }
        }
    }

    /**
     * Mirrors addSyncPipelineTask for the async list, moving AbstractPipeLineRunnable instances to
     * the IO scheduler instead; a null or empty list adds nothing.
     */
    private static void addAsyncPipelineTask(ITaskManager taskManager) {
        List<String> asyncPipeLineList = collectAsyncPipeLine();
        if (asyncPipeLineList == null || asyncPipeLineList.isEmpty()) {
            return;
        }

        for (String pipeLineName : asyncPipeLineList) {
            try {
                Object obj = AppUtils.getClassLoader().loadClass(pipeLineName).newInstance();
                if (obj instanceof AbstractPipeLineRunnable) {
                    ((AbstractPipeLineRunnable) obj).resetScheduler(ThreadEnv.io());
                    taskManager.addTask((AbsPipelineTask) obj);
                } else if (obj instanceof AbsPipelineTask) {
                    taskManager.addTask((AbsPipelineTask) obj);
                } else {
                    LogUtil.e(TAG, "pipeLine is not AbstractPipeLineRunnable: " + pipeLineName);
                }
            } catch (Throwable t) {
                LogUtil.e(TAG, "Load pipe line failed: " + pipeLineName, t);
            }
        }
    }


}
