/*
 * Abstract MicroService base; concrete subclasses must implement isCustomSplashEnabled from
 * ISplashCustomConfig.
 */
package com.calverex.smart.splash.api;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsSplashCustomConfigService extends MicroService implements ISplashCustomConfig {

}
