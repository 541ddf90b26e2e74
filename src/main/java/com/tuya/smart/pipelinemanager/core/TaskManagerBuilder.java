/*
 * Builder whose createManager returns a new, empty task manager.
 */
package com.tuya.smart.pipelinemanager.core;

class TaskManagerBuilder implements ITaskManagerBuilder {

    @Override
    public ITaskManager createManager() {
        return new InnerTaskManager();
    }
}
