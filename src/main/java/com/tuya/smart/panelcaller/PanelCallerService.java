/*
 * Builds a chain of BaseClickDeal steps for each panel request and runs it. For a device, the
 * factory chain is wrapped in the registered first and last custom steps; group and universal
 * requests run the factory chain alone; a URL request goes straight through UrlRouter. run keeps
 * one current chain in mCurrentDeal and cancels the earlier one. goPanelWithCheckAndTip sets
 * mQuery just before calling the device goPanel, which reads and clears it to decide whether
 * query-only steps join. The service is registered on the SDK event bus only while at least one
 * open listener exists.
 */
package com.tuya.smart.panelcaller;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.panel.custom.service.CategoryCheck;
import com.tuya.smart.panelcaller.api.AbsPanelCallerService;
import com.tuya.smart.panelcaller.api.OnPanelOpenListener;
import com.tuya.smart.panelcaller.bean.PanelUiBean;
import com.tuya.smart.panelcaller.check.BaseClickDeal;
import com.tuya.smart.panelcaller.check.ClickDealFactory;
import com.tuya.smart.panelcaller.event.type.PaneOpenEventModel;
import com.tuya.smart.panelcaller.manager.AbsWaitForDataManager;
import com.tuya.smart.panelcaller.manager.PanelLoadProgressViewManager;
import com.tuya.smart.panelcaller.manager.WaitForDevDataManager;
import com.tuya.smart.panelcaller.manager.WaitForGroupDataManager;
import com.tuya.smart.panelcaller.utils.ConfigUtil;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.sdk.bean.UiInfo;
import com.tuya.smart.uispecs.component.ProgressUtils;
import com.tuya.smart.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens device, group and universal panels through the check chains of ClickDealFactory, with the
 * custom steps that were inserted before or after them (the category gate goes first). One chain
 * runs at a time: a new call cancels the one before. Listeners hear each panel that opens, with the
 * time its call was made.
 */
public class PanelCallerService extends AbsPanelCallerService {
    private static final String TAG = "PanelCallerService";

    /**
     * A custom step and whether it joins only the chains of the check-and-tip calls.
     */
    private static final class CustomDeal {
        /**
         * When true, the step joins a device chain only when that call came through
         * goPanelWithCheckAndTip, that is, when mQuery was set.
         */
        final boolean onlyQueryWithout;
        final BaseClickDeal deal;

        CustomDeal(boolean onlyQueryWithout, BaseClickDeal deal) {
            this.onlyQueryWithout = onlyQueryWithout;
            this.deal = deal;
        }
    }

    /**
     * Kept newest first, because insertFirstClickDeal adds at index 0. A step inserted later
     * therefore runs before earlier ones, including the CategoryCheck that the constructor adds.
     */
    private final List<CustomDeal> mFirstDeals = new ArrayList<>();
    /**
     * Kept in insertion order and appended one by one after the factory chain's tail.
     */
    private final List<CustomDeal> mLastDeals = new ArrayList<>();
    /**
     * Read and changed under the instance lock in register, unregister, notifyOpen and onDestroy.
     */
    private final List<OnPanelOpenListener> mOpenListeners = new ArrayList<>();
    /**
     * The chain started last; it is cancelled when a new chain starts or when cancel() runs.
     */
    private BaseClickDeal mCurrentDeal;
    /**
     * One-shot flag, read and cleared at the start of the device goPanel, so it never carries over
     * to a later call.
     */
    private boolean mQuery;
    /**
     * Time of the latest request, handed to open listeners; each chain run or URL open overwrites
     * it.
     */
    private long mDeclaredTime;

    public PanelCallerService() {
        insertFirstClickDeal(false, new CategoryCheck());
    }

    @Override
    public void goPanel(Activity activity, DeviceBean deviceBean) {
        goPanel(activity, deviceBean, null);
    }

    @Override
    public void goPanel(Activity activity, DeviceBean deviceBean, Bundle extra) {
        goPanel(activity, deviceBean, extra, null);
    }

    @Override
    public void goPanel(Activity activity, DeviceBean deviceBean, Bundle extra, Bundle launchOption) {
        goPanel(activity, deviceBean, extra, launchOption, false);
    }

    @Override
    public void goPanel(Activity activity, DeviceBean deviceBean, Bundle extra, Bundle launchOption, boolean exitCurrent) {
        // The flag is cleared before the null check, so even a rejected call resets it.
        boolean query = mQuery;
        mQuery = false;
        if (deviceBean == null) {
            ToastUtil.showToast(activity, R.string.no_device_found);
            return;
        }
        BaseClickDeal deal = ClickDealFactory.generateDeviceDeal(activity, deviceBean, launchOption, extra);
        // Each chosen last step goes at the current tail, and its own next link is cleared so a
        // step reused from an earlier chain does not bring that chain's old tail. Example: factory
        // A->B with last steps L1, L2 gives A->B->L1->L2.
        for (CustomDeal custom : mLastDeals) {
            if (query || !custom.onlyQueryWithout) {
                last(deal).setNextDeal(custom.deal);
                custom.deal.setNextDeal(null);
            }
        }
        // Walks backwards so each first step wraps what is built so far. With the list [F2, F1],
        // the result is F2->F1->A->B->L1->L2.
        for (int i = mFirstDeals.size() - 1; i >= 0; i--) {
            CustomDeal custom = mFirstDeals.get(i);
            if (query || !custom.onlyQueryWithout) {
                custom.deal.setNextDeal(deal);
                deal = custom.deal;
            }
        }
        run(activity, deal, deviceBean, exitCurrent);
    }

    @Override
    public void goPanel(Activity activity, GroupBean groupBean, boolean isShare) {
        goPanel(activity, groupBean, isShare, null);
    }

    @Override
    public void goPanel(Activity activity, GroupBean groupBean, boolean isShare, Bundle extra) {
        goPanel(activity, groupBean, isShare, extra, null);
    }

    @Override
    public void goPanel(Activity activity, GroupBean groupBean, boolean isShare, Bundle extra, Bundle launchOption) {
        goPanel(activity, groupBean, isShare, extra, launchOption, false);
    }

    /**
     * isShare is the flag that the group chain takes as the user's right to manage the group.
     */
    @Override
    public void goPanel(Activity activity, GroupBean groupBean, boolean isShare, Bundle extra, Bundle launchOption, boolean exitCurrent) {
        // The group path clears the flag but does not read it.
        mQuery = false;
        if (groupBean == null) {
            ToastUtil.showToast(activity, R.string.no_device_found);
            return;
        }
        run(activity, ClickDealFactory.generateGroupClickDeal(activity, groupBean, isShare, launchOption, extra), groupBean, exitCurrent);
    }

    /**
     * url is a route target or a link of the app's scheme; launchOption reaches the panel as
     * "extraInfo".
     */
    @Override
    public void goPanel(Activity activity, String url, PanelUiBean panelUiBean, Bundle extra, Bundle launchOption, boolean exitCurrent) {
        // Cancels any running chain and closes its load progress before routing.
        cancel();
        // This URL open becomes the latest request that listeners will be told about.
        mDeclaredTime = System.currentTimeMillis();
        Bundle bundle = new Bundle();
        if (extra != null) {
            bundle.putAll(extra);
        }
        if (launchOption != null) {
            // launchOption is nested under its own key instead of merged, so its keys cannot
            // overwrite those of extra.
            bundle.putBundle("extraInfo", launchOption);
        }
        // A url without a scheme, such as a bare route name, is built into a router request; a url
        // with a scheme is handed to the router as a link.
        boolean opened = TextUtils.isEmpty(Uri.parse(url).getScheme())
                ? UrlRouter.execute(UrlRouter.makeBuilder(activity, url, bundle))
                : UrlRouter.execute(activity, url, bundle);
        // Listeners are told, with the url as given, and the activity is finished only when the
        // router reports it opened something.
        if (opened) {
            notifyOpen(url);
            if (exitCurrent) {
                activity.finish();
            }
        }
    }

    @Override
    public void goPanelWithCheckAndTip(Activity activity, String devId) {
        goPanelWithCheckAndTip(activity, devId, (Bundle) null);
    }

    @Override
    public void goPanelWithCheckAndTip(Activity activity, String devId, int countryCode) {
        // countryCode is not used; this call behaves like the two-argument one.
        goPanelWithCheckAndTip(activity, devId, (Bundle) null);
    }

    /**
     * Opens the panel once the device is known: from the loaded data, else after reading it from
     * the cloud; a device that neither knows gets the "no device" tip.
     */
    @Override
    public void goPanelWithCheckAndTip(final Activity activity, final String devId, final Bundle extras) {
        // Its goPanel sets mQuery just before the device goPanel runs, so query-only custom steps
        // join this chain, and passes the manager's mDesData as the device.
        final WaitForDevDataManager manager = new WaitForDevDataManager(devId, this) {
            @Override
            public void goPanel(Activity activity) {
                mQuery = true;
                PanelCallerService.this.goPanel(activity, mDesData, extras);
            }
        };
        // If the data is already loaded, the panel opens at once, without a cloud read or a
        // loading view.
        if (manager.isDataExist()) {
            manager.goPanel(activity);
            return;
        }
        ProgressUtils.showLoadingViewFullPage(activity);
        // Success and error both re-check through goWhenDataExist; the returned bean is not used,
        // so the panel opens only if isDataExist holds afterwards.
        TuyaHomeSdk.getDataInstance().queryDev(devId, new ITuyaDataCallback<DeviceBean>() {
            @Override
            public void onSuccess(DeviceBean result) {
                // The loading view is hidden first, so the panel or the tip does not appear under
                // it.
                ProgressUtils.hideLoadingViewFullPage();
                goWhenDataExist(activity, manager);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                ProgressUtils.hideLoadingViewFullPage();
                goWhenDataExist(activity, manager);
            }
        });
    }

    /**
     * The group chain's right to manage the group is the user's admin right in the current home.
     */
    @Override
    public void goPanelWithCheckAndTip(Activity activity, long gid, boolean checkInTime) {
        // A missing family service or home gives false, meaning the user has no right to manage
        // the group.
        AbsFamilyService familyService = MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
        HomeBean home = familyService == null ? null : TuyaHomeSdk.getDataInstance().getHomeBean(familyService.getCurrentHomeId());
        // No cloud read is made for groups: one not already known gets the tip. checkInTime is not
        // used.
        goWhenDataExist(activity, new WaitForGroupDataManager(gid, this, home != null && home.isAdmin()));
    }

    /**
     * Shared ending of both check-and-tip paths: open the panel when the manager has its data,
     * else show the "no device" toast.
     */
    private void goWhenDataExist(Activity activity, AbsWaitForDataManager manager) {
        if (manager.isDataExist()) {
            manager.goPanel(activity);
        } else {
            ToastUtil.showToast(activity, R.string.no_device_found);
        }
    }

    /**
     * A universal panel is known by its ui alone: its texts go by the ui id, with no language
     * version of their own.
     */
    @Override
    public void goUniversalPanel(Activity activity, UiInfo uiInfo, String traceId, long homeId, Bundle mExtra, Bundle mLaunchOption) {
        // A null ui info or an empty ui string stops here with the tip.
        if (uiInfo == null || TextUtils.isEmpty(uiInfo.getUi())) {
            ToastUtil.showToast(activity, R.string.no_device_found);
            return;
        }
        // Only the first part of the ui pair, the id, is used; 0 goes in the factory's next
        // argument.
        String uiId = ConfigUtil.getUiInfos(uiInfo).first;
        // exitCurrent is always false here, and traceId and homeId are not used.
        run(activity, ClickDealFactory.generateUniversalPanelClickDeal(activity, uiId, 0, mLaunchOption, mExtra), uiInfo, false);
    }

    /**
     * Cancels the previous chain before replacing it, stamps the request time, then runs the chain
     * synchronously on data. The caller's activity is finished only when the chain answers
     * DEAL_OVER_OPEN_PANEL and exitCurrent was asked; any other answer leaves it open.
     */
    @SuppressWarnings("unchecked")
    private void run(Activity activity, BaseClickDeal deal, Object data, boolean exitCurrent) {
        if (mCurrentDeal != null) {
            mCurrentDeal.cancel();
        }
        mCurrentDeal = deal;
        mDeclaredTime = System.currentTimeMillis();
        int ret = deal.deal(data);
        L.d(TAG, "panel chain answered " + ret);
        if (ret == BaseClickDeal.DEAL_OVER_OPEN_PANEL && exitCurrent) {
            activity.finish();
        }
    }

    /**
     * Follows next links to the tail, so it requires a chain with no loop.
     */
    private static BaseClickDeal last(BaseClickDeal deal) {
        while (deal.getNextDeal() != null) {
            deal = deal.getNextDeal();
        }
        return deal;
    }

    @Override
    public void insertFirstClickDeal(boolean onlyQueryWithout, BaseClickDeal iClickDeal) {
        // Index 0 makes the newest step run first.
        mFirstDeals.add(0, new CustomDeal(onlyQueryWithout, iClickDeal));
    }

    @Override
    public void insertLastClickDeal(boolean onlyQueryWithout, BaseClickDeal iClickDeal) {
        // Appended at the end, so last steps run in the order they were inserted.
        mLastDeals.add(new CustomDeal(onlyQueryWithout, iClickDeal));
    }

    @Override
    public synchronized void registerPanelOpenListener(OnPanelOpenListener panelOpenListener) {
        // The bus registration is made only for the first listener and is undone when the list
        // empties.
        if (mOpenListeners.isEmpty()) {
            TuyaSdk.getEventBus().register(this);
        }
        // A listener that is already present is not added twice.
        if (!mOpenListeners.contains(panelOpenListener)) {
            mOpenListeners.add(panelOpenListener);
        }
    }

    @Override
    public synchronized void unregisterPanelOpenListener(OnPanelOpenListener panelOpenListener) {
        mOpenListeners.remove(panelOpenListener);
        // The bus registration is undone once the last listener leaves.
        if (mOpenListeners.isEmpty()) {
            TuyaSdk.getEventBus().unregister(this);
        }
    }

    /**
     * A panel opened by a chain: its link names the device or the group.
     */
    public void onEvent(PaneOpenEventModel event) {
        // Builds a link of the app's scheme with host "panel". Example: group 5 gives ?groupId=5;
        // a group id of -1 means a device, giving ?devId=<the device id>.
        Uri.Builder url = new Uri.Builder().scheme(UrlRouter.getScheme()).authority("panel");
        if (event.getGroupId() != -1) {
            url.appendQueryParameter("groupId", String.valueOf(event.getGroupId()));
        } else {
            url.appendQueryParameter("devId", event.getDevId());
        }
        notifyOpen(url.build().toString());
    }

    private synchronized void notifyOpen(String url) {
        // Iterates over a copy, so a listener may unregister itself during the call; the lock is
        // reentrant on the same thread.
        for (OnPanelOpenListener listener : new ArrayList<>(mOpenListeners)) {
            // Every listener gets the time of the latest request, not the moment of the open
            // itself.
            listener.onOpenPanel(url, mDeclaredTime);
        }
    }

    @Override
    public void cancel() {
        if (mCurrentDeal != null) {
            mCurrentDeal.cancel();
            mCurrentDeal = null;
        }
        // Closes the load progress dialog even when no chain was running.
        PanelLoadProgressViewManager.onDestroy();
    }

    @Override
    public void onDestroy() {
        cancel();
        synchronized (this) {
            // Listeners are cleared under the same lock that notifyOpen holds.
            mOpenListeners.clear();
        }
        // Unregisters from the bus whether or not a listener had registered it.
        TuyaSdk.getEventBus().unregister(this);
    }

    /**
     * This program holds no mini-app container: the device's own panel opens instead.
     */
    @Override
    public void goMiniAppPanel(Activity activity, DeviceBean deviceBean, Bundle extra, String panelUrl) {
        // panelUrl is not used.
        goPanel(activity, deviceBean, extra);
    }

    @Override
    public void goMiniAppPanel(Activity activity, GroupBean groupBean, boolean isShare, Bundle extra, String panelUrl) {
        goPanel(activity, groupBean, isShare, extra);
    }
}
