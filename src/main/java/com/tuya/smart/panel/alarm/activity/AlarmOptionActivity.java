/*
 * Builds a save-button-over-list screen in code and wires it to one of two presenters chosen by
 * the mode extra. Both presenters are held as AlarmOptionPresenter. Row clicks and save go to
 * whichever presenter was chosen, and it is released in onDestroy.
 */
package com.tuya.smart.panel.alarm.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.tuya.smart.alarm.R;
import com.tuya.smart.panel.alarm.adapter.AlarmOnOffAdapter;
import com.tuya.smart.panel.alarm.adapter.AlarmOptionAdapter;
import com.tuya.smart.panel.alarm.presenter.AlarmOnOffPresenter;
import com.tuya.smart.panel.alarm.presenter.AlarmOptionPresenter;
import com.tuya.smart.panel.alarm.presenter.ChooseDayPresenter;
import com.tuyasmart.stencil.base.activity.BaseActivity;

/**
 * Chooses a timer's repeat days (mode mode_choose_day) or one value of a data point (mode
 * mode_on_off, the values in extra_range_value); the save button returns the choice.
 */
public class AlarmOptionActivity extends BaseActivity {

    private AlarmOptionPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        Button done = new Button(this);
        done.setText(R.string.save);
        content.addView(done);
        ListView listView = new ListView(this);
        content.addView(listView);
        setContentView(content);

        // The same extra serves both modes. In on-off mode it is also passed to Integer.parseInt,
        // so a missing or non-numeric value there throws NumberFormatException.
        String option = getIntent().getStringExtra("extra_choose_day_mode");
        // Any mode other than mode_on_off, including none, falls through to the repeat-day
        // chooser.
        if ("mode_on_off".equals(getIntent().getStringExtra("mode"))) {
            AlarmOnOffPresenter presenter = new AlarmOnOffPresenter(this);
            presenter.initOption(option);
            presenter.setItemList(getIntent().getStringArrayListExtra("extra_range_value"));
            // The adapter is built with the parsed option and given to the presenter through
            // updateAlarmAdapter, which takes the place of updateAdapter in the other branch.
            AlarmOnOffAdapter adapter = new AlarmOnOffAdapter(this, Integer.parseInt(option));
            listView.setAdapter(adapter);
            presenter.updateAlarmAdapter(adapter);
            // Held as the base type, so the shared click, save and destroy calls below work for
            // either branch.
            mPresenter = presenter;
        } else {
            mPresenter = new ChooseDayPresenter(this);
            mPresenter.initOption(option);
            AlarmOptionAdapter adapter = new AlarmOptionAdapter(this);
            listView.setAdapter(adapter);
            mPresenter.updateAdapter(adapter);
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mPresenter.onItemClick(view, position);
            }
        });
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.goBack();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }
}
