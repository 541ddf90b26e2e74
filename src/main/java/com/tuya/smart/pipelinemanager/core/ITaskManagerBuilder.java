/*
 * Factory that hands out the ITaskManager used to queue pipeline tasks.
 */
package com.tuya.smart.pipelinemanager.core;

public interface ITaskManagerBuilder {

    ITaskManager createManager();
}
