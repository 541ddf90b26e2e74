/*
 * Lists faces as check boxes and sends the checked ones to the presenter on save. Faces and boxes
 * are held in two parallel lists that updateDataList rebuilds together, so the save loop can map
 * each checked box back to its face by index. Whether a box starts checked comes from matching the
 * face's id against the scene's conditions. The page listens on the event bus for its whole life
 * and closes on a page-close event.
 */
package com.tuya.smart.scene.condition.activity;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.base.bean.FacePersonGroupBean;
import com.tuya.smart.scene.base.event.ScenePageCloseEvent;
import com.tuya.smart.scene.base.event.model.ScenePageCloseModel;
import com.tuya.smart.scene.condition.presenter.FaceDetectPresenter;
import com.tuya.smart.scene.condition.view.IFaceDetectView;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuyasmart.stencil.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The faces, face groups or strangers that a camera ("devId") seeing them triggers the scene
 * with; a face already in the scene's conditions ("extra_condtions_data") starts chosen
 * (FaceDetectPresenter).
 */
public class FaceDetectActivity extends BaseActivity implements IFaceDetectView, ScenePageCloseEvent {

    private FaceDetectPresenter mPresenter;
    private LinearLayout mList;
    private final List<FacePersonGroupBean> mFaces = new ArrayList<>();
    private final List<CheckBox> mChecks = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scene_activity_face_detect);
        mList = findViewById(R.id.ll_face_list);
        TuyaSdk.getEventBus().register(this);
        mPresenter = new FaceDetectPresenter(this, this);
        // Checked boxes are collected in list order. If no list has loaded yet, the presenter gets
        // an empty list.
        findViewById(R.id.tv_face_save).setOnClickListener(v -> {
            List<FacePersonGroupBean> chosen = new ArrayList<>();
            for (int i = 0; i < mChecks.size(); i++) {
                if (mChecks.get(i).isChecked()) {
                    chosen.add(mFaces.get(i));
                }
            }
            mPresenter.saveSelectedFace(chosen);
        });
        mPresenter.getFaceList();
    }

    @Override
    public void updateDataList(ArrayList<FacePersonGroupBean> faces) {
        // With no conditions to match, every box starts unchecked.
        updateDataList(faces, new ArrayList<SceneCondition>());
    }

    @Override
    public void updateDataList(ArrayList<FacePersonGroupBean> faces, List<SceneCondition> chosen) {
        mFaces.clear();
        mChecks.clear();
        mList.removeAllViews();
        // Null faces leave the list emptied, as if none were found.
        if (faces == null) {
            return;
        }
        for (FacePersonGroupBean face : faces) {
            CheckBox check = new CheckBox(this);
            check.setText(face.getName());
            check.setChecked(isChosen(face, chosen));
            mFaces.add(face);
            mChecks.add(check);
            mList.addView(check);
        }
    }

    /**
     * Returns true when the text of any condition's expression contains the face's id as text.
     * Conditions without an expression never match, and an empty list gives false.
     */
    private static boolean isChosen(FacePersonGroupBean face, List<SceneCondition> chosen) {
        for (SceneCondition condition : chosen) {
            if (condition.getExpr() != null && String.valueOf(condition.getExpr()).contains(String.valueOf(face.getId()))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onEvent(ScenePageCloseModel model) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Unregistered first so no close event arrives once the presenter is released.
        TuyaSdk.getEventBus().unregister(this);
        mPresenter.onDestroy();
        super.onDestroy();
    }
}
