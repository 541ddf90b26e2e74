/*
 * Links the chime settings screen to a CameraChimeModel for one device. init loads the model and
 * pushes the selected mode, the run time and the plus/minus button state to the view. Mode check
 * boxes go through doSomething and selectType, and the plus/minus buttons go through addRunTime
 * and minusRunTime. setFinal asks the model to commit. handleMessage re-reads the run time and
 * resets both buttons on message 101, and on 103 closes the page when arg1 is 0 or shows a fail
 * toast otherwise.
 */
package com.tuya.smart.ipc.old.panelmore.presenter;

import android.content.Context;
import android.os.Message;
import android.widget.CompoundButton;

import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.camera.devicecontrol.mode.ChimeMode;
import com.tuya.smart.camera.ui.old.R;
import com.tuya.smart.ipc.old.panelmore.model.CameraChimeModel;
import com.tuya.smart.ipc.old.panelmore.model.ICameraChimeModel;
import com.tuya.smart.ipc.old.panelmore.view.ISettingChimeView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class SettingChimePresenter extends BasePresenter {

    private ISettingChimeView iSettingChimeView;
    private ICameraChimeModel cameraChimeModel;
    private static final String TAG = "SettingChimePresenter";

    public SettingChimePresenter(Context context, String devId, ISettingChimeView iSettingChimeView) {
        super(context);
        this.iSettingChimeView = iSettingChimeView;
        cameraChimeModel = new CameraChimeModel(context,mHandler,devId);
    }

    public void init() {
        cameraChimeModel.init();
        iSettingChimeView.setMode(cameraChimeModel.getSelectedModel());
        // The run time is shown only when the model supports it, but the button limits below are
        // checked either way.
        if(cameraChimeModel.isSupportRunTime()) {
            iSettingChimeView.setRunTime(cameraChimeModel.getRunTime());
        }
        // Because of the else-if, a minimum equal to the maximum disables only minus here, while
        // the 101 branch in handleMessage checks the maximum first and disables add.
        if(cameraChimeModel.getRunTime() == cameraChimeModel.getMinRunTime()){
            iSettingChimeView.minusEnable(false);
        }else if (cameraChimeModel.getRunTime() == cameraChimeModel.getMaxRunTime()){
            iSettingChimeView.addEnable(false);
        }
    }

    public void addRunTime() {
        // Steps up by one and refuses to pass the maximum: with run time 9 and max 9, the value 10
        // is rejected and the model is unchanged. The view is not touched here; the 101 case reads
        // the value back.
        int runTime = cameraChimeModel.getRunTime();
        final int addTime = runTime + 1;
        if(addTime <= cameraChimeModel.getMaxRunTime()) {
            cameraChimeModel.setRunTime(addTime);
        }
    }

    public void minusRunTime() {
        // Mirror of addRunTime at the lower bound: with run time 1 and min 1, the value 0 is
        // rejected.
        int minRunTime = cameraChimeModel.getRunTime() - 1;
        if(minRunTime >= cameraChimeModel.getMinRunTime()) {
            cameraChimeModel.setRunTime(minRunTime);
        }
    }

    public void setFinal() {
        cameraChimeModel.setFinal();
    }

    public void selectType(ChimeMode chimeMode) {
        // The run-time controls are shown only for DIGITAL on models that support run time; every
        // other mode hides them. The model receives the mode in all cases.
        if(chimeMode == ChimeMode.DIGITAL) {
            if(cameraChimeModel.isSupportRunTime()){
                iSettingChimeView.displayRunTime(true);
            }
        }else {
            iSettingChimeView.displayRunTime(false);
        }
        cameraChimeModel.setSelectedModel(chimeMode);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 101: {
                int runTime = cameraChimeModel.getRunTime();
                iSettingChimeView.setRunTime(runTime);
                // The comparisons use >= and <=, so a value outside the range still sets both
                // buttons to a sensible state.
                if(runTime >= cameraChimeModel.getMaxRunTime()){
                    iSettingChimeView.addEnable(false);
                    iSettingChimeView.minusEnable(true);
                }else if(runTime <= cameraChimeModel.getMinRunTime()){
                    iSettingChimeView.addEnable(true);
                    iSettingChimeView.minusEnable(false);
                }else {
                    iSettingChimeView.minusEnable(true);
                    iSettingChimeView.addEnable(true);
                }
                break;
            }
            case 103: {
                if (msg.arg1 == 0) {
                    iSettingChimeView.closePage();
                } else {
                    iSettingChimeView.showToast(R.string.fail);
                }
                break;
            }
        }
        return super.handleMessage(msg);
    }

    public void doSomething(final CompoundButton buttonView, boolean isChecked) {
        // Only a box becoming checked is acted on; unchecking is ignored.
        if(isChecked == false){
            return;
        }
        // The Observable has no scheduler, so it emits on the calling thread, and onNext finishes
        // before doSomething returns.
        Observable.create(new ObservableOnSubscribe<CompoundButton>() {
            @Override
            public void subscribe(ObservableEmitter<CompoundButton> e) {
                e.onNext(buttonView);
            }
        }).subscribe(new Observer<CompoundButton>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(CompoundButton value) {
                // Maps the checked box's view id to a chime mode; any other id makes the view
                // reset its check boxes and button.
                if(value.getId() == R.id.cb_mechanical) {
                    selectType(ChimeMode.MECHIANEL);
                    iSettingChimeView.setMode(ChimeMode.MECHIANEL);
                }else if(value.getId() == R.id.cb_digital){
                    selectType(ChimeMode.DIGITAL);
                    iSettingChimeView.setMode(ChimeMode.DIGITAL);
                }else if (value.getId() == R.id.cb_without){
                    selectType(ChimeMode.WITHOUT);
                    iSettingChimeView.setMode(ChimeMode.WITHOUT);
                }else{
                    iSettingChimeView.resetCheckBoxAndButton();
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {
            }
        });
    }

}
