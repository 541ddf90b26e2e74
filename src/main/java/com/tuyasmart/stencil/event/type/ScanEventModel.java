package com.tuyasmart.stencil.event.type;

/**
 * The text a scan read, and the screen that asked for the scan.
 */
public class ScanEventModel {
    private String result;
    private String source;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
