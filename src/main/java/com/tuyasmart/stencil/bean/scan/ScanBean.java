package com.tuyasmart.stencil.bean.scan;

/**
 * What the cloud read from a scanned code: the action it names (device_net_conn, ...) and that
 * action's data (a JSON object).
 */
public class ScanBean {
    private String actionName;
    private Object actionData;

    public String getActionName() {
        return actionName;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public Object getActionData() {
        return actionData;
    }

    public void setActionData(Object actionData) {
        this.actionData = actionData;
    }
}
