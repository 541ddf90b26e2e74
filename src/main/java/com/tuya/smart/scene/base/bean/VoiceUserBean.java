package com.tuya.smart.scene.base.bean;

/**
 * The user a scene's phone-call notification goes to; no caller reads its fields yet.
 */
public class VoiceUserBean {
}
