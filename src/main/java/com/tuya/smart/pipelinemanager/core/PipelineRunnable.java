/*
 * Wraps one task for execution: it blocks until the task's dependencies have reported, runs and
 * times the task, and then, even if the task throws, notifies the manager so dependents are
 * released and the await latch can be counted down.
 */
package com.tuya.smart.pipelinemanager.core;

import com.tuya.smart.pipelinemanager.core.task.AbsPipelineTask;
import com.tuya.smart.pipelinemanager.core.utils.LogUtils;

public class PipelineRunnable implements Runnable {

    private AbsPipelineTask mTask;
    private String taskName;
    private InnerTaskManager mTaskManager;

    public PipelineRunnable(AbsPipelineTask task,InnerTaskManager manager){
        this.mTask = task;
        this.mTaskManager = manager;
        taskName = task.getClass().getName();
    }

    @Override
    public void run() {
        LogUtils.d(String.format("%s task waiting for run",taskName));
        // Returns once other runnables have reported this task's dependencies through
        // notifyOneDependsComplete.
        mTask.waitForDepends();


        long start = System.currentTimeMillis();
        LogUtils.d(String.format("%s task starting...",taskName));


        try {
            mTask.run();
        } finally {


            long cost = System.currentTimeMillis() - start;
            LogUtils.d(String.format("%s task complete cost %s ms in thread %s...",taskName,cost,Thread.currentThread().getName()));


            // Inside finally so a throwing task still releases its dependents and the latch.
            mTaskManager.notifyChildren(mTask);
            mTaskManager.notifyComplete(mTask);
        }
    }
}
