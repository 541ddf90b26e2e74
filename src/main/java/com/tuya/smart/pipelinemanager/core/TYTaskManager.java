/*
 * Static entry point that returns a new builder on each call.
 */
package com.tuya.smart.pipelinemanager.core;

public class TYTaskManager {

    private TYTaskManager(){}

    public static ITaskManagerBuilder builder(){
        return new TaskManagerBuilder();
    }
}
