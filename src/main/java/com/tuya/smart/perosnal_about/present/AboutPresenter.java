/*
 * Drives the About screen: the model builds the menu from three flags, the view shows it, and each
 * tap is dispatched by the item's target string. Targets starting with "tuyaSmart" or a web scheme
 * go to UrlRouter. Keywords start an update check, a store rating, a log-upload dialog or
 * version-tap counting. An update check shows a progress dialog and calls ApkUpdateModel with this
 * presenter as callback; onResult closes the dialog and chooses a dialog or toast from the status.
 * The version-tap count is shared between menuClickDeal and handleMessage through a delayed reset
 * message on mHandler.
 */
package com.tuya.smart.perosnal_about.present;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.TyCommonUtil;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.api.router.UrlBuilder;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.api.service.SchemeService;
import com.tuya.smart.perosnal_about.model.AboutModel;
import com.tuya.smart.perosnal_about.model.ApkUpdateModel;
import com.tuya.smart.perosnal_about.model.IAboutModel;
import com.tuya.smart.perosnal_about.model.IAboutView;
import com.tuya.smart.upgrade.UpdateUtil;
import com.tuya.smart.upgrade.bean.UpdateBean;
import com.tuya.smart.upgrade.sqlite.model.UpdateDOWrapper;
import com.tuya.smart.utils.ProgressUtil;
import com.tuya.smart.utils.ToastUtil;
import com.tuyasmart.stencil.R;
import com.tuyasmart.stencil.bean.IMenuBean;
import com.tuyasmart.stencil.bean.MenuBean;
import com.tuyasmart.stencil.utils.UmengHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * about
 *
 */
public class AboutPresenter extends BasePresenter implements ApkUpdateModel.UpdateCallback {
    private static final String TAG = "AboutPresenter";
    /**
     * "What" code of the delayed message that clears the version tap count. The model posts on the
     * same handler, so this code must stay distinct from any code it uses.
     */
    private static final int MSG_VERSION_CLICK_COUNT_RESET = 0x099;
    /**
     * Window in milliseconds: the tap count is cleared only if no further version tap arrives
     * within 1000 ms.
     */
    private static final int CLICK_MESSAGE_DELAYED_TIME = 1000;

    /**
     * Compared with ">", so the fourth rapid tap clears the count, not the third.
     */
    private static final int VERSION_INFO_SHOW_COUNTS = 3;
    private IAboutModel mAboutModel;
    private IAboutView mAboutView;
    private Dialog mDialog;
    protected final Context mContext;
    private List<MenuBean> mMenuBeanVLists;
    private ApkUpdateModel mApkUpdateModel;

    /**
     * Consecutive version-tap count. Menu clicks raise it, and the reset message in handleMessage
     * clears it.
     */
    private int mVersionClickCount = 0;

    public AboutPresenter(Context context, IAboutView view) {
        this.mContext = context;
        this.mAboutView = view;
        // The model receives this presenter's handler, so messages it posts reach handleMessage.
        mAboutModel = new AboutModel(mContext, mHandler);
        mApkUpdateModel = new ApkUpdateModel(context);
    }

    public void setMenuBeanVLists(ArrayList<MenuBean> mMenuBeanVLists) {
        this.mMenuBeanVLists = mMenuBeanVLists;
    }

    /**
     * Replaces the cached list with the one the model builds from the three flags, then hands that
     * same list to the view.
     */
    public void getAboutMenuList(boolean withNewVersion, boolean showVersion, boolean hasGooglePlay) {
        mMenuBeanVLists = mAboutModel.getAboutMenuList(withNewVersion, showVersion, hasGooglePlay);
        mAboutView.updateViewWithAdapter(mMenuBeanVLists);
    }

    public void onMenuItemClick(MenuBean bean) {
        IMenuBean menuItem = bean.getData();
        // Dividers are skipped before their data is used; items with null data are ignored as
        // well.
        if (bean.isDivider()) {
            return;
        }
        if (menuItem != null) {
            // 没有网址，表示不是二级页面
            if (menuItem.getTarget() == null) {
                return;
            } else {
                menuClickDeal(menuItem, bean);
            }
        }
    }

    /**
     * Returns true when the target matched one of the cases; onMenuItemClick ignores the result,
     * and an unmatched target does nothing.
     */
    private boolean menuClickDeal(IMenuBean menuItem, MenuBean bean) {
        String target = menuItem.getTarget();
        L.d(TAG, "target " + target);
        boolean isDeal = false;
        // 使用 UrlRouter 跳转的情况
        if (target.startsWith("tuyaSmart")) {
            executeRouter(target, bean);
            isDeal = true;
        } else if (target.startsWith("http://")
                || target.startsWith("https://")
                || target.startsWith("file://")) {// web 方式跳转的情况
            executeRouter(target, bean);
            isDeal = true;
        } else if (TextUtils.equals(menuItem.getTarget().toLowerCase(), "checkVersion".toLowerCase())) {
            // 检查新版本
            checkVersion();
            isDeal = true;
        } else if (TextUtils.equals(target, "rate")) {
            // If goToMarket returns false, a thank-you toast is shown instead, and the click still
            // counts as handled.
            if (!TyCommonUtil.goToMarket(mContext)) {
                ToastUtil.shortToast(mContext, R.string.ty_thanks);
            }
            isDeal = true;
        } else if (TextUtils.equals(target.toLowerCase(), "upload_log".toLowerCase())) {
            doUploadLog();
            isDeal = true;
        } else if (TextUtils.equals(menuItem.getTarget().toLowerCase(), "version".toLowerCase())) {
            isDeal = true;
            // 统计版本号的连续点击次数
            mVersionClickCount++;
            // Each tap cancels the pending reset, so the count survives only while taps keep
            // coming within the window. Taps at 0, 400 and 800 ms leave the count at 3, with a
            // reset due at 1800 ms. A fourth tap at 1200 ms makes it 4, which exceeds 3, so the
            // count drops to 0 and no reset is scheduled.
            mHandler.removeMessages(MSG_VERSION_CLICK_COUNT_RESET);
            if (mVersionClickCount > VERSION_INFO_SHOW_COUNTS) {
                mVersionClickCount = 0;
            } else {
                // 开启延时
                mHandler.sendEmptyMessageDelayed(MSG_VERSION_CLICK_COUNT_RESET, CLICK_MESSAGE_DELAYED_TIME);
            }
        }
        return isDeal;
    }

    /**
     * Routes "upload_log_action" with action=showLogUploadDialog. If there is no SchemeService, or
     * no module is registered for that action, the click has no visible effect.
     */
    private void doUploadLog() {
        final String ACTION = "upload_log_action";
        final String KEY = "action";
        final String VALUE = "showLogUploadDialog";
        SchemeService service = (SchemeService) MicroContext.getServiceManager().findServiceByInterface
                (SchemeService.class.getName());
        if (service != null && service.getModuleClassByTarget(ACTION) != null) {
            UrlBuilder builder = new UrlBuilder(mContext, ACTION);
            Bundle bundle = new Bundle();
            bundle.putString(KEY, VALUE);
            builder.putExtras(bundle);
            UrlRouter.execute(builder);
        }
    }

    /**
     * Every route gets the menu title under "Title". Only targets without the "tuyaSmart" prefix,
     * which are the web schemes, also carry the item's need-token value under "needTaken".
     */
    private void executeRouter(String target, MenuBean bean) {
        Bundle args = new Bundle();
        args.putString("Title", bean.getTitle());
        if (!target.startsWith("tuyaSmart")) {
            args.putString("needTaken", bean.getData().getNeedToken());
        }
        UrlRouter.execute(mContext, target, args);
    }

    /**
     * The dialog is shown before checkUpdate starts. If the user cancels it, the update model is
     * destroyed; otherwise onResult closes it when the check answers.
     */
    private void checkVersion() {
        UmengHelper.event(mContext, "about_new_version");
        mDialog = ProgressUtil.getSimpleProgressDialog(mContext, mContext.getString(R.string.checking),
                new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        mApkUpdateModel.onDestroy();
                    }
                });
        mDialog.show();
        mApkUpdateModel.checkUpdate(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mAboutModel.onDestroy();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returns true to mark the reset message as consumed; any other message goes to the base
        // presenter.
        if (msg.what == MSG_VERSION_CLICK_COUNT_RESET) {
            mVersionClickCount = 0;
            return true;
        }
        return super.handleMessage(msg);
    }

    @Override
    public void onResult(final UpdateDOWrapper result) {
        // The user may already have cancelled the dialog, so it is cancelled only while still
        // showing.
        if (null != mDialog && mDialog.isShowing()) {
            mDialog.cancel();
        }
        // An update not yet downloaded shows the download dialog, and a finished download shows
        // the install dialog. A running download and the no-new-version case each show only a
        // toast; any other status is ignored.
        switch (result.status) {
            case UNDOWNLOADING:
                UpdateUtil.showDonwloadDialog(mContext,
                        result.getUpdateBean(),
                        new UpdateUtil.UpdateDownloadDialogListener() {
                            @Override
                            public void onCancel() {
                                // Declining the download asks the view to refresh its menu list.
                                mAboutView.updateMenuList();
                            }

                            @Override
                            public void onSubmit(UpdateBean updateBean) {
                                ToastUtil.showToast(mContext, mContext.getString(R.string.update_downloading, updateBean
                                        .getVersion()));
                            }
                        });
                break;
            case DOWNLOADED:
                UpdateUtil.showInstallDialog(mContext, result.updateDO, null);
                break;
            case DOWNLOADING:
                ToastUtil.showToast(mContext, mContext.getString(R.string.update_downloading, result.updateDO.version));
                break;
            case NONEWVERSION:
                ToastUtil.showToast(mContext, mContext.getString(R.string.update_no_new_version));
                break;
            default:
                break;
        }
    }
}
