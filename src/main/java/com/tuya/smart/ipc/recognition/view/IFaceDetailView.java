package com.tuya.smart.ipc.recognition.view;

import com.tuya.smart.ipc.recognition.bean.FaceDetailCatalogBean;

import java.util.List;

/** The records of one known face, by day, as its presenter drives the screen. */
public interface IFaceDetailView {
    /** The records loaded so far, replacing the list shown. */
    void initList(List<FaceDetailCatalogBean> catalogs);

    /** The records loaded so far, when more pages follow. */
    void updateList(List<FaceDetailCatalogBean> catalogs);

    void updateName(String name);
}
