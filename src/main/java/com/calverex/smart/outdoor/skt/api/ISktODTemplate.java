package com.calverex.smart.outdoor.skt.api;

/**
 * 户外智联通模板相关
 */

public interface ISktODTemplate {
}
