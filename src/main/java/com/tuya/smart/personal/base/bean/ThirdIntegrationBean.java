package com.tuya.smart.personal.base.bean;

/**
 * A third-party service offered to the user (PersonalBusiness.requestThirdIntegration); the
 * personal centre only counts them, and no caller reads a field.
 */
public class ThirdIntegrationBean {
}
