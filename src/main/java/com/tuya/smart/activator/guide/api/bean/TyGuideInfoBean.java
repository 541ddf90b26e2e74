package com.tuya.smart.activator.guide.api.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The pairing lead tips of a show source; the add-device page shows its guide when there are some.
 */
public class TyGuideInfoBean {
    private List<Object> activatorLeadList = new ArrayList<>();

    public List<Object> getActivatorLeadList() {
        return activatorLeadList;
    }

    public void setActivatorLeadList(List<Object> activatorLeadList) {
        this.activatorLeadList = activatorLeadList;
    }
}
