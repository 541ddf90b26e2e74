/*
 * Shows the header for the selected scene folder and lets the user switch folders or start a
 * search. Type 0 uses the schedule folder data and any other value uses the linkage data. It
 * shares an activity-scoped SelectFolderViewModel with SelectFolderDialogFragment. The dialog
 * posts the chosen folder into the current-folder LiveData, and this fragment observes that
 * LiveData to redraw its name and count. Folder refresh events from the SDK event bus reset the
 * selection in the view model and request the folder list again.
 */
package com.tuya.smart.scene.ui.fagment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.home.sdk.bean.scene.SceneFolderBean;
import com.tuya.smart.scene.base.event.model.SceneFolderNeedRefreshEventModel;
import com.tuya.smart.scene.main.presenter.SelectFolderViewModel;
import com.tuya.smart.scene.ui.activity.ManualAndSmartSearchActivity;
import com.tuya.smart.sceneui.R;

import java.util.ArrayList;

public class ManualAndSmartFolderHeadFragment extends Fragment implements View.OnClickListener {

    /**
     * These are the Bundle keys that newInstance writes and onCreate reads back.
     */
    private static final String ARG_TYPE = "type";
    private static final String ARG_PARAM2 = "param2";

    private int mType;

    private TextView mTvFolderName;
    private TextView mTvFolderNumber;

    private SelectFolderViewModel mViewModel;

    /**
     * The background list is not used here; it is only passed to ManualAndSmartSearchActivity when
     * search is clicked.
     */
    private ArrayList<String> mBgs;

    /**
     * The labels stay empty when the fragment has no arguments, so an unnamed "all" or
     * "unassigned" folder would then show only its count.
     */
    private String allFolderStr = "";
    private String unassignedFolderStr = "";

    public ManualAndSmartFolderHeadFragment() {
    }


    public static ManualAndSmartFolderHeadFragment newInstance(int type,ArrayList<String> bg) {
        ManualAndSmartFolderHeadFragment fragment = new ManualAndSmartFolderHeadFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        args.putStringArrayList(ARG_PARAM2, bg);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mType = getArguments().getInt(ARG_TYPE);
            mBgs = getArguments().getStringArrayList(ARG_PARAM2);
            // Type 0 gets the schedule "all" label and every other type gets the linkage label;
            // the unassigned label is the same for both.
            if (0 == mType) {
                allFolderStr = getString(R.string.ty_lamp_schedule_all);
            } else {
                allFolderStr = getString(R.string.ty_lamp_linkage_all);
            }
            unassignedFolderStr = getString(R.string.ty_lamp_smart_folder_unassigned);
        }

        // Registration happens in onCreate and is undone in onDestroy, so events can arrive while
        // no view exists.
        TuyaSmartSdk.getEventBus().registerSticky(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_manual_and_smart_folder_head, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoping to the activity gives this fragment and the dialog the same view model instance,
        // which is how a selection made in the dialog reaches this header.
        mViewModel = new ViewModelProvider(requireActivity(),
                new ViewModelProvider.NewInstanceFactory()).get(SelectFolderViewModel.class);

        mTvFolderName = view.findViewById(R.id.iv_folder_name);
        mTvFolderNumber = view.findViewById(R.id.iv_folder_number);

        mTvFolderName.setOnClickListener(this);
        mTvFolderNumber.setOnClickListener(this);
        view.findViewById(R.id.iv_folder_name_down).setOnClickListener(this);
        view.findViewById(R.id.iv_folder_search).setOnClickListener(this);
        view.findViewById(R.id.tv_folder_search).setOnClickListener(this);

        // The observer is added before the request, so the first folder result is caught.
        if (mType == 0) {
            mViewModel.getCurrentScheduledFolder().observe(getViewLifecycleOwner(), new Observer<SceneFolderBean>() {
                @Override
                public void onChanged(SceneFolderBean selectFolderBean) {
                    onSelectFolderChanged(selectFolderBean);
                }
            });
            mViewModel.requestScheduleFolderList();
        } else {
            mViewModel.getCurrentLinkageFolder().observe(getViewLifecycleOwner(), new Observer<SceneFolderBean>() {
                @Override
                public void onChanged(SceneFolderBean selectFolderBean) {
                    onSelectFolderChanged(selectFolderBean);
                }
            });
            mViewModel.requestLinkageFolderList();
        }
    }

    /**
     * The name and the count go into separate views, for example "Kitchen" and "(3)".
     */
    private void onSelectFolderChanged(SceneFolderBean selectFolderBean) {
        mTvFolderName.setText(formatFolderNameNoNumber(selectFolderBean, allFolderStr, unassignedFolderStr));
        mTvFolderNumber.setText("(" + selectFolderBean.getRuleCount() + ")");
    }

    /**
     * Builds the name and appends the rule count. A named folder "Lights" with 2 rules gives
     * "Lights(2)". An unnamed folder with TYPE_FLAG_ALL and 5 rules gives allFolderStr + "(5)". An
     * unnamed folder with any other flag gives just "(5)".
     */
    public static String formatFolderName(SceneFolderBean selectFolderBean, String allFolderStr, String unassignedFolderStr) {
        StringBuilder stringBuilder = new StringBuilder();
        if (TextUtils.isEmpty(selectFolderBean.getFolderName())) {
            if (selectFolderBean.getTypeFlag() == SceneFolderBean.TYPE_FLAG_ALL) {
                stringBuilder.append(allFolderStr);
            } else if (selectFolderBean.getTypeFlag() == SceneFolderBean.TYPE_FLAG_UNASSIGNED) {
                stringBuilder.append(unassignedFolderStr);
            }
        } else {
            stringBuilder.append(selectFolderBean.getFolderName());
        }
        stringBuilder.append("(").append(selectFolderBean.getRuleCount()).append(")");
        return stringBuilder.toString();
    }

    /**
     * Uses the same naming rules as formatFolderName but adds no count.
     */
    public static String formatFolderNameNoNumber(SceneFolderBean selectFolderBean, String allFolderStr, String unassignedFolderStr) {
        StringBuilder stringBuilder = new StringBuilder();
        if (TextUtils.isEmpty(selectFolderBean.getFolderName())) {
            if (selectFolderBean.getTypeFlag() == SceneFolderBean.TYPE_FLAG_ALL) {
                stringBuilder.append(allFolderStr);
            } else if (selectFolderBean.getTypeFlag() == SceneFolderBean.TYPE_FLAG_UNASSIGNED) {
                stringBuilder.append(unassignedFolderStr);
            }
        } else {
            stringBuilder.append(selectFolderBean.getFolderName());
        }
        return stringBuilder.toString();
    }

    @Override
    public void onClick(View v) {
        ViewTrackerAgent.onClick(v);
        int id = v.getId();
        // The name, the arrow and the count all open the folder picker for the current type.
        if (id == R.id.iv_folder_name || id == R.id.iv_folder_name_down || id == R.id.iv_folder_number) {
            SelectFolderDialogFragment.newInstance(mType).show(getChildFragmentManager(), "daidls");
        } else if (id == R.id.iv_folder_search || id == R.id.tv_folder_search) {
            ManualAndSmartSearchActivity.startActivity(getContext(),mType,mBgs);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TuyaSmartSdk.getEventBus().unregister(this);
    }

    /**
     * Handles folder-refresh events from the event bus. It resets the current folder using the
     * event's refresh type, then reloads the folder list for this fragment's type.
     */
    public void onEvent(SceneFolderNeedRefreshEventModel sceneFolderNeedRefreshEventModel) {
        // Because registration happens in onCreate, an event can come before onViewCreated has set
        // the view model, so the view model is fetched here if needed.
        if (mViewModel == null) {
            mViewModel = new ViewModelProvider(requireActivity(),
                    new ViewModelProvider.NewInstanceFactory()).get(SelectFolderViewModel.class);
        }
        if (mType == 0) {
            mViewModel.resetScheduleFolder(sceneFolderNeedRefreshEventModel.getRefreshType());
            mViewModel.requestScheduleFolderList();
        } else {
            mViewModel.resetLinkageFolder(sceneFolderNeedRefreshEventModel.getRefreshType());
            mViewModel.requestLinkageFolderList();
        }
    }
}
