package com.tuya.smart.privacy.setting.api.bean;

import java.io.Serializable;

/**
 * A user property awaiting authorisation; handed on to route pre_authorization, read by no built
 * code.
 */
public class UserExtraProperty implements Serializable {
}
