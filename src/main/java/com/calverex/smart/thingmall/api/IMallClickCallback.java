package com.calverex.smart.thingmall.api;

/**
 * @description mall logo click callback
 */
public interface IMallClickCallback {
}
