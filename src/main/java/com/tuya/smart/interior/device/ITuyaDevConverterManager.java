package com.tuya.smart.interior.device;

import com.tuya.smart.android.device.standard.IDpConverter;

/**
 * 对外开放标准库IDpConverter使用
 */
@Deprecated
public interface ITuyaDevConverterManager {
    //获取converter
    IDpConverter getDpConverter();
}
