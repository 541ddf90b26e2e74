package com.tuya.smart.commonbiz.iconfont.bean;

/**
 * The cloud's answer to tuya.m.cssttf.get (IconFontBusiness.getTTF); no caller reads a field of it.
 */
public class CssTtfBean {
}
