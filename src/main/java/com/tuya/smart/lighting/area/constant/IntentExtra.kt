/*
 * Top-level string keys for project, area, tag and location values, plus the integer MAP_RESULT_OK
 * result code, shared across the package.
 */
package com.tuya.smart.lighting.area.constant

const val ARG_PROJECT_ID = "project_id"
const val ARG_AREA_ID = "current_area_id"

const val ARG_AREA_TYPE = "area_type"


const val TAG_AREA_NAME = "area_name"
const val TAG_AREA_ADDRESS = "area_address"

const val COUNTRY = "country"
const val PROVINCE = "province"
const val CITY = "city"
const val ADDRESS = "address"
const val LNG = "lng"
const val LAT = "lat"

const val MAP_RESULT_OK = 10001
