package com.tuya.smart.lighting.homepage.ui.bean;

import com.tuya.smart.lighting.sdk.enums.LightDefaultSceneType;

/**
 * One default lighting scene of the dimming dialog: its label, icon and scene type.
 */
public class SceneItemBean {
    private final String text;
    private final int drawable;
    private final LightDefaultSceneType type;

    public SceneItemBean(String text, int drawable, LightDefaultSceneType type) {
        this.text = text;
        this.drawable = drawable;
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public int getDrawable() {
        return drawable;
    }

    public LightDefaultSceneType getType() {
        return type;
    }
}
