package com.tuya.smart.ipc.recognition.adapter.item;

/**
 * A page of a face record: the camera's picture (backGround) and the face's (profile), both
 * encrypted with the key in encryption, when (time, seconds as text) and where it was seen.
 */
public class FaceViewPagerItem {
    private final String backGround;
    private final String profile;
    private final String time;
    private final String location;
    private final Object encryption;

    public FaceViewPagerItem(String backGround, String profile, String time, String location, Object encryption) {
        this.backGround = backGround;
        this.profile = profile;
        this.time = time;
        this.location = location;
        this.encryption = encryption;
    }

    public String getBackGround() {
        return backGround;
    }

    public String getProfile() {
        return profile;
    }

    public String getTime() {
        return time;
    }

    public String getLocation() {
        return location;
    }

    public Object getEncryption() {
        return encryption;
    }
}
