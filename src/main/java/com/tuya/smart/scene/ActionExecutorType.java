/*
 * Defines string codes that identify the kind of executor a scene action uses, such as device DP
 * issue, IR issue, delay, push, SMS or rule enable/disable. It is a source-retained annotation
 * usable on parameters, fields and methods to mark where these strings are expected, so the
 * marking is gone from compiled classes.
 */
package com.tuya.smart.scene;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * SOURCE retention means this annotation cannot be queried at runtime.
 */
@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.PARAMETER, ElementType.FIELD, ElementType.METHOD})
public @interface ActionExecutorType {
    String ACTIONEXECUTOR_DEVICE = "dpIssue";
    String ACTIONEXECUTOR_DEVICE_HONG_WAI = "irIssue";
    String ACTIONEXECUTOR_DEVICE_GROUP_DP_ISSUE = "deviceGroupDpIssue";
    String ACTIONEXECUTOR_PUSH_MESSAGE = "appPushTrigger";
    String ACTIONEXECUTOR_PHONE_NOTICE = "mobileVoiceSend";
    String ACTIONEXECUTOR_SMS_NOTICE = "smsSend";//短信通知
    String ACTIONEXECUTOR_DELAY = "delay";
    String ACTIONEXECUTOR_SMART_ENABLE = "ruleEnable";
    String ACTIONEXECUTOR_SMART_DISEABLE = "ruleDisable";
    String ACTIONEXECUTOR_IRISSUEVII = "irIssueVii";
    String ACTIONEXECUTOR_MANUAL = "ruleTrigger";
    String ACTIONEXECUTOR_TOGGLE = "toggle";
    String ACTIONEXECUTOR_DP_STEP = "dpStep";
}
