/*
 * Lists the timed do-not-disturb entries and the global switch; NodisturbListPresenter loads and
 * changes them and calls back through INoDisturbView. mEntries keeps the entries in row order, so
 * a row position picks the entry to edit or remove. Activity results and the end of the activity
 * are passed on to the presenter.
 */
package com.tuya.smart.message.base.activity.nodisturb;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.tuya.smart.message.R;
import com.tuya.smart.message.base.presenter.nodisturb.NodisturbListPresenter;
import com.tuya.smart.message.base.view.INoDisturbView;
import com.tuya.smart.sdk.bean.message.DeviceAlarmNotDisturbVO;
import com.tuya.smart.utils.CommonUtil;
import com.tuyasmart.stencil.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Do-not-disturb for device alarms (from the push settings, route "push_setting"): the global switch and the timed entries;
 * a tap edits an entry, a long tap removes it, "Add" makes a new one.
 */
public class NoDisturbListActivity extends BaseActivity implements INoDisturbView {

    private NodisturbListPresenter mPresenter;
    private CompoundButton mSwitch;
    private ListView mList;
    /**
     * Same order as the list rows; rebuilt on each refresh.
     */
    private final List<DeviceAlarmNotDisturbVO> mEntries = new ArrayList<>();
    /**
     * Only user toggles should reach the presenter, so changeNoDisturbStatus detaches this
     * listener while it sets the state.
     */
    private final CompoundButton.OnCheckedChangeListener mSwitchListener =
            (button, checked) -> mPresenter.changeNoDisturbStatus(checked);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_activity_nodisturb_list);
        initToolbar();
        setTitle(getString(R.string.personal_nodisturb_title));
        setDisplayHomeAsUpEnabled();
        mPresenter = new NodisturbListPresenter(this, this);
        mSwitch = findViewById(R.id.sw_nodisturb);
        mSwitch.setOnCheckedChangeListener(mSwitchListener);
        mList = findViewById(R.id.lv_nodisturb);
        mList.setOnItemClickListener((parent, view, position, id) ->
                mPresenter.gotoEditSetting(this, true, mEntries.get(position)));
        // Returning true consumes the long press, so no item click follows it.
        mList.setOnItemLongClickListener((parent, view, position, id) -> {
            mPresenter.removeNodisturb(mEntries.get(position).getId());
            return true;
        });
        findViewById(R.id.tv_nodisturb_add).setOnClickListener(v -> mPresenter.gotoEditSetting(this, false, null));
        // The switch state and the list are each requested once here; later refreshes are up to
        // the presenter.
        mPresenter.getNoDisturbStatus();
        mPresenter.refreshList();
    }

    @Override
    public void changeNoDisturbStatus(boolean on) {
        // Without detaching, setChecked would fire mSwitchListener and send the value straight
        // back to the presenter.
        mSwitch.setOnCheckedChangeListener(null);
        mSwitch.setChecked(on);
        mSwitch.setOnCheckedChangeListener(mSwitchListener);
    }

    @Override
    public void refreshNoDisturbList(ArrayList<DeviceAlarmNotDisturbVO> list) {
        // A null list leaves the screen empty. Each row shows start, end and repeat text: "22:00"
        // and "07:00" give "22:00 - 07:00  " followed by CommonUtil's text for the loops.
        mEntries.clear();
        List<String> rows = new ArrayList<>();
        if (list != null) {
            mEntries.addAll(list);
            for (DeviceAlarmNotDisturbVO entry : list) {
                rows.add(entry.getStartTime() + " - " + entry.getEndTime() + "  " + CommonUtil.getRepeatString(this, entry.getLoops()));
            }
        }
        // A new ArrayAdapter replaces the old one on each refresh.
        mList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded for the presenter to handle.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }
}
