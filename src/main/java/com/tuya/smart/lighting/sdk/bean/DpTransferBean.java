/*
 * Holds six lists of strings, one per named data point, and the underscored field names are kept
 * as they stand. Under JavaBeans naming, accessors such as getSwitch_led give properties like
 * switch_led, so any property-based mapping sees the same names as the fields. No list is created
 * here, so each one stays null until it is set.
 */
package com.tuya.smart.lighting.sdk.bean;

import java.util.List;

public class DpTransferBean {
    private List<String> switch_led;
    private List<String> scene_data;
    private List<String> colour_data;
    private List<String> bright_value;
    private List<String> temp_value;
    private List<String> work_mode;

    public List<String> getSwitch_led() {
        return switch_led;
    }

    public void setSwitch_led(List<String> switch_led) {
        this.switch_led = switch_led;
    }

    public List<String> getScene_data() {
        return scene_data;
    }

    public void setScene_data(List<String> scene_data) {
        this.scene_data = scene_data;
    }

    public List<String> getColour_data() {
        return colour_data;
    }

    public void setColour_data(List<String> colour_data) {
        this.colour_data = colour_data;
    }

    public List<String> getBright_value() {
        return bright_value;
    }

    public void setBright_value(List<String> bright_value) {
        this.bright_value = bright_value;
    }

    public List<String> getTemp_value() {
        return temp_value;
    }

    public void setTemp_value(List<String> temp_value) {
        this.temp_value = temp_value;
    }

    public List<String> getWork_mode() {
        return work_mode;
    }

    public void setWork_mode(List<String> work_mode) {
        this.work_mode = work_mode;
    }
}
