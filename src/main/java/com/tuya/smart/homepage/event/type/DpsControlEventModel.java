/*
 * Wraps a list of single-dp control events so a batch of changes is posted as one event.
 */
package com.tuya.smart.homepage.event.type;

import java.util.List;

public class DpsControlEventModel {

    private List<DpControlEventModel> models;

    public DpsControlEventModel(List<DpControlEventModel> models) {
        // Keeps the caller's list reference as is, so later changes to that list show through
        // getModels.
        this.models = models;
    }

    public List<DpControlEventModel> getModels() {
        return models;
    }

    public void setModels(List<DpControlEventModel> models) {
        this.models = models;
    }
}
