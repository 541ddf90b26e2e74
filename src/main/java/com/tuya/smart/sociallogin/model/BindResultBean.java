package com.tuya.smart.sociallogin.model;

/**
 * The answer to binding or unbinding a social account; no caller reads it.
 */
public class BindResultBean {
}
