/*
 * Declares a scenario type that inherits everything from AbsScenarioType and adds nothing.
 */
package com.calverex.smart.hometab.api;

import com.tuya.smart.framework.pipeline.AbsScenarioType;

public class HomeCreatePipelineScenarioType extends AbsScenarioType {
}
