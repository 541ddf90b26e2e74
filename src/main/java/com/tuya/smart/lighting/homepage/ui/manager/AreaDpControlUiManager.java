/*
 * Drives a light-control panel for one lighting wrapper, which is either an area or a group pack,
 * inside a view supplied by the caller. It finds the child views, builds a three-page ViewPager
 * (white light, colorful light, scene), and keeps the mode tabs, the current page and the
 * wrapper's dp mode in step. Changing the page is the one path that sends a mode command through
 * the presenter. The pager's tag holds a Boolean that decides whether a page change is a user
 * choice that must be sent, or only a redraw of stored state. Switch clicks also go through the
 * presenter, and on success they update the wrapper and redraw the header. invalidate re-syncs the
 * panel after outside changes, and onDismissDialog releases the presenter.
 */
package com.tuya.smart.lighting.homepage.ui.manager;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.api.logger.LogUtil;
import com.tuya.smart.lighting.R;
import com.tuya.smart.lighting.bean.AreaBeanWrapper;
import com.tuya.smart.lighting.bean.GroupPackBeanWrapper;
import com.tuya.smart.lighting.bean.LightingDpsWrapper;
import com.tuya.smart.lighting.homepage.base.module.ImageUtils;
import com.tuya.smart.lighting.homepage.ui.adapter.ViewPagerAdapter;
import com.tuya.smart.lighting.homepage.ui.dialog.AreaDpControlDialog;
import com.tuya.smart.lighting.homepage.ui.presenter.AreaDpControlPresenter;
import com.tuya.smart.lighting.homepage.ui.view.ColorfulLightView;
import com.tuya.smart.lighting.homepage.ui.view.IDpControlDialogView;
import com.tuya.smart.lighting.homepage.ui.view.SceneView;
import com.tuya.smart.lighting.homepage.ui.view.WhiteLightView;
import com.tuya.smart.lighting.project.manager.ProjectManager;
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK;
import com.tuya.smart.lighting.sdk.bean.AreaBean;
import com.tuya.smart.lighting.sdk.bean.AreaConfig;
import com.tuya.smart.lighting.sdk.enums.AreaDpMode;
import com.tuya.smart.lighting.sdk.enums.LightDefaultSceneType;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.uispecs.component.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class AreaDpControlUiManager implements IDpControlDialogView, View.OnClickListener {

    private static final String TAG = "AreaDpControlUiManager";

    /**
     * Shared state that the panel reads and writes: dp mode, current scene type and switch state.
     * Code branches on whether it is an AreaBeanWrapper or a GroupPackBeanWrapper.
     */
    private final LightingDpsWrapper areaBeanWrapper;

    private final Context context;

    private final View rootView;

    private ImageView deviceSwitchIv;
    private SimpleDraweeView areaIconIv;
    private TextView areaNameTv;
    private TextView sceneNameTv;
    private TextView abnormalDeviceCountTv;
    private ViewPager viewPager;
    private ImageView ivClose;
    private View whiteColorModeView;
    private View colorfulModeView;
    private View sceneModeView;
    private View turnOnView;
    private View turnOffView;

    /**
     * Set only when the wrapper is an AreaBeanWrapper and stays null for group packs. It is read
     * only inside AreaBeanWrapper branches.
     */
    private AreaBean areaBean;
    private final AreaDpControlPresenter areaDpControlPresenter;
    /**
     * May stay null; every use checks it first.
     */
    private AreaDpControlDialog.OnDialogListener onDialogListener;

    public AreaDpControlUiManager(Context context, View view, LightingDpsWrapper areaBeanWrapper) {
        this.context = context;
        this.rootView = view;
        this.areaBeanWrapper = areaBeanWrapper;
        // The presenter must exist before findView and initView run, because initViewPager passes
        // it to each page view.
        areaDpControlPresenter = new AreaDpControlPresenter(context, this);
        findView();
        initView();
    }

    private void findView() {
        deviceSwitchIv = rootView.findViewById(R.id.iv_dev_switch);
        areaIconIv = rootView.findViewById(R.id.iv_area_icon);
        areaNameTv = rootView.findViewById(R.id.tv_area_name);
        sceneNameTv = rootView.findViewById(R.id.tv_scene_name);
        abnormalDeviceCountTv = rootView.findViewById(R.id.abnormal_device_count);
        viewPager = rootView.findViewById(R.id.view_pager);
        ivClose = rootView.findViewById(R.id.iv_dialog_close);
        whiteColorModeView = rootView.findViewById(R.id.white_color_mode);
        colorfulModeView = rootView.findViewById(R.id.colorful_color_mode);
        sceneModeView = rootView.findViewById(R.id.scene_mode);
        turnOnView = rootView.findViewById(R.id.tv_turn_on);
        turnOffView = rootView.findViewById(R.id.tv_turn_off);

        whiteColorModeView.setOnClickListener(this);
        colorfulModeView.setOnClickListener(this);
        sceneModeView.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        turnOnView.setOnClickListener(this);
        turnOffView.setOnClickListener(this);

        // Tab clicks, setDpMode and user swipes all end up here through setCurrentItem. This makes
        // it the single place where a mode command can be sent.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // False only while setDpMode is moving the pager to the stored mode. This works
                // because ViewPager calls onPageSelected during setCurrentItem itself.
                boolean isNeedSetDpMode = setDpModeTag();
                if (position == 0) {
                    if (isNeedSetDpMode) {
                        toggleWhiteLightMode();
                    }
                    // Passing NONE clears the stored scene type and hides the scene label, since
                    // no scene applies to the white or colorful pages.
                    setSceneName(LightDefaultSceneType.NONE);
                } else if (position == 1) {
                    if (isNeedSetDpMode) {
                        toggleColorfulLightMode();
                    }
                    setSceneName(LightDefaultSceneType.NONE);
                } else if (position == 2) {
                    if (isNeedSetDpMode) {
                        toggleSceneLightMode();
                    }
                    // The mode is set locally before setSceneName because that method shows the
                    // label only in MODE_SCENE. Without this, the label would stay hidden until
                    // the presenter's callback arrived.
                    areaBeanWrapper.setAreaDpMode(AreaDpMode.MODE_SCENE);
                    setSceneName(areaBeanWrapper.getCurrentSceneType());
                }

                // In a sync-only change the toggle methods are skipped, so the tab highlight must
                // be derived from the wrapper's mode here instead.
                if (!isNeedSetDpMode) {
                    toggleTabSelected();
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    private void initView() {

        // With no wrapper, or an area wrapper without a bean, the pager gets no adapter and no
        // view is filled.
        if (areaBeanWrapper == null) {
            return;
        }
        if (areaBeanWrapper instanceof AreaBeanWrapper) {
            if (((AreaBeanWrapper) areaBeanWrapper).getAreaBean() == null) {
                return;
            }
            areaBean = ((AreaBeanWrapper) areaBeanWrapper).getAreaBean();
        }

        initViewPager();

        setAreaInfo();
        // Moves the pager to the stored mode without sending it back to the devices.
        setDpMode(false);
        // Needed because the pager starts on page 0. For a white-light mode, setCurrentItem(0)
        // selects no new page, so onPageSelected never runs to set the tabs.
        toggleTabSelected();
    }

    private void setAreaIcon() {
        if (areaBeanWrapper instanceof GroupPackBeanWrapper) {
            // A group pack icon is tinted by switch state: the primary color when on, gray when
            // off.
            ImageUtils.setTint(context, areaIconIv, R.drawable.lighting_homepage_group_pack_selector, areaBeanWrapper.isSwitchOpen() ? R.color.primary_button_select_color : R.color.lighting_homepage_tag_gray);
        } else if (areaBeanWrapper instanceof AreaBeanWrapper) {
            // The area icon comes from the project's area config, looked up by the area's room
            // level. If no config is found, the image is left unchanged but still recolored.
            AreaConfig config = TuyaLightingKitSDK.getInstance().getProjectConfig().getAreaConfigById(ProjectManager.getInstance().getCurrentProjectId(), areaBean.getRoomLevel());
            if(config != null){
                areaIconIv.setImageURI(config.getIconUrl());
            }
            areaIconIv.setColorFilter(ContextCompat.getColor(context, R.color.primary_button_bg_color));
        }
    }

    /**
     * Exactly one tab is selected when the mode is one of the three; any other mode leaves all
     * three unselected.
     */
    private void toggleTabSelected() {
        whiteColorModeView.setSelected(areaBeanWrapper.getAreaDpMode() == AreaDpMode.MODE_WHITE_LIGHT);
        colorfulModeView.setSelected(areaBeanWrapper.getAreaDpMode() == AreaDpMode.MDOE_COLORFUL_LIGHT);
        sceneModeView.setSelected(areaBeanWrapper.getAreaDpMode() == AreaDpMode.MODE_SCENE);
    }

    /**
     * Sets the tag so that the synchronous onPageSelected knows whether to send the mode. It then
     * always resets the tag to true so later swipes send again. For example, invalidate with a
     * colorful mode while on page 0 calls this with false, and page 1 is then selected without a
     * command. A mode outside the three leaves the page unchanged.
     */
    private void setDpMode(boolean isNeedSetDpMode){
        viewPager.setTag(isNeedSetDpMode);
        if (areaBeanWrapper.getAreaDpMode() == AreaDpMode.MODE_WHITE_LIGHT) {
            viewPager.setCurrentItem(0);
        } else if (areaBeanWrapper.getAreaDpMode() == AreaDpMode.MDOE_COLORFUL_LIGHT) {
            viewPager.setCurrentItem(1);
        } else if (areaBeanWrapper.getAreaDpMode() == AreaDpMode.MODE_SCENE) {
            viewPager.setCurrentItem(2);
        }
        viewPager.setTag(true);
    }

    /**
     * The list order fixes the page indices 0, 1 and 2 that onPageSelected, setDpMode and onClick
     * rely on. Reordering pages means changing all three.
     */
    private void initViewPager() {
        List<View> viewList = new ArrayList<>();
        viewList.add(new WhiteLightView(context, areaDpControlPresenter, this).getView());
        viewList.add(new ColorfulLightView(context, areaDpControlPresenter, this).getView());
        viewList.add(new SceneView(context, areaDpControlPresenter, this).getView());
        viewPager.setAdapter(new ViewPagerAdapter(viewList));
    }

    /**
     * Runs at start-up, on invalidate and after every successful switch command, so it must be
     * safe to repeat.
     */
    private void setAreaInfo() {
        setAreaIcon();
        areaNameTv.setText(areaBeanWrapper.getName());
        if (areaBeanWrapper instanceof GroupPackBeanWrapper) {
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // minimum size first.
            Drawable drawable = context.getResources().getDrawable(R.drawable.lighting_homepage_edit_icon);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            // Only group pack names get the edit icon and a click listener; clicking then opens
            // group pack editing in onClick.
            areaNameTv.setCompoundDrawables(null, null, drawable, null);
            areaNameTv.setOnClickListener(this);
        }
        setSceneName(areaBeanWrapper.getCurrentSceneType());

        deviceSwitchIv.setVisibility(View.GONE);

        if (areaBeanWrapper instanceof AreaBeanWrapper) {
            // The abnormal count is shown only for areas with at least one failing client. For a
            // group pack the view keeps its layout state.
            if (areaBean.getErrorClientCount() > 0) {
                ViewUtil.setViewVisible(abnormalDeviceCountTv);
                abnormalDeviceCountTv.setText(context.getResources().getString(R.string.lighting_homepage_abnormal_total_count, areaBean.getErrorClientCount()));
            } else {
                ViewUtil.setViewGone(abnormalDeviceCountTv);
            }
        }
        deviceSwitchIv.setOnClickListener(this);
    }

    @Override
    public void setSceneName(LightDefaultSceneType sceneType) {
        L.i(TAG, "sceneType:" + sceneType.name());
        areaBeanWrapper.setCurrentSceneType(sceneType);
        if (areaBeanWrapper.getAreaDpMode() != AreaDpMode.MODE_SCENE || sceneType == LightDefaultSceneType.NONE) {
            ViewUtil.setViewGone(sceneNameTv);
        } else {
            ViewUtil.setViewVisible(sceneNameTv);
            if (sceneType == LightDefaultSceneType.WORK) {
                sceneNameTv.setText(context.getResources().getString(R.string.lighting_homepage_ui_office));
            } else if (sceneType == LightDefaultSceneType.MEETING) {
                sceneNameTv.setText(context.getResources().getString(R.string.lighting_homepage_ui_meeting));
            } else if (sceneType == LightDefaultSceneType.SIESTA) {
                sceneNameTv.setText(context.getResources().getString(R.string.lighting_homepage_ui_lunch_break));
            }else if (sceneType == LightDefaultSceneType.OFF_DUTY) {
                sceneNameTv.setText(context.getResources().getString(R.string.lighting_homepage_ui_off_duty));
            }
        }
    }

    // The view pager tag tells whether a page change should also send the dp mode; defaults to true
    private boolean setDpModeTag() {
        Object tag = viewPager.getTag();
        boolean isNeedSetDpMode;
        // A missing or non-Boolean tag counts as true, so page changes send the mode by default.
        if(tag != null && tag instanceof Boolean) {
            isNeedSetDpMode = (boolean) tag;
        }else {
            isNeedSetDpMode = true;
        }
        return isNeedSetDpMode;
    }

    @Override
    public void onClick(View v) {
        // The click is reported to the tracker before any handling.
        ViewTrackerAgent.onClick(v);
        if (v.getId() == R.id.white_color_mode) {
            // Tab clicks force sending. Clicking the tab of the page already shown changes no
            // page, so no command is sent.
            viewPager.setTag(true);
            viewPager.setCurrentItem(0);
        } else if (v.getId() == R.id.iv_dialog_close) {
            if (onDialogListener != null) {
                onDialogListener.onDialogDismiss();
            }
        } else if (v.getId() == R.id.colorful_color_mode) {
            viewPager.setTag(true);
            viewPager.setCurrentItem(1);
        } else if (v.getId() == R.id.scene_mode) {
            viewPager.setTag(true);
            viewPager.setCurrentItem(2);
        } else if (v.getId() == R.id.iv_dev_switch) {
            // The target state is captured once before the call. For example, if the switch is
            // off, open is true, true is requested, and on success the wrapper stores true and the
            // header is redrawn.
            boolean open = !areaBeanWrapper.isSwitchOpen();
            areaDpControlPresenter.setSwitch(areaBeanWrapper, !areaBeanWrapper.isSwitchOpen(), new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    filterToastError(error);
                }

                @Override
                public void onSuccess() {
                    areaBeanWrapper.setSwitchOpen(open);
                    setAreaInfo();
                }
            });
        } else if (v.getId() == R.id.tv_area_name) {
            // Only group packs can be edited. The dialog is closed first, then editing is started
            // through the presenter.
            if (areaBeanWrapper instanceof GroupPackBeanWrapper) {
                if (onDialogListener != null) {
                    onDialogListener.onDialogDismiss();
                }
                areaDpControlPresenter.editGroupPack((GroupPackBeanWrapper) areaBeanWrapper);
            }
        } else if (v.getId() == R.id.tv_turn_off) {
            // Explicit off: the wrapper is updated only after the command succeeds; on failure the
            // error is just logged.
            areaDpControlPresenter.setSwitch(areaBeanWrapper, false, new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    filterToastError(error);
                }

                @Override
                public void onSuccess() {
                    areaBeanWrapper.setSwitchOpen(false);
                    setAreaInfo();
                }
            });
        } else if (v.getId() == R.id.tv_turn_on) {
            // Explicit on, handled the same way as off.
            areaDpControlPresenter.setSwitch(areaBeanWrapper, true, new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    filterToastError(error);
                }

                @Override
                public void onSuccess() {
                    areaBeanWrapper.setSwitchOpen(true);
                    setAreaInfo();
                }
            });
        }
    }

    private void toggleSceneLightMode() {
        whiteColorModeView.setSelected(false);
        colorfulModeView.setSelected(false);
        sceneModeView.setSelected(true);
        // The tabs are highlighted before the reply arrives. The wrapper takes the new mode only
        // on success; on error it keeps the old one, and a later invalidate re-derives the tabs
        // from it.
        areaDpControlPresenter.setDpMode(areaBeanWrapper, AreaDpMode.MODE_SCENE, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                filterToastError(error);
            }

            @Override
            public void onSuccess() {
                areaBeanWrapper.setAreaDpMode(AreaDpMode.MODE_SCENE);
            }
        });
    }

    private void toggleColorfulLightMode() {
        whiteColorModeView.setSelected(false);
        colorfulModeView.setSelected(true);
        sceneModeView.setSelected(false);

        // Same pattern as the scene mode: highlight first, store the mode on success.
        areaDpControlPresenter.setDpMode(areaBeanWrapper, AreaDpMode.MDOE_COLORFUL_LIGHT, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                filterToastError(error);
            }

            @Override
            public void onSuccess() {
                areaBeanWrapper.setAreaDpMode(AreaDpMode.MDOE_COLORFUL_LIGHT);
            }
        });
    }

    private void toggleWhiteLightMode() {
        whiteColorModeView.setSelected(true);
        colorfulModeView.setSelected(false);
        sceneModeView.setSelected(false);
        // Same pattern for white light.
        areaDpControlPresenter.setDpMode(areaBeanWrapper, AreaDpMode.MODE_WHITE_LIGHT, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                filterToastError(error);
            }

            @Override
            public void onSuccess() {
                areaBeanWrapper.setAreaDpMode(AreaDpMode.MODE_WHITE_LIGHT);
            }
        });
    }

    @Override
    public View getDialogView() {
        return rootView;
    }

    @Override
    public LightingDpsWrapper getLightingDpsWrapper() {
        return areaBeanWrapper;
    }

    @Override
    public void showDialog() {

    }

    @Override
    public void invalidate() {
        // The whole wrapper is serialized to JSON for the debug log before anything is redrawn.
        LogUtil.d(TAG, "invalidate:" + JSON.toJSONString(areaBeanWrapper));
        if(areaBeanWrapper != null){
            // Redraws the header and moves the pager to the stored mode without resending it.
            setAreaInfo();
            setDpMode(false);
        }
    }

    @Override
    public void onDismissDialog() {
        // Releases the presenter when the dialog closes; the panel is not meant to send commands
        // after this.
        areaDpControlPresenter.onDestroy();
    }

    public void setDialogListener(AreaDpControlDialog.OnDialogListener onDialogListener) {
        this.onDialogListener = onDialogListener;
    }

    /**
     * Errors from every command end here and are only logged at debug level; nothing is shown to
     * the user.
     */
    public void filterToastError(String serError) {
        LogUtil.d(TAG, serError);
    }
}
