package com.tuya.smart.splash;

/**
 * Holds the experience-account state that the splash screen learns at start.
 */
public class SplashServiceImpl {

    private static volatile boolean sIsExperience;
    private static volatile boolean sIsExpire;

    public static void setIsExperience(boolean isExperience) {
        sIsExperience = isExperience;
    }

    public static void setIsExpire(boolean isExpire) {
        sIsExpire = isExpire;
    }
}
