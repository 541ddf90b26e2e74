package com.tuya.smart.login.base.model;

/**
 * 描述: 组团登录关闭页面的代理
 */
public class LoginCloseModel   {
}
