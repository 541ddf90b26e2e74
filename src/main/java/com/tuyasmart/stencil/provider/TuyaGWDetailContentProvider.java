package com.tuyasmart.stencil.provider;

/**
 * Names the folder, under the app's cache directory, that device and user head pictures are cut into.
 */
public class TuyaGWDetailContentProvider {
    public static final String CACHE_HEADPIC_PATH = "/headpic";
}
