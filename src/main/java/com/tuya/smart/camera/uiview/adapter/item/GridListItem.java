package com.tuya.smart.camera.uiview.adapter.item;

import com.tuya.smart.camera.uiview.bean.ThirdControlBean;

import java.util.List;

/**
 * A grid of third-party control entries (voice assistants and the like).
 */
public class GridListItem extends NormaItem {

    private List<ThirdControlBean> list;

    public GridListItem(String id, List<ThirdControlBean> list) {
        super(id, null, LOCATE.SINGLE);
        this.list = list;
    }

    public List<ThirdControlBean> getList() {
        return list;
    }
}
