package com.tuya.smart.lighting.sdk.repair.bean;

/**
 * Answer to finishing a repair ticket.
 */
public class RepairFinishResultBean {
    private boolean result;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }
}
