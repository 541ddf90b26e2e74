/*
 * Declares two native methods that take map data, its width and height, and origin, room and
 * config strings, and return a String; the library loads once at class initialization.
 */
package com.calverex.smart.jni;

import com.ai.ct.Tracer;

public class MapSegmentationApi {
    // Runs the tracer hooks before loading the native map segmentation library.
    static {
        Tracer.mark(0);
        Tracer.trace();
        Tracer.mark(0);
        Tracer.trace();
        Tracer.trace();
        Tracer.trace();
        Tracer.mark(0);
        // If the library is missing, this throws UnsatisfiedLinkError, class initialization fails,
        // and neither native method is callable.
        System.loadLibrary("thingsmart_opencv_business");
    }

    public native String thingSweeperHouseFrame(String mapData, int width, int height, String origin, String roomInfo, String config);

    public native String thingSweeperSegmentMap(String mapData, int width, int height, String origin, String roomInfo, String config);
}
