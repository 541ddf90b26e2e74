/*
 * Builds the face recognition settings list from state that the presenter's callbacks deliver: the
 * service status, the number of faces awaiting confirmation and the known faces. The switch's
 * state, and whether it shows at all, are read from the presenter at each build. Each callback
 * stores its part and calls show, which rebuilds every row. Taps and checks are routed by row id,
 * with face ids carried after the FACE or RECORDS prefix. Returning from the add-face or detail
 * screens reloads the faces and the confirm count.
 */
package com.tuya.smart.ipc.recognition.activity;

import android.content.Intent;

import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.ipc.camera.ui.R;
import com.tuya.smart.ipc.panelmore.activity.BaseListActivity;
import com.tuya.smart.ipc.recognition.adapter.item.FaceDetectItem;
import com.tuya.smart.ipc.recognition.bean.FaceServiceStatueBean;
import com.tuya.smart.ipc.recognition.model.CameraFaceDetectModel;
import com.tuya.smart.ipc.recognition.presenter.FaceDetectPresenter;
import com.tuya.smart.ipc.recognition.view.IFaceDetectView;

import java.util.ArrayList;
import java.util.List;

/**
 * Route camera_face_recognition: the camera's face recognition. Its rows show the service's state
 * (with "buy" while it is not active), the camera's switch, the faces waiting to be confirmed (a
 * tap opens them) and the home's known faces, each with its records (FaceDetailActivity); checked
 * faces can be merged or deleted.
 */
public class FaceRecognitionActivity extends BaseListActivity implements IFaceDetectView {

    static final String ID_SERVICE = "face_service";
    static final String ID_BUY = "face_buy";
    static final String ID_SWITCH = "face_switch";
    static final String ID_CONFIRM = "face_confirm";
    static final String ID_MERGE = "face_merge";
    static final String ID_DELETE = "face_delete";
    static final String FACE = "face_";
    /**
     * A records row's id is this prefix plus the face id, and onClick finds the face by rebuilding
     * that id. For example, face id 7 gives face_records_7.
     */
    static final String RECORDS = "face_records_";
    /**
     * onActivityResult reloads for both request codes.
     */
    private static final int REQUEST_ADD_FACE = 200;
    private static final int REQUEST_FACE_DETAIL = 201;

    private FaceDetectPresenter mPresenter;
    private String mService = "";
    private boolean mActivated;
    /**
     * The confirm row shows only while this is above zero.
     */
    private int mToConfirm;
    private List<FaceDetectItem> mFaces = new ArrayList<>();

    @Override
    protected void initPresenter() {
        mPresenter = new FaceDetectPresenter(this, this, this, mDevId);
        setPresenter(mPresenter);
        mPresenter.getServiceState();
        mPresenter.getFaceList();
        mPresenter.checkHaveFace();
        // Draws the rows once with the defaults before any answer arrives: empty service text, not
        // activated (so the buy button shows) and no faces.
        show();
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.ipc_ai_fr);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked, so a cancelled screen also triggers a reload.
        if (requestCode == REQUEST_ADD_FACE || requestCode == REQUEST_FACE_DETAIL) {
            mPresenter.updateFaceList();
            mPresenter.checkHaveFace();
        }
    }

    private void show() {
        List<IDisplayableItem> items = new ArrayList<>();
        items.add(DelegateUtil.generateTextItem(ID_SERVICE, mService));
        if (!mActivated) {
            items.add(DelegateUtil.generateButtonItem(ID_BUY, getString(R.string.ipc_ai_fr_buy)));
        }
        // The switch is hidden only when recognition is unsupported. Its on or off state comes
        // from the presenter, not from a field here.
        if (mPresenter.getRecognitionState() != CameraFaceDetectModel.AIRecognitionState.UNSUPPORTED) {
            items.add(DelegateUtil.generateSwitchItem(ID_SWITCH, getString(R.string.ipc_ai_fr_switch), NormaItem.LOCATE.SINGLE,
                    mPresenter.getIsOpen()));
        }
        if (mToConfirm > 0) {
            items.add(DelegateUtil.generateClickItem(ID_CONFIRM, getString(R.string.ipc_ai_fr_to_confirm, mToConfirm), null, null,
                    NormaItem.LOCATE.SINGLE, true));
        }
        for (FaceDetectItem face : mFaces) {
            // Each face gives two rows: a check row with the face's name, then a records row.
            items.add(DelegateUtil.generateCheckItem(FACE + face.getId(), face.getName(), NormaItem.LOCATE.MIDDLE, face.isSelect()));
            items.add(DelegateUtil.generateClickItem(RECORDS + face.getId(), getString(R.string.ipc_ai_fr_records), null, null,
                    NormaItem.LOCATE.MIDDLE, true));
        }
        // Merge and delete pass the whole face list to the presenter; onChecked records the picks
        // in each item's select flag.
        if (!mFaces.isEmpty()) {
            items.add(DelegateUtil.generateButtonItem(ID_MERGE, getString(R.string.ipc_ai_fr_merge)));
            items.add(DelegateUtil.generateButtonItem(ID_DELETE, getString(R.string.ipc_ai_fr_delete)));
        }
        updateSettingList(items);
    }

    @Override
    public void onClick(String id) {
        if (ID_BUY.equals(id)) {
            mPresenter.gotoBuyAIService();
        } else if (ID_CONFIRM.equals(id)) {
            startActivityForResult(cameraIntent(this, FaceRecognitionAddFaceActivity.class, mDevId), REQUEST_ADD_FACE);
        } else if (ID_MERGE.equals(id)) {
            mPresenter.mergeFace(mFaces);
        } else if (ID_DELETE.equals(id)) {
            mPresenter.deleteFace(mFaces);
        } else if (id.startsWith(RECORDS)) {
            for (FaceDetectItem face : mFaces) {
                if (id.equals(RECORDS + face.getId())) {
                    startActivityForResult(FaceDetailActivity.faceIntent(this, mDevId, face), REQUEST_FACE_DETAIL);
                }
            }
        }
    }

    @Override
    public void onChecked(String id, boolean checked) {
        // Only the item's flag changes here; the list is not rebuilt.
        for (FaceDetectItem face : mFaces) {
            if (id.equals(FACE + face.getId())) {
                face.setSelect(checked);
            }
        }
    }

    @Override
    public void onSwitched(String id, boolean open) {
        if (ID_SWITCH.equals(id)) {
            mPresenter.setOpen(open);
        }
    }

    @Override
    public void updateServiceState(FaceServiceStatueBean state) {
        // Any status other than STATUS_ACTIVATED counts as inactive and brings back the buy
        // button.
        mActivated = FaceDetectPresenter.STATUS_ACTIVATED.equals(state.getServedStatus());
        mService = getString(mActivated ? R.string.ipc_ai_fr_service_on : R.string.ipc_ai_fr_service_inactive);
        show();
    }

    @Override
    public void updateFaceList(List<FaceDetectItem> faces) {
        // The given list is kept by reference; onChecked later changes its items' select flags.
        mFaces = faces;
        show();
    }

    @Override
    public void showAddFaceListDialog(int count) {
        mToConfirm = count;
        show();
    }

    @Override
    public void finishTransform() {
        // A finished transform only asks the presenter for a fresh face list.
        mPresenter.updateFaceList();
    }

    @Override
    public void finishMerge(List<FaceDetectItem> faces) {
        // The merge result replaces the list the same way as a fresh load, dropping the old items
        // and their picks.
        updateFaceList(faces);
    }

    @Override
    public void deleteFace(List<FaceDetectItem> faces) {
        // A delete result also replaces the whole list and its picks.
        updateFaceList(faces);
    }
}
