package com.tuya.smart.login.base.view;

/**
 * The login-or-register screen; LoginWithRegisterPresenter calls nothing on it.
 */
public interface ILoginWithRegisterView {
}
