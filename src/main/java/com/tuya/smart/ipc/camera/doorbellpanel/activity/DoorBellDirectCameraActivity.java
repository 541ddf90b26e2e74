/*
 * Shows an incoming doorbell call as a list of text and button items, which show() rebuilds on
 * each change. Each rebuild reads the activity's own state (status text, failure flag, whether a
 * lock is bound, whether the slide bar is visible) and also the presenter's isAccept(). Presenter
 * callbacks change one piece of that state and then redraw. Button taps go back to the presenter
 * by item id. The slide-to-unlock bar lives outside the list, added next to rv, and its completed
 * slide goes straight to the presenter.
 */
package com.tuya.smart.ipc.camera.doorbellpanel.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.slideunlock.SlideUnlockView;
import com.tuya.smart.ipc.camera.doorbellpanel.presenter.DoorBellDirectCameraPresenter;
import com.tuya.smart.ipc.camera.doorbellpanel.view.IDoorBellDirectCameraView;
import com.tuya.smart.ipc.camera.ui.R;
import com.tuya.smart.ipc.panelmore.activity.BaseListActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Route camera_door_bell: a ring at the doorbell camera. The phone rings and the stream shows;
 * "answer" starts talking (the call is accepted towards the doorbell, with heartbeats), "hang up"
 * ends the call. Once answered, the lock bound to the doorbell is looked up and can be opened:
 * "open the door" shows the slide-to-unlock bar (SlideUnlockView), whose completed slide sends the
 * remote unlock.
 */
public class DoorBellDirectCameraActivity extends BaseListActivity implements IDoorBellDirectCameraView {

    /**
     * Item ids that onClick matches; ID_STATE marks the status text, which onClick does not
     * handle.
     */
    static final String ID_STATE = "call_state";
    static final String ID_ANSWER = "call_answer";
    static final String ID_HANG_UP = "call_hang_up";
    static final String ID_OPEN_DOOR = "call_open_door";
    static final String ID_RETRY = "call_retry";

    /**
     * Set in initPresenter and used unchecked by show() and onClick, so both must run after
     * initPresenter.
     */
    private DoorBellDirectCameraPresenter mPresenter;
    private String mState = "";
    private boolean mFailed;
    private boolean mDoorLock;
    private SlideUnlockView mSlideUnlockView;

    @Override
    protected void initPresenter() {
        mPresenter = new DoorBellDirectCameraPresenter(this, mDevId, this);
        setPresenter(mPresenter);
        // The monitor, media and slide bar are set up before the first show(), because show()
        // already reads the presenter and the bar's visibility.
        mPresenter.generateMonitor(rv);
        mPresenter.initMedia();
        mSlideUnlockView = new SlideUnlockView(this);
        mSlideUnlockView.setVisibility(View.GONE);
        // A completed slide calls openDoorRequest(), while the "open door" button calls
        // openDoor(); the two are separate presenter entries.
        mSlideUnlockView.setOnSwipeUnlockListener(new SlideUnlockView.OnSwipeUnlockListener() {
            @Override
            public void onSwipeUnlock() {
                mPresenter.openDoorRequest();
            }
        });
        ((ViewGroup) rv.getParent()).addView(mSlideUnlockView);
        show();
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.ipc_doorbell_call);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mPresenter != null) {
            mPresenter.onResume();
        }
    }

    @Override
    protected void onPause() {
        // The presenter pauses before the activity's own onPause, the reverse of onResume's order.
        if (mPresenter != null) {
            mPresenter.onPause();
        }
        super.onPause();
    }

    /**
     * Items come in a fixed order: status, retry while failed, answer while not accepted, open
     * door while a lock is known and the bar is hidden, then hang up. For example, an answered
     * call with a bound lock and a hidden bar lists status, open door, hang up.
     */
    private void show() {
        List<IDisplayableItem> items = new ArrayList<>();
        items.add(DelegateUtil.generateTextItem(ID_STATE, mState));
        if (mFailed) {
            items.add(DelegateUtil.generateButtonItem(ID_RETRY, getString(R.string.ipc_panel_monitor_retry)));
        }
        if (!mPresenter.isAccept()) {
            items.add(DelegateUtil.generateButtonItem(ID_ANSWER, getString(R.string.ipc_doorbell_answer)));
        }
        if (mDoorLock && mSlideUnlockView.getVisibility() != View.VISIBLE) {
            items.add(DelegateUtil.generateButtonItem(ID_OPEN_DOOR, getString(R.string.ipc_doorbell_open_door)));
        }
        items.add(DelegateUtil.generateButtonItem(ID_HANG_UP, getString(R.string.ipc_doorbell_hang_up)));
        updateSettingList(items);
    }

    /**
     * Each status change replaces the text and the failure flag together, so a new non-failed
     * status removes the retry button.
     */
    private void state(String text, boolean failed) {
        mState = text;
        mFailed = failed;
        show();
    }

    @Override
    public void onClick(String id) {
        if (ID_ANSWER.equals(id)) {
            // The presenter's media stops before talking starts.
            mPresenter.stopMedia();
            mPresenter.startTalk();
        } else if (ID_HANG_UP.equals(id)) {
            // The call is ended towards the presenter before the screen closes.
            mPresenter.finishDoorBellCall();
            finish();
        } else if (ID_OPEN_DOOR.equals(id)) {
            mPresenter.openDoor();
        } else if (ID_RETRY.equals(id)) {
            mPresenter.doRetry();
        }
    }

    @Override
    public void showCameraInfoConnect(String title) {
        state(title, false);
    }

    @Override
    public void showCameraInfoFailed() {
        state(getString(R.string.ipc_errmsg_stream_connectfail), true);
    }

    @Override
    public void showCameraPlayView(boolean accepted) {
        state(getString(accepted ? R.string.ipc_doorbell_talking : R.string.ipc_doorbell_ringing), false);
    }

    @Override
    public void showSpeakView(boolean talking) {
        // Only the start of talking is handled; false leaves the status and the lock lookup as
        // they are.
        if (talking) {
            state(getString(R.string.ipc_doorbell_talking), false);
            // The bound lock is looked up on every start of talking; showDoorLock() is the answer
            // that adds the button.
            mPresenter.queryBoundDoorLock();
        }
    }

    @Override
    public void showSpeakerOpera(boolean done) {
    }

    @Override
    public void showDoorLock() {
        mDoorLock = true;
        show();
    }

    @Override
    public void showSlideUnlockView() {
        // Showing the bar makes show() drop the "open door" button, so both never appear at once.
        mSlideUnlockView.setVisibility(View.VISIBLE);
        show();
    }

    @Override
    public void showResetSlideUnlockView() {
        // The bar is reset but keeps its visibility, so a user can slide again.
        mSlideUnlockView.reset();
        show();
    }

    @Override
    public void showAcceptOpenView() {
        // Hiding the bar brings the "open door" button back, as long as a lock is known.
        mSlideUnlockView.setVisibility(View.GONE);
        show();
    }

    @Override
    public void showToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }
}
