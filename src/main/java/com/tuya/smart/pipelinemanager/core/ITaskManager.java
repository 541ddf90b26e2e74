/*
 * Chainable collector of pipeline tasks: add tasks, execute, then await.
 */
package com.tuya.smart.pipelinemanager.core;

import com.tuya.smart.pipelinemanager.core.task.AbsPipelineTask;

public interface ITaskManager {

    ITaskManager addTask(AbsPipelineTask task);

    ITaskManager execute();

    void await();
}
