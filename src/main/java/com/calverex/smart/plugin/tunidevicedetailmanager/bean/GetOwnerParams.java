/*
 * Empty class with no fields, so an instance carries no values at all.
 */
package com.calverex.smart.plugin.tunidevicedetailmanager.bean;

public class GetOwnerParams {}
