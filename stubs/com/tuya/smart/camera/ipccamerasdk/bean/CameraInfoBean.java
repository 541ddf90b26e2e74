/*
 * Carries a camera configuration as plain properties with no checks or defaults beyond Java's
 * (null, 0, false); the isLowPower pair is annotated so fastjson maps the JSON key "isLowPower"
 * rather than the "lowPower" it would derive from the accessor names.
 */
package com.tuya.smart.camera.ipccamerasdk.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * Stand-in for the camera SDK's camera configuration (the cloud's camera config JSON): P2P id,
 * password and type, default clarity, skills and audio attributes.
 */
public class CameraInfoBean {
    private String id;
    private int vedioClarity;
    private String skill;
    private String p2pId;
    private String password;
    private int p2pType;
    private int p2pSpecifiedType;
    private boolean isLowPower;
    private String timeZoneId;
    private int videoNum;
    private AudioAttributes audioAttributes;

    public static class AudioAttributes {
        private List<Integer> hardwareCapability;
        private List<Integer> callMode;

        public List<Integer> getHardwareCapability() {
            return hardwareCapability;
        }

        public void setHardwareCapability(List<Integer> hardwareCapability) {
            this.hardwareCapability = hardwareCapability;
        }

        public List<Integer> getCallMode() {
            return callMode;
        }

        public void setCallMode(List<Integer> callMode) {
            this.callMode = callMode;
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getVedioClarity() {
        return vedioClarity;
    }

    public void setVedioClarity(int vedioClarity) {
        this.vedioClarity = vedioClarity;
    }

    public String getSkill() {
        return skill;
    }

    public void setSkill(String skill) {
        this.skill = skill;
    }

    public String getP2pId() {
        return p2pId;
    }

    public void setP2pId(String p2pId) {
        this.p2pId = p2pId;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getP2pType() {
        return p2pType;
    }

    public void setP2pType(int p2pType) {
        this.p2pType = p2pType;
    }

    public int getP2pSpecifiedType() {
        return p2pSpecifiedType;
    }

    public void setP2pSpecifiedType(int p2pSpecifiedType) {
        this.p2pSpecifiedType = p2pSpecifiedType;
    }

    @JSONField(name = "isLowPower")
    public boolean isLowPower() {
        return isLowPower;
    }

    @JSONField(name = "isLowPower")
    public void setLowPower(boolean lowPower) {
        isLowPower = lowPower;
    }

    public String getTimeZoneId() {
        return timeZoneId;
    }

    public void setTimeZoneId(String timeZoneId) {
        this.timeZoneId = timeZoneId;
    }

    public int getVideoNum() {
        return videoNum;
    }

    public void setVideoNum(int videoNum) {
        this.videoNum = videoNum;
    }

    public AudioAttributes getAudioAttributes() {
        return audioAttributes;
    }

    public void setAudioAttributes(AudioAttributes audioAttributes) {
        this.audioAttributes = audioAttributes;
    }
}
