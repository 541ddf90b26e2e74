/*
 * Shows one known face's records as a list of day catalogs. The face's id, name and avatar arrive
 * as extras written by faceIntent and are wrapped in a confirmed FaceDetectItem for the presenter.
 * The presenter loads the records and answers through initList or updateList. Menu entries are
 * matched by id: one toggles an edit mode, where the adapter allows selection and a delete bar
 * removes the picked records. The other two open a rename dialog or confirm deletion of the whole
 * face.
 */
package com.tuya.smart.ipc.recognition.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.camera.utils.ActivityUtils;
import com.tuya.smart.ipc.camera.ui.R;
import com.tuya.smart.ipc.recognition.adapter.FaceDetailAdapter;
import com.tuya.smart.ipc.recognition.adapter.FaceDetailChildAdapter;
import com.tuya.smart.ipc.recognition.adapter.item.FaceDetectItem;
import com.tuya.smart.ipc.recognition.bean.FaceDetailCatalogBean;
import com.tuya.smart.ipc.recognition.bean.FaceRecordAllBean;
import com.tuya.smart.ipc.recognition.presenter.FaceDetailPresenter;
import com.tuya.smart.ipc.recognition.utils.WidgetUtil;
import com.tuya.smart.ipc.recognition.view.IFaceDetailView;
import com.tuya.smart.ipc.recognition.widget.ShowTipsDialog;
import com.tuyasmart.stencil.base.activity.BaseActivity;
import com.tuyasmart.stencil.bean.PanelMenuBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The records of a known face (opened from the face recognition screen), by day, newest first; a
 * record opens its pictures. The menu (WidgetUtil's) edits the list (pick records, then delete
 * them), renames the face or deletes it.
 */
public class FaceDetailActivity extends BaseActivity implements IFaceDetailView, FaceDetailChildAdapter.OnClickListener {

    public static final String EXTRA_FACE_ID = "face_id";
    public static final String EXTRA_FACE_NAME = "face_name";
    public static final String EXTRA_FACE_AVATAR = "face_avatar";
    /** Menu ids: the positions of WidgetUtil.getCameraFaceRecognitionMenu. */
    static final int MENU_EDIT = 0;
    static final int MENU_RENAME = 1;
    static final int MENU_DELETE = 2;

    FaceDetailPresenter mPresenter;
    FaceDetailAdapter mAdapter;
    /**
     * True while the adapter is in edit status and the delete bar is visible; setEditing keeps
     * these in step.
     */
    private boolean mEditing;

    public static Intent faceIntent(Context context, String devId, FaceDetectItem face) {
        Intent intent = new Intent(context, FaceDetailActivity.class);
        // The camera id is stored under a literal key, which onCreate reads back when it builds
        // the presenter.
        intent.putExtra("extra_camera_uuid", devId);
        intent.putExtra(EXTRA_FACE_ID, face.getId());
        intent.putExtra(EXTRA_FACE_NAME, face.getName());
        intent.putExtra(EXTRA_FACE_AVATAR, face.getAver());
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtils.attachActivity(this);
        setContentView(R.layout.camera_activity_face_detail);
        initToolbar();
        setDisplayHomeAsUpEnabled();
        // The face is rebuilt from the extras with its status set to confirmed.
        FaceDetectItem face = new FaceDetectItem(getIntent().getStringExtra(EXTRA_FACE_NAME), getIntent().getStringExtra(EXTRA_FACE_AVATAR),
                FaceDetectItem.STATUS.CONFIRMED, getIntent().getStringExtra(EXTRA_FACE_ID), 0, null);
        mPresenter = new FaceDetailPresenter(this, this, getIntent().getStringExtra("extra_camera_uuid"), face);
        updateName(face.getName());
        // Starts with an empty adapter so the list can be drawn before the presenter's first
        // answer; initList later replaces it.
        mAdapter = new FaceDetailAdapter(this, new ArrayList<FaceDetailCatalogBean>(), this);
        RecyclerView list = findViewById(R.id.rv_face_detail);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(mAdapter);
        findViewById(R.id.tv_face_detail_menu).setOnClickListener(v -> showMenu());
        // After confirmation, the selected records are removed from the adapter first. The removed
        // records then go to the presenter, and editing ends, which also hides this bar.
        findViewById(R.id.tv_face_detail_delete).setOnClickListener(v -> new ShowTipsDialog(this, 0, d -> {
            List<FaceRecordAllBean> deleted = mAdapter.deleteSelected();
            mPresenter.deleteRecord(deleted);
            setEditing(false);
        }).show());
        mPresenter.getMoreFace();
    }

    @Override
    protected void onDestroy() {
        // The presenter is destroyed before the activity is detached and the base teardown runs.
        mPresenter.onDestroy();
        ActivityUtils.detachActivity(this);
        super.onDestroy();
    }

    private void setEditing(boolean editing) {
        mEditing = editing;
        if (editing) {
            mAdapter.setStatus(FaceDetailChildAdapter.STATUS_EDIT);
        } else {
            // Leaving edit mode goes through cancel rather than a status value.
            mAdapter.cancel();
        }
        findViewById(R.id.tv_face_detail_delete).setVisibility(editing ? android.view.View.VISIBLE : android.view.View.GONE);
    }

    void showMenu() {
        // onMenu compares each entry's id, not its place in the dialog, with the MENU_ constants.
        final ArrayList<PanelMenuBean> menu = WidgetUtil.getCameraFaceRecognitionMenu(0);
        String[] names = new String[menu.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = getString(menu.get(i).getStringId());
        }
        // which is the tapped position. It selects the menu entry whose id is passed on.
        new AlertDialog.Builder(this).setItems(names, (dialog, which) -> onMenu(menu.get(which).getId())).show();
    }

    void onMenu(int id) {
        if (id == MENU_EDIT) {
            setEditing(!mEditing);
        } else if (id == MENU_RENAME) {
            final EditText name = new EditText(this);
            // The field starts with the name the presenter holds, which updateName keeps current.
            name.setText(mPresenter.getName());
            // On confirm, the typed text goes to the presenter along with the face's id. Cancel
            // leaves the name unchanged.
            new AlertDialog.Builder(this).setTitle(R.string.ipc_ai_fr_list_person_more_rename).setView(name)
                    .setPositiveButton(R.string.ipc_confirm_sure, (dialog, which) ->
                            mPresenter.renameFace(name.getText().toString(), mPresenter.getBean().getId()))
                    .setNegativeButton(R.string.cancel, null).show();
        } else if (id == MENU_DELETE) {
            // After the delete request is sent, the screen closes without waiting for the answer.
            // The recognition screen reloads its faces on any return from here.
            new ShowTipsDialog(this, 0, v -> {
                mPresenter.deleteFace(mPresenter.getBean().getId());
                setResult(RESULT_OK);
                finish();
            }).show();
        }
    }

    @Override
    public void initList(List<FaceDetailCatalogBean> catalogs) {
        // Each answer builds a new adapter over the given catalogs instead of updating the old
        // one. Later deleteSelected and setStatus calls act on this new adapter.
        mAdapter = new FaceDetailAdapter(this, catalogs, this);
        ((RecyclerView) findViewById(R.id.rv_face_detail)).setAdapter(mAdapter);
    }

    @Override
    public void updateList(List<FaceDetailCatalogBean> catalogs) {
        // An update is handled exactly like a first load.
        initList(catalogs);
    }

    @Override
    public void updateName(String name) {
        // The presenter keeps the name so the rename dialog can prefill it, and the title shows it
        // too.
        mPresenter.setName(name);
        setTitle(name);
    }

    @Override
    public void onRecordClick(FaceRecordAllBean bean, int position) {
        mPresenter.gotoRecordActivity(this, bean, position);
    }
}
