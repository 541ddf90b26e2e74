package com.calverex.smart.interior.api;

import com.calverex.smart.home.sdk.bean.HomeBean;

/**
 * Read access to cached homes, looked up by a long home id.
 */
public interface IThingHomeCache {

    /**
     * Get the cached home with the given id.
     */
    HomeBean getHome(long homeId);

}
