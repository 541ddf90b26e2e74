package com.tuya.smart.ipc.recognition.view;

import com.tuya.smart.ipc.recognition.adapter.item.FaceDetectItem;
import com.tuya.smart.ipc.recognition.bean.FaceServiceStatueBean;

import java.util.List;

/**
 * The face recognition screen as its presenter drives it: the service's state, the known faces,
 * the number of faces to confirm, and the results of a merge or delete.
 */
public interface IFaceDetectView {
    void updateServiceState(FaceServiceStatueBean state);

    void updateFaceList(List<FaceDetectItem> faces);

    void showAddFaceListDialog(int count);

    void finishTransform();

    void finishMerge(List<FaceDetectItem> faces);

    void deleteFace(List<FaceDetectItem> faces);
}
