/*
 * Shared string key constants: ARG_ keys for passed arguments, TAG_ keys for project fields, and a
 * key for a delete result.
 */
package com.tuya.smart.lighting.project.constant

const val ARG_PROJECT_ID = "project_id"
const val ARG_PROJECT_TYPE = "project_type"

const val ARG_AREA_TYPE = "area_type"

const val ARG_PROJECT_NAME = "project_name"

/**
 * The region argument keys use "location" strings, so anything reading them must use these
 * constants rather than "region" literals.
 */
const val ARG_REGION_NAME = "location_name"
const val ARG_REGION_ID = "location_id"
const val ARG_REGION_LEVEL = "region_level"

/**
 * This key has the same value as ARG_PROJECT_NAME, so any lookup that compares by value treats the
 * two keys as one.
 */
const val TAG_PROJECT_NAME = "project_name"
const val TAG_PROJECT_REGION = "project_region_id"
const val TAG_PROJECT_MANAGER = "project_manager"
const val TAG_PROJECT_CONTACT_INFO = "contact_info"
const val TAG_PROJECT_ADDRESS = "project_address"

const val RESULT_DELETE = "result_delete"
