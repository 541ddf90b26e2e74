/*
 * Carries an optional map of extra data keyed by string name.
 */
package com.calverex.smart.plugin.tuniminiprogrammanager.bean;

import androidx.annotation.Nullable;

import java.util.Map;

public class BackMiniProgramBean {
    @Nullable
    public Map<String, Object> extraData;
}
