package com.tuya.smart.home.sdk.bean.scene;

import java.io.Serializable;
import java.util.List;

/**
 * One page of scene entities: the entities, whether it is the last page, and the key that asks for the next.
 */
public class SceneEntityBean implements Serializable {
    private List<EntityBean> list;
    private boolean end;
    private String offsetKey;

    public List<EntityBean> getList() {
        return list;
    }

    public void setList(List<EntityBean> list) {
        this.list = list;
    }

    public boolean isEnd() {
        return end;
    }

    public void setEnd(boolean end) {
        this.end = end;
    }

    public String getOffsetKey() {
        return offsetKey;
    }

    public void setOffsetKey(String offsetKey) {
        this.offsetKey = offsetKey;
    }
}
