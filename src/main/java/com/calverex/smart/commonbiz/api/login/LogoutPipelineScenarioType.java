/*
 * Adds nothing to AbsScenarioType, so only its distinct class identifies this scenario.
 */
package com.calverex.smart.commonbiz.api.login;

import com.tuya.smart.framework.pipeline.AbsScenarioType;

public class LogoutPipelineScenarioType extends AbsScenarioType {
}
