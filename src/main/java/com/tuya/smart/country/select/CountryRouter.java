/*
 * Route path names for the country module's pages. CountryApp matches only ACTIVITY_COUNTRY_LIST.
 */
package com.tuya.smart.country.select;

public final  class CountryRouter {
    /**
     * 国家选择列表页
     */
    public static final String ACTIVITY_COUNTRY_LIST = "country_list";


    /**
     * 地区选择页
     */
    public static final String ACTIVITY_AREA_SELECT = "area_select";


    private CountryRouter() {
    }
}
