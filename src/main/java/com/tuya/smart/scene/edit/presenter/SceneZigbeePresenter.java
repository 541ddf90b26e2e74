/*
 * Shows which Zigbee scene tasks succeeded and which failed. updateView reads a map with
 * "sucTasks" and "failTasks" lists from the launching intent, sizes the content area to fit the
 * list and shows both lists with the model's error code. retryTask asks the model to retry, and a
 * WHAT_RETRY_FINISH message carrying a Result with a map of the same keys refreshes the lists.
 */
package com.tuya.smart.scene.edit.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.scene.edit.model.SceneZigbeeModel;
import com.tuya.smart.scene.edit.view.ISceneZigbeeView;
import com.tuya.smart.utils.DensityUtil;

import java.util.List;
import java.util.Map;

public class SceneZigbeePresenter extends BasePresenter {

    private Activity mContext;
    private SceneZigbeeModel mModel;
    private ISceneZigbeeView mView;
    public static final int WHAT_RETRY_FINISH = 2001;
    /**
     * Total height bounds; at or below MINHEIGHT the layout keeps its own size, above MAXHEIGHT it
     * is capped.
     */
    private static final int MINHEIGHT = 215;
    private static final int MAXHEIGHT = 550;

    public SceneZigbeePresenter(Context context, ISceneZigbeeView v) {
        // The context must be an Activity, since updateView reads its intent; any other context
        // fails this cast.
        mContext = (Activity) context;
        mModel = new SceneZigbeeModel(context);
        mView = v;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case WHAT_RETRY_FINISH: {
                Result result = (Result) msg.obj;
                Map<String, List<SceneTask>> map = (Map<String, List<SceneTask>>) result.getObj();
                List<SceneTask> sucTasks = map.get("sucTasks");
                List<SceneTask> failTasks = map.get("failTasks");
                mView.updateSceneTaskList(sucTasks, failTasks, mModel.getErrorCode());
                break;
            }
            default:
                break;
        }
        // The base class still sees every message, handled here or not.
        return super.handleMessage(msg);
    }

    public void updateView() {
        Map<String, List<SceneTask>> zigbeeTaskMap = (Map<String, List<SceneTask>>) mContext.getIntent().getSerializableExtra("zigbeeTask");
        List<SceneTask> data = mModel.getData(zigbeeTaskMap);
        // Sizing example: 3 tasks give list 120 and total 239, which lies between the bounds, so
        // both heights are used as they are. 12 tasks give 480 and 599, so the scroll height drops
        // by 49 to 431 and the outer height becomes 550.
        int listHeight = data.size() * 40;
        int totalHeight = 119 + listHeight;
        if (totalHeight > MINHEIGHT) {
            int rlHeight = totalHeight;
            int svHeight = listHeight;
            if (totalHeight > MAXHEIGHT) {
                svHeight = listHeight - (totalHeight - MAXHEIGHT);
                rlHeight = MAXHEIGHT;
            }
            mView.resetContentLayoutHeight(DensityUtil.dip2px(mContext, rlHeight), DensityUtil.dip2px(mContext, svHeight));
        }

        List<SceneTask> sucTasks = zigbeeTaskMap.get("sucTasks");
        List<SceneTask> failTasks = zigbeeTaskMap.get("failTasks");
        mView.updateSceneTaskList(sucTasks, failTasks, mModel.getErrorCode());

        // The retry button is hidden when no task failed.
        if (failTasks.isEmpty())
            mView.hideFailButton();
    }

    public void retryTask() {
        mModel.retryTask();
    }

    public List<SceneTask> getSucTasks(){
        return mModel.getSucTasks();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
