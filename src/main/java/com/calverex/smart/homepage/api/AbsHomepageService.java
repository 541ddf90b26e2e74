package com.calverex.smart.homepage.api;

import com.calverex.smart.api.service.MicroService;

/**
 * Base micro service for the homepage, receiving homepage listener callbacks.
 */
public abstract class AbsHomepageService extends MicroService implements HomepageServiceListener {

}
