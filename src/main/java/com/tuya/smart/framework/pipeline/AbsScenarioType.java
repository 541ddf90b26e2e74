/*
 * Base type a scenario class must extend directly for its pipeline to run.
 */
package com.tuya.smart.framework.pipeline;

public abstract class AbsScenarioType {
}
