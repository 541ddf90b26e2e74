/*
 * Drives the scene-execution view for one scene. The constructor builds a SceneExecuteModel around
 * the scene and this presenter's handler. It then arms either the first delayed-task tick or one
 * overall timeout. handleMessage is the hub: status-change and loading messages re-render the task
 * list, and timeouts ask the model whether anything changed. Each delay tick pops the next delayed
 * task and re-arms itself with the next delay. The delay-time and delay-task lists come from the
 * model and are consumed from the front in step. onDestroy drops pending timeout and delay
 * messages before tearing down the model.
 */
package com.tuya.smart.scene.main.presenter;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.scene.base.bean.SceneTaskWrapper;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.main.model.ISceneExecuteModel;
import com.tuya.smart.scene.main.model.SceneExecuteModel;
import com.tuya.smart.scene.main.view.ISceneExecuteView;
import com.tuya.smart.utils.DensityUtil;

import java.util.List;

public class SceneExecutePresenter extends BasePresenter {

    public static final int MSG_TIME_OUT = 910;
    public static final int MSG_SECNE_LOADING = 911;
    public static final int MSG_SCENE_DELAY= 912;
    public static final int MSG_TIME_OUT_DEVICE_TASK= 913;

    /**
     * Ten seconds in milliseconds, used both for the whole-scene timeout and for each device
     * task's timeout.
     */
    private static final long TIME_OUT = 10 * 1000;

    private ISceneExecuteModel mModel;
    private ISceneExecuteView mView;
    private Context mContext;
    private List<Integer> mDelayTimes;
    private List<SceneTaskWrapper> mDelayDatas;

    public SceneExecutePresenter(Context context, ISceneExecuteView view, SmartSceneBean smartSceneBean) {
        mView = view;
        mContext = context;
        mModel = new SceneExecuteModel(context, mHandler, smartSceneBean);
        mModel.getSceneTaskExecuteList();
        mDelayTimes = mModel.getDelayTimes();
        mDelayDatas = mModel.getDelayDatas();
        // Delays are in seconds and scaled to milliseconds. The scheduled entry is removed so the
        // next tick finds its delay at index 0: delays [3, 5] post a tick at 3000 ms and leave
        // [5]. MSG_TIME_OUT is only armed here when there are no delays.
        if (mDelayTimes != null && !mDelayTimes.isEmpty()) {
            mHandler.sendEmptyMessageDelayed(SceneExecutePresenter.MSG_SCENE_DELAY, mDelayTimes.get(0) * 1000);
            mDelayTimes.remove(0);
        } else {
            mHandler.sendEmptyMessageDelayed(SceneExecutePresenter.MSG_TIME_OUT, TIME_OUT);
        }
    }

    public void updateView() {
        List<SceneTaskWrapper> sceneTaskExecuteList = mModel.getSceneTaskExecuteList();
        int size = sceneTaskExecuteList.size();
        // at most 4 rows are shown, otherwise one extra row is reserved
        if (size < 4) {
            size = size + 1;
        } else {
            size = 4;
        }

        // Each row is 56 dp and the maximum adds 80 dp. For example, 2 tasks give 3 rows, so 168
        // dp of content and 248 dp maximum, both converted to pixels for the view.
        int height = size * 56;
        int maxHeight = height + 80;
        maxHeight = DensityUtil.dip2px(mContext, maxHeight);
        height = DensityUtil.dip2px(mContext, height);
        mView.resetContentLayoutHeight(maxHeight, height);

        mView.updateSceneName(mModel.getSceneName());

        mView.updateSceneTaskList(sceneTaskExecuteList);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case SceneExecuteModel.MSG_ITEM_STATUS_CHANGE:
                mView.updateSceneTaskList(mModel.getSceneTaskExecuteList());
                break;
            case MSG_TIME_OUT:
                // The list is redrawn only when the model reports that the timeout changed some
                // task.
                if (mModel.resetTimeOut()) {
                    mView.updateSceneTaskList(mModel.getSceneTaskExecuteList());
                }
                break;
            case MSG_SECNE_LOADING:
                mView.updateSceneTaskList(mModel.getSceneTaskExecuteList());
                break;
            case MSG_SCENE_DELAY:
                // Takes the delayed task whose wait just ended and tells the model it is finished.
                // The task list and the times list are popped separately, so they must stay
                // aligned by position.
                if (mDelayDatas != null && !mDelayDatas.isEmpty()) {
                    SceneTaskWrapper executeTaskBean = mDelayDatas.remove(0);
                    mModel.delayFinish(executeTaskBean);
                    // Tasks run by the "dpIssue" executor get their own 10 s timeout message
                    // carrying the entity id. When it fires, resetTaskTimeOut is asked about that
                    // id.
                    if(TextUtils.equals(executeTaskBean.getActionExecutor(),"dpIssue")) {
                        Message delayMsg = mHandler.obtainMessage();
                        delayMsg.what = MSG_TIME_OUT_DEVICE_TASK;
                        delayMsg.obj = executeTaskBean.getEntityId();
                        mHandler.sendMessageDelayed(delayMsg,TIME_OUT);
                        mView.updateSceneTaskList(mModel.getSceneTaskExecuteList());
                    }else{
                        mView.updateSceneTaskList(mModel.getSceneTaskExecuteList());
                    }
                }

                // Re-arms the chain with the next delay. The chain stops once the times list is
                // empty.
                if (mDelayTimes != null && !mDelayTimes.isEmpty()) {
                    mHandler.sendEmptyMessageDelayed(SceneExecutePresenter.MSG_SCENE_DELAY, mDelayTimes.get(0) * 1000);
                    mDelayTimes.remove(0);
                }
                break;
            case MSG_TIME_OUT_DEVICE_TASK:
                String devId = (String) msg.obj;
                if (mModel.resetTaskTimeOut(devId)) {
                    mView.updateSceneTaskList(mModel.getSceneTaskExecuteList());
                }
                break;
        }

        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        // Pending timeout and delay ticks are removed so they cannot reach the view after the
        // model is destroyed.
        mHandler.removeMessages(MSG_TIME_OUT);
        mHandler.removeMessages(MSG_SCENE_DELAY);
        ((BaseModel) mModel).onDestroy();
        super.onDestroy();
    }
}
