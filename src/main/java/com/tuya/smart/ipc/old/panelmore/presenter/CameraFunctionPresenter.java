/*
 * Presenter for a camera function settings list: clicks and switch toggles are looked up in
 * CameraFuncModel by id and forwarded to the matching func together with the presenter's handler.
 * Result messages arriving on that handler refresh the view, show toasts, open the talk-mode
 * screen or pop up a night-mode action sheet. The model is built with the same handler, so it and
 * its funcs post back into handleMessage. The night-mode sheet needs the context to be an
 * Activity, and onDestroy tears down the model before the base presenter.
 */
package com.tuya.smart.ipc.old.panelmore.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.camera.devicecontrol.mode.NightStatusMode;
import com.tuya.smart.camera.ui.old.R;
import com.tuya.smart.ipc.old.panelmore.activity.TalkModeActivity;
import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.ipc.old.panelmore.model.CameraFuncModel;
import com.tuya.smart.ipc.old.panelmore.model.ICameraFuncModel;
import com.tuya.smart.ipc.old.panelmore.utils.WidgetUtil;
import com.tuya.smart.camera.base.view.IBaseListView;
import com.tuya.smart.utils.ToastUtil;
import com.tuya.smart.utils.WidgetUtils;
import com.tuyasmart.stencil.adapter.ActionSheetAdapter;
import com.tuyasmart.stencil.bean.PanelMenuBean;

import java.util.ArrayList;

public class CameraFunctionPresenter extends BasePresenter {

    private Context mContext;
    private IBaseListView mView;
    /**
     * Created in the constructor and cast to BaseModel in onDestroy, so any implementation used
     * here must extend BaseModel.
     */
    private ICameraFuncModel mModel;

    public CameraFunctionPresenter(Context context, IBaseListView baseListView, String devId){
        super(context);
        mContext = context;
        mView = baseListView;
        // mHandler comes from BasePresenter; handing it to the model is what makes model replies
        // arrive in handleMessage below.
        mModel = new CameraFuncModel(context,mHandler,devId);
    }

    /**
     * Loading is shown before operating and is only hidden when a reply message reaches
     * handleMessage; an unknown id leaves the view untouched.
     */
    public void  onClick(String id){
        ICameraFunc iCameraFunc = mModel.getCameraFuncById(id);
        if (iCameraFunc!= null) {
            mView.showLoading();
            iCameraFunc.onOperate(id, ICameraFunc.OPERATE_TYPE.CLICK,false, mHandler);
        }
    }

    /**
     * Unlike onClick no loading indicator is shown, so no reply message is needed to clear one.
     */
    public void onSwitched(String id, boolean open){
        ICameraFunc iCameraFunc = mModel.getCameraFuncById(id);
        if (iCameraFunc!= null) {
            iCameraFunc.onOperate(id, ICameraFunc.OPERATE_TYPE.SWITCH, open, mHandler);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Handled codes return true; any other code is passed on to the base presenter.
        switch (msg.what) {
            case 109:
                mView.hideLoading();
                // This cast requires the presenter's context to be an Activity.
                chooseNightMode((Activity) mContext);
                break;
            // Consumed with no change to the view.
            case 110:
                break;
            case 112:
                mView.updateSettingList(mModel.getListShowData());
                mView.hideLoading();
                break;
            // Codes 119 and 120 differ only in the toast text; both refresh the list from the
            // model and clear loading.
            case 119:
                ToastUtil.shortToast(mContext, R.string.fail);
                mView.updateSettingList(mModel.getListShowData());
                mView.hideLoading();
                break;
            case 120:
                ToastUtil.shortToast(mContext, R.string.success);
                mView.updateSettingList(mModel.getListShowData());
                mView.hideLoading();
                break;
            case 121:
                // Opens the talk-mode screen for this model's device id.
                mView.gotoActivity(TalkModeActivity.getGotoTalkModeActivityIntent(mModel.getDevId(),mContext));
                mView.hideLoading();
                break;
            default:
                return super.handleMessage(msg);
        }
        return true;
    }

    public void updateSettingList(){
        mView.updateSettingList(mModel.getListShowData());
    }

    /**
     * Choose night mode
     */
    private void chooseNightMode(Activity context) {
        // Menu entries come from WidgetUtil; each entry's id selects the mode in the listener
        // below.
        ArrayList<PanelMenuBean> mNightSettingMenu = WidgetUtil.getCameraSetNightModeMenu();
        LayoutInflater inflaterDl = context.getLayoutInflater();
        LinearLayout layout = (LinearLayout) inflaterDl
                .inflate(R.layout.dialog_action_sheet, null);
        // initMenuPanel view.
        ListView listView = (ListView) layout
                .findViewById(R.id.dialog_action_sheet);
        TextView cancel = (TextView) layout
                .findViewById(R.id.dialog_action_sheet_cancel);
        final ActionSheetAdapter mAdapter = new ActionSheetAdapter(mNightSettingMenu, context);
        listView.setAdapter(mAdapter);
        final Dialog dlg = WidgetUtils.createBottomDialog(mContext, layout, R.style.Theme_BottomDialog);
        // Selection logic is kept in its own listener; the list's click handler calls it and then
        // dismisses the dialog.
        final AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ViewTrackerAgent.onItemClick(parent, view, position, id);

                NightStatusMode nightStatusMode = null;
                // Ids 0, 4 and 2 map to AUTO, OPEN and CLOSE; for example id 4 gives OPEN. Any
                // other id leaves the mode null, so no request is sent, though loading has already
                // been shown.
                int menuId = mAdapter.getItem(position).getId();
                mView.showLoading();
                switch (menuId) {
                    case 0:
                        nightStatusMode = NightStatusMode.AUTO;
                        break;
                    case 4:
                        nightStatusMode = NightStatusMode.OPEN;
                        break;
                    case 2:
                        nightStatusMode = NightStatusMode.CLOSE;
                        break;
                }
                if (null != nightStatusMode) {
                    mModel.chooseNightMode(nightStatusMode);
                }
            }
        };

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ViewTrackerAgent.onItemClick(parent, view, position, id);

                onItemClickListener.onItemClick(parent, view, position, id);
                // Dismissal happens after the selection has been handed to the model, for every
                // row tapped.
                dlg.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);

                dlg.dismiss();
            }
        });
        dlg.show();
    }

    @Override
    public void onDestroy() {
        ((BaseModel)mModel).onDestroy();
        super.onDestroy();
    }
}
