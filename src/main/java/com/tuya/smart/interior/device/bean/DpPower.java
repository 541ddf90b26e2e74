/*
 * Deprecated bean that pairs a DP code with a power value, both held as strings.
 */
package com.tuya.smart.interior.device.bean;

@Deprecated
public class DpPower {
    private String dpCode;

    /**
     * Kept as text; no unit or number format is enforced here.
     */
    private String power;

    public String getDpCode() {
        return dpCode;
    }

    public void setDpCode(String dpCode) {
        this.dpCode = dpCode;
    }

    public String getPower() {
        return power;
    }

    public void setPower(String power) {
        this.power = power;
    }
}
