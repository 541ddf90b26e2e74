package com.tuya.smart.camera.uiview.bean;

/**
 * A piece of recorded video on the camera's card or in its cloud storage: its start and end, and
 * where playing it starts (seconds since 1970); a cloud piece's media are stored under its prefix.
 */
public class TimePieceBean {
    private int startTime;
    private int endTime;
    private int playTime;
    private int prefix;

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public int getPlayTime() {
        return playTime;
    }

    public void setPlayTime(int playTime) {
        this.playTime = playTime;
    }

    /** The prefix that the piece's media are stored under in the cloud. */
    public int getPrefix() {
        return prefix;
    }

    public void setPrefix(int prefix) {
        this.prefix = prefix;
    }

    public long getStartTimeInMillisecond() {
        return startTime * 1000L;
    }
}
