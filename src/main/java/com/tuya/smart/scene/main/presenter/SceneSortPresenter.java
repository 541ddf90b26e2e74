/*
 * Handles reordering and deleting scenes. sortScene and deleteScene forward to a SceneSortModel
 * built around this presenter's handler, and outcomes come back as the WHAT_* codes in
 * handleMessage. A successful sort closes the screen, and either success posts a UI update request
 * through EventSender. getSceneList reads the shared SceneDataModelManager cache directly instead
 * of going through the model.
 */
package com.tuya.smart.scene.main.presenter;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.base.manager.SceneDataModelManager;
import com.tuya.smart.scene.main.model.ISceneSortModel;
import com.tuya.smart.scene.main.model.SceneSortModel;
import com.tuya.smart.scene.main.view.ISceneSortView;
import com.tuyasmart.stencil.event.EventSender;

import java.util.List;

public class SceneSortPresenter extends BasePresenter {

    /**
     * Outcome codes dispatched in handleMessage. Only the delete failure carries a payload.
     */
    public static final int WHAT_SORT_SUC = 1500;
    public static final int WHAT_SORT_FAIL = 1501;
    public static final int WHAT_DELETE_SUC = 1502;
    public static final int WHAT_DELETE_FAIL = 1503;

    private ISceneSortView mView;
    private ISceneSortModel mModel;

    public SceneSortPresenter(Context context, ISceneSortView view) {
        mModel = new SceneSortModel(context, mHandler);
        mView = view;
    }

    public void sortScene(List<SmartSceneBean> beans) {
        mModel.sortScene(beans);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case WHAT_SORT_SUC:
                mView.finishActivity();
                EventSender.sendUIUpdateRequest();
                break;

            case WHAT_SORT_FAIL:
                mView.showToast(R.string.ty_sort_fail);
                break;

            case WHAT_DELETE_SUC:
                mView.showToast(R.string.ty_del_scene_succ);
                mView.removeSuc();
                EventSender.sendUIUpdateRequest();
                break;

            case WHAT_DELETE_FAIL:
                // A failed delete carries a Result whose error text is shown unchanged.
                Result result = (Result) msg.obj;
                mView.showToast(result.error);
                break;
        }
        return super.handleMessage(msg);
    }

    public void deleteScene(SmartSceneBean scene) {
        mModel.deleteScene(scene);
    }

    public void getSceneList(int position) {
        // Position 1 selects manual scenes. Any other value, including 0, selects smart scenes.
        if (position == 1) {
            List<SmartSceneBean> sceneBeans = SceneDataModelManager.getInstance().getManualSceneBeans();
            mView.updateData(sceneBeans);
        } else {
            List<SmartSceneBean> sceneBeans = SceneDataModelManager.getInstance().getSmartSceneBeans();
            mView.updateData(sceneBeans);
        }
    }
}
