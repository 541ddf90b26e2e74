/*
 * Declares what an option-picker presenter must do: parse the incoming option, title the toolbar,
 * fill the adapter, react to row taps and return its choice in goBack.
 */
package com.tuya.smart.panel.alarm.presenter;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.panel.alarm.adapter.AlarmOptionAdapter;

public abstract class AlarmOptionPresenter extends BasePresenter {

    private final Activity mActivity;

    public AlarmOptionPresenter(Activity activity) {
        mActivity = activity;

    }

    public abstract void initOption(String option);

    public abstract void initTitle(Toolbar toolbar);

    public abstract void goBack();

    public abstract void updateAdapter(AlarmOptionAdapter adapter);

    public abstract void onItemClick(View view, int position);
}
