package com.tuya.smart.ipc.localphotovideo.bean;

/**
 * A row of the local album: a day's title (MediaTimeBean) or one of its files (MediaBean).
 */
public interface IMediaBean {
}
