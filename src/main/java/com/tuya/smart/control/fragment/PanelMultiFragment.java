/*
 * Builds its view in code: a name label, an on/off switch, an add button and a RecyclerView of
 * member switches. The presenter is created from the fragment arguments at the end of
 * onCreateView. A tap on the name asks for a rename, a toggle calls changState, and a long press
 * deletes a row by its adapter position. The presenter pushes changes back through
 * updateMutilName, updateMutilCheck and updateAdapte, and reads the on-screen name and state
 * through mutilGroupName and mutilCheck.
 */
package com.tuya.smart.control.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.control.R;
import com.tuya.smart.control.adapter.PanelDeviceSwitvhAdapter;
import com.tuya.smart.control.bean.GroupExprBean;
import com.tuya.smart.control.presenter.PanelMultiFragmentPresenter;
import com.tuya.smart.control.view.IPanelMultiFragmentView;

import java.util.List;

/**
 * The multi-control group of one switch of a panel: its name (tap to rename), its on switch, its
 * member switches (the panel's own first; a long press removes another), and the add button,
 * which opens route multiSwitchDevList; the switch chosen there comes back through the activity
 * (addSwitch), matched by this page's switch name.
 */
public class PanelMultiFragment extends Fragment implements IPanelMultiFragmentView {
    /**
     * Passed to the router together with getActivity(), so the result reaches the host activity,
     * which hands it on through addSwitch.
     */
    public static final int REQUEST_CODE = 1002;

    private PanelMultiFragmentPresenter mPresenter;
    private TextView mName;
    private Switch mCheck;
    private PanelDeviceSwitvhAdapter mAdapter;
    /**
     * True only while updateMutilCheck is setting the switch, so that change is not sent back to
     * the presenter.
     */
    private boolean mShowing;

    /**
     * The values go into the arguments Bundle and are read back with getArguments; the fragment
     * must be made here, or getArguments() is null in onCreateView.
     */
    public static PanelMultiFragment newInstance(String devId, String dpId, String switchName, String name) {
        Bundle args = new Bundle();
        args.putString("devId", devId);
        args.putString("dpId", dpId);
        args.putString("switchName", switchName);
        args.putString("name", name);
        PanelMultiFragment fragment = new PanelMultiFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        mName = new TextView(getContext());
        mName.setText(getArguments().getString("name"));
        mName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.showRenameDialog();
            }
        });
        content.addView(mName);
        mCheck = new Switch(getContext());
        mCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only user toggles reach the presenter; presenter-driven updates set mShowing
                // first and are ignored here.
                if (!mShowing) {
                    mPresenter.changState(isChecked);
                }
            }
        });
        content.addView(mCheck);
        TextView add = new TextView(getContext());
        add.setId(R.id.action_done);
        add.setText(R.string.ty_device_add_link_device_tip);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("devId", getArguments().getString("devId"));
                // The presenter's list of selected device ids and this page's switch name go to
                // the multi-switch list with the device id.
                bundle.putStringArrayList("seletedDevIds", mPresenter.getSeletedDevIds());
                bundle.putString("sendSwitchName", getSwitchName());
                // The builder gets the activity, so the activity receives the result rather than
                // this fragment.
                UrlRouter.execute(UrlRouter.makeBuilder(getActivity(), "multiSwitchDevList", bundle, REQUEST_CODE));
            }
        });
        content.addView(add);
        final RecyclerView list = new RecyclerView(getContext());
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new PanelDeviceSwitvhAdapter(getContext());
        list.setAdapter(mAdapter);
        // Rows are created by the adapter, so the long-press listener is set each time a row is
        // attached, replacing any earlier one.
        list.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull final View row) {
                row.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // The position is looked up at press time, so it stays correct after
                        // earlier removals. It can be RecyclerView.NO_POSITION (-1) when the row
                        // is no longer bound.
                        mPresenter.deleteDataItem(list.getChildAdapterPosition(row));
                        return true;
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View row) {
            }
        });
        content.addView(list);
        // Created last; the click listeners read mPresenter only when they fire, by which time it
        // is set.
        mPresenter = new PanelMultiFragmentPresenter(getActivity(), this, getArguments());
        return content;
    }

    public String getSwitchName() {
        return getArguments().getString("switchName");
    }

    /**
     * The switch chosen in the multi-switch list (devId, dpId, dpName) joins this group.
     */
    public void addSwitch(Intent data) {
        // A missing dpId extra becomes 0, and the third argument is always passed as 0.
        mPresenter.addDataItem(data.getStringExtra("devId"), data.getIntExtra("dpId", 0), 0, data.getStringExtra("dpName"));
    }

    @Override
    public void updateMutilName(String name) {
        mName.setText(name);
    }

    @Override
    public void updateMutilCheck(boolean checked) {
        // setChecked fires the change listener synchronously, so the flag must be set before it
        // and cleared after it.
        mShowing = true;
        mCheck.setChecked(checked);
        mShowing = false;
    }

    @Override
    public void updateAdapte(List<GroupExprBean.GroupDetailBean> list) {
        mAdapter.setData(list);
    }

    @Override
    public boolean mutilCheck() {
        // The switch state as currently shown, including any user toggle.
        return mCheck.isChecked();
    }

    @Override
    public String mutilGroupName() {
        // The name as currently shown, which updateMutilName may have changed.
        return mName.getText().toString();
    }

    @Override
    public void onDestroy() {
        // onDestroy can run without onCreateView ever having run, in which case there is no
        // presenter to release.
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        super.onDestroy();
    }
}
