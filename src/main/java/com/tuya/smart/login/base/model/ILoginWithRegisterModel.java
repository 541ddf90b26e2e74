package com.tuya.smart.login.base.model;

/**
 * The model of the login-or-register screen; it holds no state and offers no calls.
 */
public interface ILoginWithRegisterModel {
}
