/*
 * Holds an integer type and a raw, untyped Map, both replaceable through setters, so readers must
 * cast map keys and values themselves.
 */
package com.tuya.smart.scene.base.event.model;

import java.util.Map;

public class CoverUpdateModel {
    private int mType;
    private Map mMap;

    public CoverUpdateModel(int type, Map map) {
        this.mType = type;
        this.mMap = map;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        this.mType = type;
    }

    public Map getMap() {
        return mMap;
    }

    public void setMap(Map map) {
        this.mMap = map;
    }
}
