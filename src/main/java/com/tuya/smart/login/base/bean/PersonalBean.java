package com.tuya.smart.login.base.bean;

/**
 * The user information that ExperienceBusiness.userInfoUpdate answers with; no caller reads it.
 */
public class PersonalBean {
}
