/*
 * Lets the user pick faces, groups or strangers recognised by one device and turns the picks into
 * scene conditions. The constructor reads the device id, the scene id and any earlier chosen
 * conditions from the launching Activity's intent. getFaceList asks FaceDetectModel for the
 * candidates, and the model, given the inherited mHandler, reports back into handleMessage, which
 * fills the view. A save method then builds SceneCondition objects whose expressions test
 * "$bknow", "$faceId" or "$goupId", hands them to SceneDataModelManager for the scene, and fires
 * two SceneEventSender calls. The device id and scene id read at construction are used by both
 * save paths.
 */
package com.tuya.smart.scene.condition.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Message;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.ConditionExtraInfoBean;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.base.bean.FacePersonGroupBean;
import com.tuya.smart.scene.base.event.SceneEventSender;
import com.tuya.smart.scene.base.manager.SceneDataModelManager;
import com.tuya.smart.scene.condition.model.FaceDetectModel;
import com.tuya.smart.scene.condition.model.IFaceDetectModel;
import com.tuya.smart.scene.condition.view.IFaceDetectView;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

public class FaceDetectPresenter extends BasePresenter {
    private Context mContext;
    private IFaceDetectView mView;
    /**
     * Message codes that handleMessage switches on for the candidate list load.
     */
    public static final int WHAT_FACE_DETECT_LIST_SUC = 0x1111;
    public static final int WHAT_FACE_DETECT_LIST_FAIL = 0x1112;
    private IFaceDetectModel mModel;
    /**
     * Conditions already chosen for this scene, parsed from the intent extra; handleMessage treats
     * null and empty the same way.
     */
    private List<SceneCondition> mConditions;
    private String mDevId;
    /**
     * Field names used inside condition expressions: each gets a "$" prefix as the left operand,
     * and appears bare, comma-joined, in the entity sub-id string.
     */
    public static final String BKNOW = "bknow";
    public static final String FACEID = "faceId";
    public static final String GOUPID = "goupId";

    /**
     * Scene id passed to every SceneDataModelManager call in the save methods.
     */
    protected String mSceneId;

    /**
     * The context must be an Activity, since every intent read casts it, and any other Context
     * throws ClassCastException. The model receives mHandler, so its results arrive in
     * handleMessage.
     */
    public FaceDetectPresenter(Context context, IFaceDetectView view) {
        mContext = context;
        mView = view;
        mModel = new FaceDetectModel(mContext, mHandler);
        mDevId = ((Activity) mContext).getIntent().getStringExtra("devId");
        String data = ((Activity) mContext).getIntent().getStringExtra("extra_condtions_data");
        mSceneId = ((Activity) mContext).getIntent().getStringExtra("extra_scene_id");
        mConditions = JSONObject.parseArray(data, SceneCondition.class);
    }

    /**
     * Returns nothing; the loaded list reaches the view only through handleMessage.
     */
    public void getFaceList() {
        mModel.getFaceList();
    }

    public List<SceneCondition> getChooseConditons() {
        return mConditions;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case WHAT_FACE_DETECT_LIST_SUC:
                // The Result holds the candidate list, cast unchecked to
                // ArrayList<FacePersonGroupBean>. When earlier conditions exist they are passed
                // along too; a null or empty mConditions takes the single-argument overload.
                Result result = (Result) msg.obj;
                if (this.mConditions != null && this.mConditions.size() != 0) {
                    mView.updateDataList((ArrayList<FacePersonGroupBean>) result.getObj(), this.mConditions);
                } else {
                    mView.updateDataList((ArrayList<FacePersonGroupBean>) result.getObj());
                }
                break;
            // A failure message leaves the view without any update.
            case WHAT_FACE_DETECT_LIST_FAIL:
                break;
        }
        // Every message, handled or not, is still passed on to the base class.
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Builds one condition per selected bean, unlike saveSelectedFace, which merges beans of the
     * same type. "STRANGER" gives the single clause ["$bknow","==",false] with sub-ids "bknow".
     * "GROUP" gives bknow == true plus ["$goupId","==",id] with sub-ids "bknow,goupId". Any other
     * type is treated as a face and uses "$faceId". For example, a GROUP bean with id "7" produces
     * [["$bknow","==",true],["$goupId","==","7"]].
     */
    public void saveSeleted(List<FacePersonGroupBean> selectList) {
        List<SceneCondition> conditions = new ArrayList<>();
            for (FacePersonGroupBean bean : selectList) {
                // The device bean is looked up again for each bean. Its name feeds the display
                // text below, so mDevId must resolve to a device.
                DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId);
                List<Object> exprList = new ArrayList<>();
                StringBuilder entitySubStr = new StringBuilder();
                if (bean.getType().equals("STRANGER")) {
                    List<Object> list = new ArrayList<>();
                    list.add("$" + BKNOW);
                    list.add("==");
                    list.add(false);
                    exprList.add(list);
                    entitySubStr.append(BKNOW);
                } else if (bean.getType().equals("GROUP")) {
                    List<Object> list = new ArrayList<>();
                    list.add("$" + BKNOW);
                    list.add("==");
                    list.add(true);

                    List<Object> list1 = new ArrayList<>();
                    list1.add("$" + GOUPID);
                    list1.add("==");
                    list1.add(bean.getId());

                    exprList.add(list);
                    exprList.add(list1);
                    entitySubStr.append(BKNOW).append(",").append(GOUPID);
                } else {
                    List<Object> list = new ArrayList<>();
                    list.add("$" + BKNOW);
                    list.add("==");
                    list.add(true);

                    List<Object> list1 = new ArrayList<>();
                    list1.add("$" + FACEID);
                    list1.add("==");
                    list1.add(bean.getId());
                    exprList.add(list);
                    exprList.add(list1);
                    entitySubStr.append(BKNOW).append(",").append(FACEID);
                }

                // Starts from a device condition built with an empty string and an empty list,
                // then overwrites the expression, entity type 9 and the entity fields. entityId is
                // always the device id, while entityName is the picked bean's name.
                SceneCondition condition = SceneCondition.createDevCondition(deviceBean, "", new ArrayList<Integer>());
                condition.setExpr(exprList);
                condition.setEntityType(9);
                condition.setExprDisplay(deviceBean.getName() + ":" + mContext.getString(R.string.scene_face_detect));
                condition.setEntityName(bean.getName());
                condition.setEntityId(mDevId);
                condition.setEntitySubIds(entitySubStr.toString());
                conditions.add(condition);
            }
            // All conditions are submitted in one call with type 9. An empty selectList still
            // submits an empty list here, then fires the same two events.
            SceneDataModelManager.getInstance().multiConditionUpdate(mSceneId, conditions, 9);
            SceneEventSender.updateSceneCondition(-1);
            SceneEventSender.closeBeforeActivity();
    }

    /**
     * Sorts the selection by type and emits at most three conditions, one per type, so several
     * faces or several groups collapse into one "inRange" clause. The stranger condition ignores
     * ids and takes only the first stranger bean's name. If nothing was selected, the device's
     * conditions are deleted from the scene instead of updated.
     */
    public void saveSelectedFace(List<FacePersonGroupBean> selectList) {
        List<FacePersonGroupBean> facelist = new ArrayList<>();
        List<FacePersonGroupBean> grouplist = new ArrayList<>();
        List<FacePersonGroupBean> strangerlist = new ArrayList<>();
        List<SceneCondition> conditions = new ArrayList<>();
        for (FacePersonGroupBean bean : selectList) {
            if (bean.getType().equals("STRANGER")) {
                strangerlist.add(bean);
            } else if (bean.getType().equals("GROUP")) {
                grouplist.add(bean);
            } else {
                facelist.add(bean);
            }
        }
        // A holder left null marks a type with no selected beans, and that holder is skipped when
        // the list is assembled.
        SceneCondition sconditonStr = null;
        SceneCondition sconditonFace = null;
        SceneCondition sconditonGroup = null;

        if (strangerlist.size() > 0) {
            DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId);
            List<Object> exprList = new ArrayList<>();
            StringBuilder entitySubStr = new StringBuilder();
            List<Object> list = new ArrayList<>();
            list.add("$" + BKNOW);
            list.add("==");
            list.add(false);
            exprList.add(list);
            entitySubStr.append(BKNOW);
            // Created directly instead of through createDevCondition, and the localized stranger
            // label goes into the extra-info members.
            sconditonStr = new SceneCondition();
            ConditionExtraInfoBean extraInfoBean = new ConditionExtraInfoBean();
            extraInfoBean.setMembers(mContext.getString(R.string.scene_stranger));
            sconditonStr.setExtraInfo(extraInfoBean);
            sconditonStr.setExpr(exprList);
            sconditonStr.setEntityType(9);
            sconditonStr.setExprDisplay(deviceBean.getName() + ":" + mContext.getString(R.string.scene_face_detect));
            sconditonStr.setEntityName(strangerlist.get(0).getName());
            sconditonStr.setEntityId(mDevId);
            sconditonStr.setEntitySubIds(entitySubStr.toString());
        }
        if (facelist.size() > 0) {
            sconditonFace = new SceneCondition();
            DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId);
            List<Object> exprList = new ArrayList<>();
            StringBuilder entitySubStr = new StringBuilder();
            StringBuilder entityId = new StringBuilder();
            List<Object> list1 = new ArrayList<>();
            list1.add("$" + BKNOW);
            list1.add("==");
            list1.add(true);

            List<Object> list2 = new ArrayList<>();
            list2.add("$" + FACEID);
            list2.add("inRange");
            StringBuilder names = new StringBuilder();
            // Each id and name is followed by a comma, and the last comma is cut off afterwards.
            // Ids 11 and 12 give "11,12," and then "11,12", so the clause becomes
            // ["$faceId","inRange","11,12"]. facelist is non-empty here, so length - 1 is never
            // negative.
            for (FacePersonGroupBean bean1 : facelist) {
                entityId.append(bean1.getId()).append(",");
                names.append(bean1.getName()).append(",");
            }
            list2.add(entityId.substring(0, entityId.length() - 1));
            exprList.add(list1);
            exprList.add(list2);
            entitySubStr.append(BKNOW).append(",").append(FACEID);
            ConditionExtraInfoBean extraInfoBean = new ConditionExtraInfoBean();
            // The same joined names fill both the extra-info members and entityName.
            extraInfoBean.setMembers(names.substring(0, names.length() - 1));
            sconditonFace.setExtraInfo(extraInfoBean);
            sconditonFace.setExpr(exprList);
            sconditonFace.setEntityType(9);
            sconditonFace.setExprDisplay(deviceBean.getName() + ":" + mContext.getString(R.string.scene_face_detect));
            sconditonFace.setEntityName(names.substring(0, names.length() - 1));
            sconditonFace.setEntityId(mDevId);
            sconditonFace.setEntitySubIds(entitySubStr.toString());
        }
        // Mirrors the face branch, but tests "$goupId" against the joined group ids and uses
        // sub-ids "bknow,goupId".
        if (grouplist.size() > 0) {
            sconditonGroup = new SceneCondition();
            DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId);
            List<Object> exprList = new ArrayList<>();
            StringBuilder entitySubStr = new StringBuilder();
            StringBuilder entityId = new StringBuilder();
            List<Object> list1 = new ArrayList<>();
            list1.add("$" + BKNOW);
            list1.add("==");
            list1.add(true);

            List<Object> list2 = new ArrayList<>();
            list2.add("$" + GOUPID);
            list2.add("inRange");
            StringBuilder names = new StringBuilder();
            for (FacePersonGroupBean bean1 : grouplist) {
                entityId.append(bean1.getId()).append(",");
                names.append(bean1.getName()).append(",");
            }
            list2.add(entityId.substring(0, entityId.length() - 1));
            exprList.add(list1);
            exprList.add(list2);
            entitySubStr.append(BKNOW).append(",").append(GOUPID);
            ConditionExtraInfoBean extraInfoBean = new ConditionExtraInfoBean();
            extraInfoBean.setMembers(names.substring(0, names.length() - 1));
            sconditonGroup.setExtraInfo(extraInfoBean);
            sconditonGroup.setExpr(exprList);
            sconditonGroup.setEntityType(9);
            sconditonGroup.setExprDisplay(deviceBean.getName() + ":" + mContext.getString(R.string.scene_face_detect));
            sconditonGroup.setEntityName(names.substring(0, names.length() - 1));
            sconditonGroup.setEntityId(mDevId);
            sconditonGroup.setEntitySubIds(entitySubStr.toString());
        }
        // Submission order is always face, group, then stranger, whatever order the beans were
        // selected in.
        if (sconditonFace != null) {
            conditions.add(sconditonFace);
        }
        if (sconditonGroup != null) {
            conditions.add(sconditonGroup);
        }
        if (sconditonStr != null) {
            conditions.add(sconditonStr);
        }
        // An empty list removes this device's conditions from the scene. Both branches then fire
        // the same two events.
        if (conditions.isEmpty()) {
            SceneDataModelManager.getInstance().multiConditionDelete(mSceneId,mDevId);
            SceneEventSender.updateSceneCondition(-1);
            SceneEventSender.closeBeforeActivity();
        } else {
            SceneDataModelManager.getInstance().multiConditionUpdate(mSceneId, conditions, 9);
            SceneEventSender.updateSceneCondition(-1);
            SceneEventSender.closeBeforeActivity();
        }
    }
}
