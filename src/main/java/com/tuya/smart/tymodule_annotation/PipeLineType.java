/*
 * Declares three constants, APP_SYNC, APP_ASYNC and TabLauncher, naming kinds of pipeline.
 */
package com.tuya.smart.tymodule_annotation;

public enum PipeLineType {

    APP_SYNC,
    APP_ASYNC,
    TabLauncher
}
