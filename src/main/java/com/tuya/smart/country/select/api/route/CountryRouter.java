/*
 * Route name for the country list page, shared through the api package.
 */
package com.tuya.smart.country.select.api.route;

public final  class CountryRouter {
    /**
     * 国家选择列表页
     */
    public static final String ACTIVITY_COUNTRY_LIST = "country_list";
}
