package com.tuya.smart.dynamic.string.api;

/**
 * Told whether a language package was downloaded and loaded.
 */
public interface LanguageDownloadCallback {
    boolean onLoadResult(boolean success);
}
