package com.calverex.smart.outdoor.skt.api.bean;

/**
 * An outdoor device template that AbsSktOutdoorMainService lists; no built code reads its fields.
 */
public class ODTemplateBean {
}
