/*
 * Shows the lighting home page through a HomePageUiController that is created on the first attach
 * and whose root view becomes this fragment's view. Once the view exists, it registers a listener
 * with IdentityCacheManager for project-permission results under key 0 and forwards each success
 * to the controller. onDestroy destroys and clears the controller and then unregisters that same
 * listener under the same key.
 */
package com.tuya.smart.lighting.homepage.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.lighting.homepage.ui.manager.HomePageUiController;
import com.tuya.smart.lighting.sdk.api.IPermissionsLoadOver;
import com.tuya.smart.lighting.sdk.identity.IdentityCacheManager;
import com.tuyasmart.stencil.base.fragment.BaseFragment;

public class LightingHomePageFragment extends BaseFragment {
    private static final String TAG = "LightingHomePageFragment";

    private HomePageUiController homeUiController;

    /**
     * Kept in a field so the same instance is passed to both register and unregister; the null
     * check covers a callback that arrives after onDestroy has cleared the controller.
     */
    private IPermissionsLoadOver permissionsLoadOver = new IPermissionsLoadOver() {
        @Override
        public void onPermissionsSuccess() {
            if (homeUiController != null) {
                homeUiController.onPermissionSuccess();
            }
        }

        @Override
        public void onPermissionsFailed() {

        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return homeUiController.getRootView();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The controller is built once, and only when the host is an AppCompatActivity; on a later
        // attach it is rebound to the new activity rather than rebuilt.
        if (context instanceof AppCompatActivity) {
            if (homeUiController == null) {
                homeUiController = new HomePageUiController((AppCompatActivity) getActivity());
                homeUiController.addContentView();
            } else {
                homeUiController.attachActivity((AppCompatActivity) context);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        IdentityCacheManager.getInstance().registerProjectPermissions(0, permissionsLoadOver);
    }

    public static Fragment newInstance() {
        LightingHomePageFragment fragment = new LightingHomePageFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (homeUiController != null) {
            homeUiController.onResume();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        L.i(TAG, "onDetach");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        L.i(TAG, "onDestroy");
        // The controller is destroyed before the listener is unregistered, and nulling the field
        // is what the null checks in the permission callback and in onResume depend on.
        homeUiController.onDestroy();
        homeUiController = null;
        IdentityCacheManager.getInstance().unRegisterProjectPermissions(0, permissionsLoadOver);
    }

    @Override
    protected String getPageName() {
        return TAG;
    }
}
