/*
 * Edits a lock-recognition condition for one device, writing the chosen scene members into an
 * "inRange" expression on a SceneCondition stored in the scene being edited. The constructor reads
 * the device and scene ids from the intent. When condition JSON is passed, it parses that JSON and
 * its index, so an existing condition is edited in place. getMembers asks the model, whose result
 * reaches the view through handleMessage, and getChooseMembers recovers the member ids already in
 * the condition. saveMembers deletes or updates the condition and then closes the page through
 * scene events.
 */
package com.tuya.smart.scene.condition.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.MemberBean;
import com.tuya.smart.home.sdk.bean.scene.ConditionExtraInfoBean;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.base.event.SceneEventSender;
import com.tuya.smart.scene.base.manager.SceneDataModelManager;
import com.tuya.smart.scene.condition.model.DoorRecoginitionModel;
import com.tuya.smart.scene.condition.view.IDoorRecoginitionView;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class DoorRecoginitionPresenter extends BasePresenter {
    public static final int WHAT_MEMBERS_SUC = 5;
    public static final int WHAT_MEMBERS_FAIL = 6;
    private final DoorRecoginitionModel mModel;
    private IDoorRecoginitionView mView;
    private Activity mContext;
    private final String mDevId;
    private String mSceneId;
    /**
     * Position of the edited condition in the scene; it stays -1, and mCondition stays null, when
     * no condition JSON was passed, meaning a new condition.
     */
    private int mIndex = -1;
    private SceneCondition mCondition;

    public DoorRecoginitionPresenter(Context context, IDoorRecoginitionView view) {
        mContext = (Activity) context;
        mView = view;
        mModel = new DoorRecoginitionModel(context, mHandler);
        mDevId = mContext.getIntent().getStringExtra("devId");
        mSceneId = mContext.getIntent().getStringExtra("extra_scene_id");
        String conditionJson = mContext.getIntent().getStringExtra("extra_condtion_data");
        if (!TextUtils.isEmpty(conditionJson)) {
            mIndex = mContext.getIntent().getIntExtra("extra_condition_temp_id", -1);
            mCondition = JSONObject.parseObject(conditionJson, SceneCondition.class, Feature.DisableCircularReferenceDetect);
        }
    }

    public void getMembers() {
        mModel.getMembers();
    }

    /**
     * Reads the third element of the first expression, the comma-joined member id string that
     * saveMembers writes, e.g. "12,34" gives [12, 34]. Returns an empty list for a new condition
     * or for an expression not of size 3; each part must parse as a long.
     */
    public List<Long> getChooseMembers() {
        List<Long> members = new ArrayList<>();
        if (null != mCondition) {
            List<Object> exprs = mCondition.getExpr();
            if (null != exprs && !exprs.isEmpty()) {
                List<String> expr = (List<String>) exprs.get(0);
                if (null != expr && expr.size() == 3) {
                    String[] item = expr.get(2).split(",");
                    if (null != item && item.length > 0) {
                        for (String s : item) {
                            members.add(Long.valueOf(s));
                        }
                    }
                }
            }
        }
        return members;
    }


    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case WHAT_MEMBERS_SUC:
                Result result = (Result) msg.obj;
                mView.updateData((List<MemberBean>) result.obj);
                break;
            case WHAT_MEMBERS_FAIL:
                result = (Result) msg.obj;
                ToastUtil.shortToast(mContext, result.error);
                break;
        }

        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mModel.onDestroy();
    }

    /**
     * Saves the chosen members into the scene condition; an empty or null list removes the
     * condition at mIndex instead. Both paths broadcast a condition update with -1 and close the
     * previous activity.
     */
    public void saveMembers(List<MemberBean> members) {
        String entitySubId = mContext.getIntent().getStringExtra("entitySubId");
        if (null == members || members.size() == 0) {
            SceneDataModelManager.getInstance().sceneCondtionDelete(mSceneId, mIndex);
            SceneEventSender.updateSceneCondition(-1);
            SceneEventSender.closeBeforeActivity();
            return;
        }

        // New condition: entity sub ids come from the intent's "entitySubId" extra, the entity
        // type is 11, the entity id is the device id, and the display text joins a fixed label
        // with the device name, which requires the device to be found.
        if (null == mCondition) {
            mCondition = new SceneCondition();
            mCondition.setEntitySubIds(entitySubId);
            String chooseKey;
            String choosedRangeName;
            StringBuilder chooseKeyBuilder = new StringBuilder();
            StringBuilder chooseRangeBuilder = new StringBuilder();
            for (MemberBean item : members) {
                // Each id and nickname is followed by a comma, and the substring below cuts the
                // trailing one, e.g. ids 12 and 34 with names A and B give "12,34" and "A,B".
                // Members is non-empty here, so the builders are never empty.
                chooseKeyBuilder.append(item.getMemberId() + ",");
                chooseRangeBuilder.append(item.getNickName() + ",");
            }
            DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId);
            List<Object> expr = new ArrayList<>();
            ConditionExtraInfoBean extraInfoBean = new ConditionExtraInfoBean();
            List<Object> item0 = new ArrayList<>();
            List<Object> item1 = new ArrayList<>();
            String property = "lockRecognition";
            // Expression shape: [["$devId", "lockRecognition", "$allData"], "inRange", memberIds];
            // getChooseMembers relies on memberIds being the third element.
            item0.add("$devId");
            item0.add(property);
            item0.add("$allData");
            item1.add(item0);
            item1.add("inRange");
            chooseKey = chooseKeyBuilder.substring(0, chooseKeyBuilder.length() - 1);
            item1.add(chooseKey);
            expr.add(item1);
            choosedRangeName = chooseRangeBuilder.substring(0, chooseRangeBuilder.length() - 1);
            extraInfoBean.setMembers(choosedRangeName);
            mCondition.setExtraInfo(extraInfoBean);
            mCondition.setExpr(expr);
            mCondition.setEntityType(11);
            mCondition.setEntityName(choosedRangeName);
            mCondition.setEntityId(mDevId);
            mCondition.setExprDisplay(mContext.getString(R.string.ty_scene_member_back_home) + ":" + deviceBean.getName());
        } else {
            String chooseKey;
            String choosedRangeName;
            StringBuilder chooseKeyBuilder = new StringBuilder();
            StringBuilder chooseRangeBuilder = new StringBuilder();
            for (MemberBean item : members) {
                chooseKeyBuilder.append(item.getMemberId() + ",");
                chooseRangeBuilder.append(item.getNickName() + ",");
            }
            List<Object> expr = new ArrayList<>();
            ConditionExtraInfoBean extraInfoBean = new ConditionExtraInfoBean();
            List<Object> item0 = new ArrayList<>();
            List<Object> item1 = new ArrayList<>();
            String property = "lockRecognition";
            item0.add("$devId");
            item0.add(property);
            item0.add("$allData");
            item1.add(item0);
            item1.add("inRange");
            chooseKey = chooseKeyBuilder.substring(0, chooseKeyBuilder.length() - 1);
            item1.add(chooseKey);
            expr.add(item1);
            choosedRangeName = chooseRangeBuilder.substring(0, chooseRangeBuilder.length() - 1);
            extraInfoBean.setMembers(choosedRangeName);
            mCondition.setExtraInfo(extraInfoBean);

            mCondition.setExpr(expr);
            mCondition.setEntityName(choosedRangeName);
        }

        // mIndex tells the manager which condition to replace; for a new condition it is -1.
        SceneDataModelManager.getInstance().sceneConditionUpdate(mSceneId, mCondition, mIndex);
        SceneEventSender.updateSceneCondition(-1);
        SceneEventSender.closeBeforeActivity();
    }
}
