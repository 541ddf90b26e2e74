package com.tuya.smart.pods.tts;

/**
 * 根据耳机 code 配置 tts 事件类型
 */
public enum TtsType {
    /**
     * 耳机耳机 code 类型 暂停或播放
     */
    PAUSE_RESUME,

    /**
     * Any type other than PAUSE_RESUME lets other audio duck while speech plays.
     */
    LOWER_NORMAL;
}
