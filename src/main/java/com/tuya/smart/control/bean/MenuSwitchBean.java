package com.tuya.smart.control.bean;

import java.util.List;

/**
 * One row of a switch panel's menu: a switch data point (id), or a multi-control group or rule
 * (title, the names and ids of its data points).
 */
public class MenuSwitchBean {
    private int id;
    private String title;
    private String name;
    private List<Integer> dpId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Integer> getDpId() {
        return dpId;
    }

    public void setDpId(List<Integer> dpId) {
        this.dpId = dpId;
    }
}
