package com.tuya.smart.splash.bean;

/**
 * Answer of tuya.m.app.experience.get: whether the account is an experience account, and whether
 * its experience has expired.
 */
public class ExperienceBean {
    private boolean experience;
    private boolean expire;

    public boolean isExperience() {
        return experience;
    }

    public void setExperience(boolean experience) {
        this.experience = experience;
    }

    public boolean isExpire() {
        return expire;
    }

    public void setExpire(boolean expire) {
        this.expire = expire;
    }
}
