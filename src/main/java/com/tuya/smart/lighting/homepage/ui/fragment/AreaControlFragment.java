/*
 * Hosts an area's control list inside a toolbar fragment. The area id passed through newInstance
 * is read in onAttach and handed to an AreaControlListUiController, which builds the content view
 * that onCreateView returns. The controller calls back through the IAreaControlFragmentView
 * methods here to set the title, drop-down arrow, left-side views and toolbar background. The
 * controller is created on the first onAttach and is told to destroy itself in onDetach.
 */
package com.tuya.smart.lighting.homepage.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.lighting.homepage.ui.base.LightingBaseFragment;
import com.tuya.smart.lighting.homepage.ui.manager.AreaControlListUiController;
import com.tuya.smart.lighting.view.IAreaControlFragmentView;

public class AreaControlFragment extends LightingBaseFragment implements IAreaControlFragmentView {
    private static final String TAG = "LightingHomePageFragment";

    private AreaControlListUiController homeUiController;

    /**
     * Relies on onAttach having already created the controller, which happens only when the host
     * is an AppCompatActivity.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return homeUiController.getRootView();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        final Bundle bundle = getArguments();
        // Stays 0 when the fragment was created without arguments.
        long areaId = 0;
        if (bundle != null) {
            areaId = bundle.getLong("areaId");
        }
        if (context instanceof AppCompatActivity) {
            // On a first attach the controller is created and builds its content; on a later
            // attach the existing controller is rebound to the new activity instead of being
            // rebuilt.
            if (homeUiController == null) {
                homeUiController = new AreaControlListUiController((AppCompatActivity) getActivity(), this, areaId,false);
                homeUiController.addContentView();
            } else {
                homeUiController.attachActivity((AppCompatActivity) context);
            }
        }
    }

    public static Fragment newInstance(long areaId, boolean inGroup) {
        AreaControlFragment fragment = new AreaControlFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("areaId", areaId);
        bundle.putBoolean("toggleable", inGroup);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void setDropDownTitle(boolean isGroupPermissions, String title) {
        // With group permissions the title shows a centre arrow whose click is first reported to
        // the view tracker and then opens the controller's drop-down menu; without them the title
        // is plain text.
        if (isGroupPermissions) {
            setDisplayCenterArrowTitle(title, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ViewTrackerAgent.onClick(view);
                    homeUiController.onDropDownMenuClick();
                }
            });
        } else {
            setTitle(title);
        }
    }

    @Override
    public void setTitleText(String title) {
        setTitle(title);
    }

    @Override
    public void displayRightIconView(View.OnClickListener onClickListener) {
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Releases the controller's resources on every detach.
        homeUiController.onDestroy();
    }

    @Override
    public void initToolBar(View rootView) {
        super.initToolbar(rootView);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void changeToolBarColor(Boolean change) {
        // True paints the toolbar's parent container white; false clears that container's
        // background.
        if (change) {
            ((ViewGroup) mToolBar.getParent()).setBackgroundColor(Color.WHITE);
        } else {
            ((ViewGroup) mToolBar.getParent()).setBackground(null);
        }
    }

    @Override
    public TextView getLeftTextView(View.OnClickListener leftListener) {
        return setDisplayLeftTitle(leftListener);
    }

    @Override
    public ImageView setDisplayLeftFirstIcon(View.OnClickListener listener) {
        return super.setDisplayLeftFirstIcon(listener);
    }

    @Override
    public Toolbar getToolBar() {
        return super.getToolBar();
    }

    /**
     * The page name reported is the TAG string, the same literal used by LightingHomePageFragment.
     */
    @Override
    protected String getPageName() {
        return TAG;
    }
}
