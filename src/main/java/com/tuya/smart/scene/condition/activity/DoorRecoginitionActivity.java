/*
 * Lists home members as check boxes, marks those already chosen, and sends the checked ones to the
 * presenter on save. mMembers and mChecks are parallel lists kept in step by updateData, so index
 * i of one matches index i of the other. The page listens on the event bus from onCreate to
 * onDestroy and closes when a page-close event arrives.
 */
package com.tuya.smart.scene.condition.activity;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.tuya.smart.home.sdk.bean.MemberBean;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.base.event.ScenePageCloseEvent;
import com.tuya.smart.scene.base.event.model.ScenePageCloseModel;
import com.tuya.smart.scene.condition.presenter.DoorRecoginitionPresenter;
import com.tuya.smart.scene.condition.view.IDoorRecoginitionView;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuyasmart.stencil.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The home members whose arrival at a door lock ("devId") triggers the scene; no member chosen
 * removes the condition (DoorRecoginitionPresenter).
 */
public class DoorRecoginitionActivity extends BaseActivity implements IDoorRecoginitionView, ScenePageCloseEvent {

    private DoorRecoginitionPresenter mPresenter;
    private LinearLayout mList;
    /**
     * Kept in the same order as mChecks, and both are cleared and refilled together.
     */
    private final List<MemberBean> mMembers = new ArrayList<>();
    private final List<CheckBox> mChecks = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scene_activity_door_member);
        mList = findViewById(R.id.ll_member_list);
        TuyaSdk.getEventBus().register(this);
        mPresenter = new DoorRecoginitionPresenter(this, this);
        findViewById(R.id.tv_member_save).setOnClickListener(v -> {
            List<MemberBean> chosen = new ArrayList<>();
            for (int i = 0; i < mChecks.size(); i++) {
                if (mChecks.get(i).isChecked()) {
                    chosen.add(mMembers.get(i));
                }
            }
            // Before updateData has run, both lists are empty, so an empty list is sent.
            mPresenter.saveMembers(chosen);
        });
        // The members arrive through updateData.
        mPresenter.getMembers();
    }

    @Override
    public void updateData(List<MemberBean> members) {
        mMembers.clear();
        mChecks.clear();
        mList.removeAllViews();
        // A box starts checked when the member's id is among the ids the presenter already holds.
        List<Long> chosen = mPresenter.getChooseMembers();
        for (MemberBean member : members) {
            CheckBox check = new CheckBox(this);
            check.setText(member.getNickName());
            check.setChecked(chosen.contains(member.getMemberId()));
            mMembers.add(member);
            mChecks.add(check);
            mList.addView(check);
        }
    }

    @Override
    public void onEvent(ScenePageCloseModel model) {
        // Any page-close event closes this screen.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Unregistered before the presenter is released so no close event reaches a destroyed
        // page.
        TuyaSdk.getEventBus().unregister(this);
        mPresenter.onDestroy();
        super.onDestroy();
    }
}
