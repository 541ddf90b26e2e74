package com.tuya.smart.api.start;

import com.tuya.smart.pipelinemanager.core.task.AbsPipelineTask;

/**
 * A start-up task named in the module config's pipeline lists; it runs on the UI scheduler unless
 * the config's sync/async lists place it elsewhere.
 */
public abstract class AbstractPipeLineRunnable extends AbsPipelineTask {
}
