/*
 * Carries a device schema as a list of SchemaBean entries together with its ShortCutBean; both are
 * null until set, and the list reference is stored and returned as given.
 */
package com.tuya.smart.lighting.sdk.interior.bean;

import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.sdk.bean.ShortCutBean;

import java.util.List;

public class StandardSchema {
    private List<SchemaBean> schema;
    private ShortCutBean shortcut;

    public List<SchemaBean> getSchema() {
        return schema;
    }

    public void setSchema(List<SchemaBean> schema) {
        this.schema = schema;
    }

    public ShortCutBean getShortcut() {
        return shortcut;
    }

    public void setShortcut(ShortCutBean shortcut) {
        this.shortcut = shortcut;
    }
}
