/*
 * Drives a lighting control dialog for either an area or a group pack. Each setter checks which
 * kind of wrapper it was given and forwards to the matching LightingDataModule overload, passing
 * the caller's callback through unchanged. The module reports area changes back through
 * onUpdateAreaDps; these are copied onto the dialog's own wrapper on the main thread. The
 * brightness and temperature last sent are cached so that white-mode input only sends values that
 * changed. onDestroy drops any queued updates and releases the module.
 */
package com.tuya.smart.lighting.homepage.ui.presenter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.presenter.IPresenter;
import com.tuya.smart.api.logger.LogUtil;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.lighting.bean.AreaBeanWrapper;
import com.tuya.smart.lighting.bean.GroupPackBeanWrapper;
import com.tuya.smart.lighting.bean.LightingDpsWrapper;
import com.tuya.smart.lighting.homepage.base.module.DefaultLightingDataListener;
import com.tuya.smart.lighting.homepage.base.module.LightingDataModule;
import com.tuya.smart.lighting.homepage.base.module.PageType;
import com.tuya.smart.lighting.homepage.ui.view.IDpControlDialogView;
import com.tuya.smart.lighting.sdk.enums.AreaDpMode;
import com.tuya.smart.lighting.sdk.enums.LightDefaultSceneType;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeLightBackBean;
import com.tuya.smart.uispecs.component.uitl.LightingColorTemperatureUtils;
import com.tuya.smart.utils.ToastUtil;

import java.util.Arrays;

public class AreaDpControlPresenter extends DefaultLightingDataListener implements IPresenter, IAreaDpControlPresenter {

    private static final String TAG = "AreaDpControlPresenter";
    /**
     * Bound to the main looper, so area updates that may arrive on other threads reach the view on
     * the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private Context context;
    private LightingDataModule lightingDataModule;
    private IDpControlDialogView dpControlDialogView;
    /**
     * Seeded from the dialog's wrapper in the constructor; setWhiteModeDps compares new input
     * against this value and against latestTemp to decide what to send.
     */
    private int latestBrightness;
    private int latestTemp;

    public AreaDpControlPresenter(Context context, IDpControlDialogView dpControlDialogView) {
        this.context = context;
        this.dpControlDialogView = dpControlDialogView;
        // The module gets this presenter as its listener, which is how onUpdateAreaDps gets
        // called.
        lightingDataModule = new LightingDataModule(context, PageType.TYPE_AREA_DP_CONTROL_DIALOG, this);
        if (dpControlDialogView.getLightingDpsWrapper() != null) {
            // Only an area wrapper is registered with the module, but a group pack wrapper still
            // seeds the cached brightness and temperature below.
            if (dpControlDialogView.getLightingDpsWrapper() instanceof AreaBeanWrapper) {
                lightingDataModule.addAreaBeanWrapper((AreaBeanWrapper) dpControlDialogView.getLightingDpsWrapper());
            }
            latestBrightness = dpControlDialogView.getLightingDpsWrapper().getBrightness();
            latestTemp = dpControlDialogView.getLightingDpsWrapper().getTemperaturePercent();
        }
    }

    @Override
    public void onUpdateAreaDps(final AreaBeanWrapper newAreaBean) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                L.i(TAG, "MSG_UPDATE_AREA_DPS");
                if (newAreaBean != null && dpControlDialogView.getLightingDpsWrapper() != null) {
                    // The cast assumes the dialog holds an AreaBeanWrapper whenever an area update
                    // arrives.
                    AreaBeanWrapper areaBeanWrapper = (AreaBeanWrapper) dpControlDialogView.getLightingDpsWrapper();
                    // Updates for any other area are ignored.
                    if (newAreaBean.getAreaBean().getAreaId() == areaBeanWrapper.getAreaBean().getAreaId()) {
                        // The fields are copied onto the dialog's existing wrapper rather than
                        // replacing it, so later reads such as the mode check in setWhiteModeDps
                        // see the new state.
                        areaBeanWrapper.setSwitchOpen(newAreaBean.isSwitchOpen());
                        areaBeanWrapper.setColorData(newAreaBean.getColorData());
                        areaBeanWrapper.setAreaDpMode(newAreaBean.getAreaDpMode());
                        areaBeanWrapper.setTemperaturePercent(newAreaBean.getTemperaturePercent());
                        areaBeanWrapper.setBrightness(newAreaBean.getBrightness());
                        areaBeanWrapper.setCurrentSceneType(newAreaBean.getCurrentSceneType());
                        dpControlDialogView.setSceneName(areaBeanWrapper.getCurrentSceneType());
                    }
                }
            }
        });
    }

    @Override
    public void setSwitch(LightingDpsWrapper bean, boolean isOpen, IResultCallback callback) {
        // A null bean, or one that is neither an area nor a group pack, returns without any
        // request and without calling the callback; the other setters follow the same rule.
        if (bean == null) return;

        if (bean instanceof AreaBeanWrapper) {
            // Switch and brightness pass the module's project id, while the temperature, colour,
            // scene and mode calls do not take one.
            lightingDataModule.setSwitch(lightingDataModule.getProjectId(), (AreaBeanWrapper) bean, isOpen, callback);
        } else if (bean instanceof GroupPackBeanWrapper) {
            lightingDataModule.setSwitch(lightingDataModule.getProjectId(), (GroupPackBeanWrapper) bean, isOpen, callback);
        }
    }

    @Override
    public void setBrightness(LightingDpsWrapper bean, int brightness, IResultCallback callback) {
        if (bean == null) return;

        if (bean instanceof AreaBeanWrapper) {
            lightingDataModule.setBrightness(lightingDataModule.getProjectId(), (AreaBeanWrapper) bean, brightness, callback);
        } else if (bean instanceof GroupPackBeanWrapper) {
            lightingDataModule.setBrightness(lightingDataModule.getProjectId(), (GroupPackBeanWrapper) bean, brightness, callback);
        }
    }

    @Override
    public void setTemperature(LightingDpsWrapper bean, int temperatureProgress, IResultCallback callback) {
        if (bean == null) return;

        if (bean instanceof AreaBeanWrapper) {
            // temperatureProgress is forwarded as given, with no range check here.
            lightingDataModule.setTemperature((AreaBeanWrapper) bean, temperatureProgress, callback);
        } else if (bean instanceof GroupPackBeanWrapper) {
            lightingDataModule.setTemperature((GroupPackBeanWrapper) bean, temperatureProgress, callback);
        }
    }

    @Override
    public void setColorData(LightingDpsWrapper bean, String colorData, IResultCallback callback) {
        if (bean == null) return;

        if (bean instanceof AreaBeanWrapper) {
            lightingDataModule.setColorData((AreaBeanWrapper) bean, colorData, callback);
        } else if (bean instanceof GroupPackBeanWrapper) {
            lightingDataModule.setColorData((GroupPackBeanWrapper) bean, colorData, callback);
        }

    }

    @Override
    public LightDefaultSceneType getDefaultScene(AreaBeanWrapper areaBean) {
        // Delegates straight to the module, with no null check on areaBean.
        return lightingDataModule.getSceneStatus(areaBean);
    }

    @Override
    public void setSceneStatus(LightingDpsWrapper bean, LightDefaultSceneType sceneType, IResultCallback callback) {
        if (bean == null) return;

        if (bean instanceof AreaBeanWrapper) {
            lightingDataModule.setSceneStatus((AreaBeanWrapper) bean, sceneType, callback);
        } else if (bean instanceof GroupPackBeanWrapper) {
            lightingDataModule.setSceneStatus((GroupPackBeanWrapper) bean, sceneType, callback);
        }
    }

    @Override
    public void setDpMode(LightingDpsWrapper bean, AreaDpMode areaDpMode, IResultCallback callback){
        if (bean == null) return;

        if (bean instanceof AreaBeanWrapper) {
            lightingDataModule.setDpMode((AreaBeanWrapper) bean, areaDpMode, callback);
        } else if (bean instanceof GroupPackBeanWrapper) {
            lightingDataModule.setDpMode((GroupPackBeanWrapper) bean, areaDpMode, callback);
        }

    }

    /**
     * @param contentTypeLightBackBean 用latest缓存上次的值 只在变化时设置亮度和色温 亮度设置成功后切到白光模式
     */
    @Override
    public void setWhiteModeDps(ContentTypeLightBackBean contentTypeLightBackBean) {
        int brightness = contentTypeLightBackBean.getBrightness();
        int temp = contentTypeLightBackBean.getTemp();
        // Example: with latestBrightness 50 and latestTemp 30, input of brightness 70 and
        // temperature 30 sends only the brightness request.
        if (latestBrightness != brightness) {
            setBrightness(dpControlDialogView.getLightingDpsWrapper(), brightness, new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    filterToastError(error);
                }

                @Override
                public void onSuccess() {
                    // Only after brightness succeeds is the wrapper moved to white-light mode, and
                    // only when it is not already in that mode.
                    if (dpControlDialogView.getLightingDpsWrapper().getAreaDpMode() != AreaDpMode.MODE_WHITE_LIGHT) {
                        setDpMode(dpControlDialogView.getLightingDpsWrapper(), AreaDpMode.MODE_WHITE_LIGHT, new IResultCallback() {
                            @Override
                            public void onError(String code, String error) {
                            }

                            @Override
                            public void onSuccess() {
                                // The local mode changes only after the device call succeeds, so
                                // the wrapper does not claim white mode before it is confirmed.
                                dpControlDialogView.getLightingDpsWrapper().setAreaDpMode(AreaDpMode.MODE_WHITE_LIGHT);
                            }
                        });
                    }
                }
            });
        }
        // Temperature is sent independently of the brightness request, so both may be in flight at
        // once.
        if (latestTemp != temp) {
            setTemperature(dpControlDialogView.getLightingDpsWrapper(), temp, new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    filterToastError(error);
                }

                @Override
                public void onSuccess() {

                }
            });
        }
        // The cache is updated right away, before either request finishes, so a failed value is
        // not sent again if the same input comes back.
        latestBrightness = brightness;
        latestTemp = temp;

    }

    @Override
    public void setColourModeDps(ContentTypeLightBackBean contentTypeLightBackBean) {
        //V值放大10倍后再转换
        int[] array = contentTypeLightBackBean.getValueHSV();
        array[2] = array[2] * 10;
        String colorData = LightingColorTemperatureUtils.hsvToString(array);
        LogUtil.d(TAG, "colorData:" + colorData + "  hsv:" + Arrays.toString(array));
        // No local state is updated on success, so the wrapper's colour changes only through a
        // later onUpdateAreaDps.
        setColorData(dpControlDialogView.getLightingDpsWrapper(), colorData, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                // A non-empty error message is shown as a toast and is then also logged.
                if (!TextUtils.isEmpty(error)) {
                    ToastUtil.showToast(context, error);
                }
                filterToastError(error);
            }

            @Override
            public void onSuccess() {

            }
        });
    }

    public void onDestroy() {
        // Removing every pending post keeps a queued area update from touching the view after
        // destruction.
        handler.removeCallbacksAndMessages(null);
        lightingDataModule.onDestroy();
    }

    /**
     * Opens the group pack panel route for the given wrapper, or does nothing when the wrapper or
     * its bean is null.
     */
    public void editGroupPack(GroupPackBeanWrapper groupPackBeanWrapper) {
        if (groupPackBeanWrapper == null || groupPackBeanWrapper.getGroupPackBean() == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("groupPack", true);
        bundle.putInt("extra_panel_more_panel", 10);
        // The id, name, area id and top category all come from the group pack bean and go into the
        // extras that are handed to the router.
        bundle.putString("groupPackId", groupPackBeanWrapper.getGroupPackBean().getGroupPackageId());
        bundle.putString("extra_panel_name", groupPackBeanWrapper.getGroupPackBean().getName());
        bundle.putLong("areaId", groupPackBeanWrapper.getGroupPackBean().getAreaId());
        bundle.putString("topCategory", groupPackBeanWrapper.getGroupPackBean().getTopCategory());
        UrlRouter.execute(UrlRouter.makeBuilder(context, "group_pack_panel", bundle));
    }

    /**
     * Only writes the message to the debug log under TAG; no toast is shown here.
     */
    public void filterToastError(String error) {
        LogUtil.d(TAG, error);
    }
}
