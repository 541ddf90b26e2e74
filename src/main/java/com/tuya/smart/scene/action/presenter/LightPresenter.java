/*
 * Lets the user set a scene action for a light or light group: brightness, two kinds of color, and
 * color temperature. The constructor reads the launching intent. If the intent carries a function
 * list, a new action is being created and the view is drawn at once. Otherwise an existing task is
 * parsed from JSON and the list is requested from the model, whose reply reaches handleMessage
 * before drawing. save() reads the picks back from the view into a SceneTask, creates or updates
 * it, and closes the screen.
 */
package com.tuya.smart.scene.action.presenter;

import android.app.Activity;
import android.graphics.Color;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.action.model.IOperateListModel;
import com.tuya.smart.scene.action.model.OperateListModel;
import com.tuya.smart.scene.action.view.ILIghtView;
import com.tuya.smart.scene.base.bean.FunctionListBeanWrapper;
import com.tuya.smart.scene.base.event.SceneEventSender;
import com.tuya.smart.scene.base.manager.SceneDataModelManager;
import com.tuya.smart.scene.base.utils.ColorTemperatureUtils;
import com.tuya.smart.scene.base.utils.PercentUtils;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LightPresenter extends BasePresenter {

    /**
     * Key under which the picked color's ARGB hex string is stored in the task's extra properties.
     */
    public static final String RGBA = "rgba";
    private ILIghtView mView;
    private Activity mActivity;
    protected IOperateListModel mModel;
    /**
     * Function list that drives both drawing and saving; replaced by the intent extra or by the
     * model's result.
     */
    private List<FunctionListBeanWrapper> mData = new ArrayList<>();
    protected String mSceneId;
    /**
     * Choose key of each wrapper, collected only when the list arrives through the intent.
     */
    protected List<Object> mInitChooseKey = new ArrayList<>();
    private SceneTask mSceneTask;
    protected String mDevId;
    /**
     * Zero when the intent lacks it; a positive value sends both the request and the save down the
     * group path.
     */
    protected long mGoupId;
    /**
     * True when the intent has no function list, meaning an existing task is being edited.
     */
    protected boolean isEdit = false;
    protected int mTempId;

    public LightPresenter(Activity activity, ILIghtView view) {
        mActivity = activity;
        mView = view;
        // The model posts its results to mHandler, so they come back through handleMessage.
        mModel = new OperateListModel(activity, mHandler);
        mData = (List<FunctionListBeanWrapper>) activity.getIntent().getSerializableExtra("extra_operate_data");
        mSceneId = activity.getIntent().getStringExtra("extra_scene_id");
        mDevId = activity.getIntent().getStringExtra("devId");
        mGoupId = activity.getIntent().getLongExtra("extra_task_goup_id",0);
        if (null == mData) {
            isEdit = true;
            String sceneTaskString = activity.getIntent().getStringExtra("extra_task_data");
            mTempId = activity.getIntent().getIntExtra("extra_task_temp_id", 0);
            // Circular reference detection is turned off for this parse.
            mSceneTask = JSONObject.parseObject(
                    sceneTaskString, SceneTask.class,
                    Feature.DisableCircularReferenceDetect);
            // The group path is also taken when there is no device id, so group id 0 with an empty
            // device id requests group "0".
            if(mGoupId>0||TextUtils.isEmpty(mDevId)){
                mModel.requestActionListWithChooseDataByGroup(String.valueOf(mGoupId),mSceneTask);
            }else {
                mModel.requestActionListWithChooseData(mDevId, mSceneTask);
            }
        } else {
            isEdit = false;
            for(FunctionListBeanWrapper functionListBeanWrapper:mData){
                mInitChooseKey.add(functionListBeanWrapper.getChooseKey());
            }
            // Drawing can happen at once here because the list is already present.
            initView();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // In edit mode this is the only place the list is filled and the view drawn.
            case OperateListPresenter.MSG_GET_FUNCTION_LIST_SUCC:
                Result result = (Result) msg.obj;
                mData = (List<FunctionListBeanWrapper>) result.getObj();
                initView();
                break;
            case OperateListPresenter.MSG_GET_FUNCTION_LIST_FAIL:
                Result resultErr = (Result) msg.obj;
                // Only a toast; in edit mode mData stays null, so save() returns without doing
                // anything.
                ToastUtil.shortToast(mActivity, resultErr.error);
        }
        return super.handleMessage(msg);
    }

    private void initView() {

        // The title comes from the first wrapper, so the list must not be empty.
        mView.setTitleString(mData.get(0).getName());
        // These defaults become color1's value ranges; a bright entry changes them only if it
        // comes earlier in the list.
        int max = 255;
        int min = 27;

        // A missing value schema on brightness or temperature stops the whole pass
        A:
        for (FunctionListBeanWrapper wrapper : mData) {
            // Non-editable entries get no control.
            if (!wrapper.getEditable()) {
                continue;
            }
            String type = wrapper.getValueType();

            if (type.equals("bright")) {
                if(wrapper.getValueSceheamData() != null) {
                    int s_max = wrapper.getValueSceheamData().getMax();
                    int s_min = wrapper.getValueSceheamData().getMin();

                    // A schema max of 0 falls back to 255.
                    max = s_max == 0 ? max : s_max;
                    min = 1;
                    // The default 27 is dropped, and the lower limit becomes
                    // PercentUtils.percentToValue(1, s_min, s_max), which also becomes color1's
                    // lower range.
                    min = PercentUtils.percentToValue(min, s_min, s_max);

                    if (isEdit) {
                        // Editing restores the saved value; a new action starts at the lower
                        // limit.
                        mView.showBrightness((int) wrapper.getChooseKey(), max, min);
                    } else {
                        mView.showBrightness(min, max, min);
                    }
                }else {
                    break A;
                }
            } else if (type.equals("color1")) {
                float[] hsv = new float[3];

                if (isEdit) {
                    float[] rgbHSV = ColorTemperatureUtils.rgbHSVToHSV((String) wrapper.getChooseKey());
                    // An unreadable saved color shows an error and keeps hsv at all zeros.
                    if (rgbHSV == null) {
                        ToastUtil.shortToast(mActivity,R.string.scene_data_is_error);
                    } else {
                        hsv = rgbHSV;
                    }
                } else {
                    Color.colorToHSV(Color.RED, hsv);
                }

                // The first range pairs 255 with the brightness max, and the second pairs 0 with
                // the brightness min.
                mView.showColor(hsv, new int[]{255, max}, new int[]{0, min});
            } else if (type.equals("color2")) {
                float[] hsv = new float[3];

                if (isEdit) {
                    hsv = ColorTemperatureUtils.stringToHSV((String) wrapper.getChooseKey());
                } else {
                    Color.colorToHSV(Color.RED, hsv);
                }
                // color2 uses fixed ranges instead of the brightness ones.
                mView.showColor(hsv, new int[]{1000, 1000}, new int[]{0, 0});
            } else if (type.equals("light_temp")) {
                if(wrapper.getValueSceheamData() != null) {
                    int s_max = wrapper.getValueSceheamData().getMax();
                    int s_min = wrapper.getValueSceheamData().getMin();
                    if (isEdit) {
                        mView.showTemp((int) wrapper.getChooseKey(), s_max, s_min);
                    } else {
                        // A new action starts at the schema minimum temperature.
                        mView.showTemp(s_min, s_max, s_min);
                    }
                }else {
                    // Leaves the whole loop, so entries after this one get no controls.
                    break A;
                }
            }
        }

    }

    public void save() {
        // Nothing is saved while the edit-mode list has not arrived or the request failed.
        if (mData == null || mData.isEmpty()) {
            return;
        }

        //装数据
        SceneTask sceneTask = new SceneTask();
        if (isEdit) {
            // Reusing the id makes the update replace the existing task.
            sceneTask.setId(mSceneTask.getId());
        }

        // This is the inverse of the constructor's test, so the save targets the same device or
        // group that was requested.
        if(mGoupId<=0&&!TextUtils.isEmpty(mDevId)) {
            DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId);
            sceneTask.setActionExecutor("dpIssue");
            sceneTask.setEntityId(mDevId);
            sceneTask.setEntityName(device.getName());
        }else{
            GroupBean group = TuyaHomeSdk.getDataInstance().getGroupBean(mGoupId);
            sceneTask.setActionExecutor("deviceGroupDpIssue");
            sceneTask.setEntityId(String.valueOf(mGoupId));
            sceneTask.setEntityName(group.getName());
        }
        Map<String, Object> extraProperty = new HashMap<>();
        // Always written from the view's point color, whatever function types the list holds.
        extraProperty.put(RGBA, ColorTemperatureUtils.hsvToHexArgb(mView.getPointHSV()));


        Map<String, Object> executorProperty = new HashMap<>();
        // A later color or bright entry overwrites functionCode. For example, bright followed by
        // color1 ends as "color_light".
        for (FunctionListBeanWrapper wrapper : mData) {
            if (wrapper.getValueType().equals("color1")) {
                extraProperty.put("functionCode", "color_light");
                executorProperty.put(String.valueOf(wrapper.getDpId()),
                        ColorTemperatureUtils.hsvToRGBHSV(mView.getPointHSV(), mView.getValueHSV()));
            } else if (wrapper.getValueType().equals("color2")) {
                extraProperty.put("functionCode", "color_light");
                executorProperty.put(String.valueOf(wrapper.getDpId()), ColorTemperatureUtils.hsvToString(mView.getValueHSV()));
            } else if (wrapper.getValueType().equals("bright")) {
                extraProperty.put("functionCode", "white_light");
                executorProperty.put(String.valueOf(wrapper.getDpId()), mView.getBrightness());
            } else if (wrapper.getValueType().equals("light_temp")) {
                // Temperature never sets functionCode.
                executorProperty.put(String.valueOf(wrapper.getDpId()), mView.getTemp());
            } else {
                // Unrecognized types are sent with their default value, and only when they are not
                // editable.
                if (!wrapper.getEditable()) {
                    executorProperty.put(String.valueOf(wrapper.getDpId()), wrapper.getDefaultValue());
                }
            }
        }

        sceneTask.setExecutorProperty(executorProperty);
        sceneTask.setExtraProperty(extraProperty);
        if(isEdit) {
            SceneDataModelManager.getInstance().sceneTaskUpdate(mSceneId, sceneTask, mTempId);
        }else {
            SceneDataModelManager.getInstance().sceneTaskCreate( mSceneId,  sceneTask);
        }

        // The scene editor is told to refresh, the previous screen is closed, and then this one
        // finishes.
        SceneEventSender.updateSceneTask(-1);
        SceneEventSender.closeBeforeActivity();
        mActivity.finish();
    }
}
