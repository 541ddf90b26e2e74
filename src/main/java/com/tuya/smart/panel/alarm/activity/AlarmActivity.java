/*
 * Builds a button-over-list screen in code. It then picks the presenter by route and gives it the
 * ids and data points read from the intent. List and button actions go to the presenter, which
 * reports back through update, delete and updateListSwitchButton to change the adapter's rows. The
 * same presenter is handed to the adapter and released in onDestroy.
 */
package com.tuya.smart.panel.alarm.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.alarm.R;
import com.tuya.smart.android.device.bean.AlarmTimerBean;
import com.tuya.smart.panel.alarm.AlarmRouter;
import com.tuya.smart.panel.alarm.adapter.AlarmListAdapter;
import com.tuya.smart.panel.alarm.presenter.AlarmPresenter;
import com.tuya.smart.panel.alarm.presenter.GroupAlarmPresenter;
import com.tuya.smart.panel.alarm.presenter.NewDpAlarmPresenter;
import com.tuya.smart.panel.alarm.view.IAlarmListView;
import com.tuyasmart.stencil.base.activity.BaseActivity;
import com.tuyasmart.stencil.bean.AlarmDpBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The timer list of a device or group (routes alarm, groupAlarm and newAlarm, named in
 * EXTRA_ROUTE): the presenter of the route loads the timers; a row opens the timer for editing, a
 * long press deletes it, its switch turns it on or off, and the add button makes a new one.
 * extra_dp holds the data points that a timer can set, as a JSON list.
 */
public class AlarmActivity extends BaseActivity implements IAlarmListView {

    /**
     * AlarmModuleApp stores the route name under this key. Any value other than the group or
     * new-alarm route selects the plain AlarmPresenter.
     */
    public static final String EXTRA_ROUTE = "extra_alarm_route";

    private AlarmPresenter mPresenter;
    private AlarmListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        Button add = new Button(this);
        add.setText(R.string.panel_alarm_add);
        content.addView(add);
        ListView listView = new ListView(this);
        content.addView(listView);
        setContentView(content);

        String route = getIntent().getStringExtra(EXTRA_ROUTE);
        String gwId = getIntent().getStringExtra("extra_gwid");
        String devId = getIntent().getStringExtra("extra_devid");
        String taskName = getIntent().getStringExtra("extra_task_name");
        // A missing group id reads as 0. Only the group and new-alarm presenters receive it.
        long groupId = getIntent().getLongExtra("extra_group_id", 0);
        String dp = getIntent().getStringExtra("extra_dp");
        // An absent or empty extra_dp gives an empty list without parsing. Otherwise fastjson
        // parses the JSON array into AlarmDpBean objects, so a two-element array gives two beans.
        List<AlarmDpBean> dpList = TextUtils.isEmpty(dp) ? new ArrayList<AlarmDpBean>() : JSON.parseArray(dp, AlarmDpBean.class);
        // groupAlarm uses gwId, devId and groupId. newAlarm uses devId, taskName and groupId. Any
        // other route, including null, uses gwId, devId and taskName.
        if (AlarmRouter.ACTIVITY_GROUP_ALARM.equals(route)) {
            mPresenter = new GroupAlarmPresenter(this, this, gwId, devId, groupId, dpList);
        } else if (AlarmRouter.ACTIVITY_NEW_ALARM.equals(route)) {
            mPresenter = new NewDpAlarmPresenter(this, this, devId, taskName, groupId, dpList);
        } else {
            mPresenter = new AlarmPresenter(this, this, gwId, devId, taskName, dpList);
        }
        // The adapter takes the presenter, so it must be built after the branch above.
        mAdapter = new AlarmListAdapter(this, mPresenter);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The one-argument call passes the tapped row's timer; the add button uses the
                // no-argument form.
                mPresenter.gotoAddAlarmActivity(mAdapter.getItem(position));
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                mPresenter.onAlarmLongClick(mAdapter.getItem(position));
                // Returning true consumes the long press, so no item click is delivered for the
                // same touch.
                return true;
            }
        });
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.gotoAddAlarmActivity();
            }
        });
    }

    @Override
    public void update(List<AlarmTimerBean> timers) {
        mAdapter.setData(timers);
    }

    @Override
    public void delete(AlarmTimerBean timer) {
        mAdapter.remove(timer);
    }

    @Override
    public void updateListSwitchButton(AlarmTimerBean timer) {
        mAdapter.update(timer);
    }

    @Override
    public int getTitleColorSegment() {
        // The title color comes from the intent and is 0 when absent.
        return getIntent().getIntExtra("extra_title_background_color", 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }
}
