package com.calverex.smart.interior.device.bean;

/**
 * A device that came online with a pairing token.
 */
public class GwDevResp {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
