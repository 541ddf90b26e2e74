package com.tuya.sdk.sigmesh.util;

/**
 * A mesh message that could not be opened: its MIC did not match under the key tried. The tag
 * names the layer that failed.
 */
public class ExtendedInvalidCipherTextException extends Exception {
    private final String tag;

    public ExtendedInvalidCipherTextException(String message, String tag) {
        super(message);
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
