/*
 * Holds two public string constants, named as activity keys for the map and family location
 * setting screens.
 */
package com.tuya.smart.map.generalmap;

public class MapRouter {

    public static final String ACTIVITY_MAP_LOCATION = "map_location_setting";

    public static final String ACTIVITY_UPDATE_FAMILY_MAP_LOCATION = "family_location_setting";

}
