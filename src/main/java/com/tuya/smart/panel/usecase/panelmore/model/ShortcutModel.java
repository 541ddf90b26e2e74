/*
 * Adapts one device into the model the shortcut plugin expects, and offers two static entry
 * points. One adds an "add shortcut" menu entry when the plugin says pinning is possible. The
 * other loads an icon through Fresco and then asks the plugin to pin a shortcut. Both read the
 * current home from the family service and stop when that id is 0 or the device id is empty. Image
 * callbacks run on the delivering thread, so pinning is posted to the main looper, and a failed
 * load falls back to the bundled default device icon.
 */
package com.tuya.smart.panel.usecase.panelmore.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.RotationOptions;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.commonbiz.shortcut.IDeviceShortcutPlugin;
import com.tuya.smart.commonbiz.shortcut.api.AbsShortcutService;
import com.tuya.smart.commonbiz.shortcut.device.domain.model.DeviceModel;
import com.tuya.smart.panel.usecase.R;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuyasmart.stencil.bean.IMenuBean;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ShortcutModel extends DeviceModel {

    private String name;
    private Bitmap icon;
    /**
     * Held weakly so the model does not keep an Activity alive; getOwnerContext can therefore
     * return null once the context is collected.
     */
    private WeakReference<Context> contextWeakReference;

    /**
     * Leaves name and icon null; insertShortcutItem builds this form only to ask canPinShortcut.
     */
    public ShortcutModel(Context context, String devId, long homeId) {
        contextWeakReference = new WeakReference<>(context);
        this.devId = devId;
        // The home id is kept as a decimal string, e.g. 12345L becomes "12345".
        this.homeId = String.valueOf(homeId);
    }

    public ShortcutModel(Context context, String devId, long homeId, String name, Bitmap icon) {
        contextWeakReference = new WeakReference<>(context);
        this.devId = devId;
        this.homeId = String.valueOf(homeId);
        this.name = name;
        this.icon = icon;
    }

    @Override
    public Context getOwnerContext() {
        return contextWeakReference.get();
    }

    /**
     * No extra parameters are carried, which matches getExtParams returning null.
     */
    @Override
    public void parseExtParams() {

    }

    @Override
    public Bitmap icon() {
        return icon;
    }

    @Override
    public String getLabel() {
        return name;
    }

    @Override
    public Bundle getExtParams() {
        return null;
    }


    /**
     * @param preWork 动态插入一个跳转
     */
    public static void insertShortcutItem(Context context, String devId, ArrayList<IMenuBean> preWork) {
        // 0 stands for "no home" when the family service is absent, so the next check then returns
        // early.
        long homeId = 0;
        AbsFamilyService familyService = (AbsFamilyService) MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
        if (familyService != null) {
            homeId = familyService.getCurrentHomeId();
        }
        if (homeId == 0 || TextUtils.isEmpty(devId)) {
            return;
        }
        // A null list turns the method into a no-op after the home lookup.
        if (preWork != null) {
            AbsShortcutService shortcutService = MicroContext.getServiceManager().findServiceByInterface(AbsShortcutService.class.getName());
            if (shortcutService == null) {
                return;
            }
            IDeviceShortcutPlugin plugin = (IDeviceShortcutPlugin) shortcutService.factory(context, 1);
            // The entry is appended only when the plugin accepts this device; its id field is the
            // resource id of action_add_shortcut written as a string.
            if (plugin.canPinShortcut(context, new ShortcutModel(context, devId, homeId))) {
                preWork.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.panel_add_shortcut), "1", String.valueOf(R.id.action_add_shortcut)));
            }
        }
    }

    /**
     * @param name     快捷图标的名字
     * @param imageUrl 快捷图标的图标地址,可以是本地地址,也可以网络地址.
     */
    public static void generateShortcut(Context context, String devId, String name, String imageUrl) {
        long homeId = 0;
        AbsFamilyService familyService = (AbsFamilyService) MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
        if (familyService != null) {
            homeId = familyService.getCurrentHomeId();
        }
        // All four inputs are required; a missing one silently skips the whole request with no
        // callback.
        if (homeId == 0 || TextUtils.isEmpty(name) || TextUtils.isEmpty(imageUrl) || TextUtils.isEmpty(devId)) {
            return;
        }

        // Effectively final copy so both anonymous callbacks can capture it.
        final long homeIdValue = homeId;

        // autoRotate applies the image's orientation metadata so the icon is shown upright.
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imageUrl))
                .setRotationOptions(RotationOptions.autoRotate())
                .build();

        DataSource<CloseableReference<CloseableImage>>
                dataSource = Fresco.getImagePipeline().fetchDecodedImage(request, context);

        // CallerThreadExecutor runs these callbacks on whichever thread delivers the result, so
        // each path posts to the main looper before touching the plugin.
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(final Bitmap bitmap) {
                // Only a finished result is used, so intermediate progressive results are ignored.
                if (dataSource.isFinished() && bitmap != null) {
                    // The bitmap given to this callback belongs to the pipeline and is valid only
                    // during the call, so it must be copied before the source is closed.
                    final Bitmap iconCopy = bitmap.copy(Bitmap.Config.ARGB_8888, false);
                    // Closing releases the pipeline's reference; the copy made above stays valid
                    // afterwards.
                    dataSource.close();
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // The service is looked up again at run time; if it is missing by
                            // then, nothing is pinned.
                            AbsShortcutService shortcutService = MicroContext.getServiceManager().findServiceByInterface(AbsShortcutService.class.getName());
                            if (shortcutService == null) {
                                return;
                            }
                            IDeviceShortcutPlugin plugin = (IDeviceShortcutPlugin) shortcutService.factory(context, 1);
                            // The model gets a copy of the bitmap passed to this callback; the shortcut
                            // plugin reads it later on the main thread through icon().
                            ShortcutModel model = new ShortcutModel(context, devId, homeIdValue, name, iconCopy);
                            plugin.requestPinShortcut(context, model);
                        }
                    });
                }
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                if (dataSource != null) {
                    dataSource.close();
                }
                // 加载失败时使用默认图标
                final Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.panel_dev_default_icon, null);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        AbsShortcutService shortcutService = MicroContext.getServiceManager().findServiceByInterface(AbsShortcutService.class.getName());
                        if (shortcutService == null) {
                            return;
                        }
                        IDeviceShortcutPlugin plugin = (IDeviceShortcutPlugin) shortcutService.factory(context, 1);
                        ShortcutModel model = new ShortcutModel(context, devId, homeIdValue, name, bitmap);
                        plugin.requestPinShortcut(context, model);
                    }
                });

            }
        }, CallerThreadExecutor.getInstance());
    }
}
