package com.tuya.smart.homepage.view.bean;

/**
 * A device or group as the home page's list shows it: its id, whether it is a group or shared with
 * the user, its switch status (0: no switch) and, for a monitored device, its latest alarm.
 */
public class HomeItemUIBean implements IHomeUIItem {
    private String id;
    private boolean group;
    private boolean shared;
    private int switchStatus;
    private MonitorUIBean monitorUIBean;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isGroup() {
        return group;
    }

    public void setGroup(boolean group) {
        this.group = group;
    }

    public boolean isShared() {
        return shared;
    }

    public void setShared(boolean shared) {
        this.shared = shared;
    }

    public int getSwitchStatus() {
        return switchStatus;
    }

    public void setSwitchStatus(int switchStatus) {
        this.switchStatus = switchStatus;
    }

    public MonitorUIBean getMonitorUIBean() {
        return monitorUIBean;
    }

    public void setMonitorUIBean(MonitorUIBean monitorUIBean) {
        this.monitorUIBean = monitorUIBean;
    }
}
