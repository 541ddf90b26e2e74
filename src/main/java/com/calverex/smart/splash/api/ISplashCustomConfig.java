/*
 * Declares one boolean query, isCustomSplashEnabled, which each implementation answers.
 */
package com.calverex.smart.splash.api;

public interface ISplashCustomConfig {

    boolean isCustomSplashEnabled();
}
