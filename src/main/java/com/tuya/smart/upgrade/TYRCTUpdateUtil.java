package com.tuya.smart.upgrade;

import android.content.Context;

import com.tuya.smart.panel.reactnative.R;
import com.tuya.smart.rnplugin.rnpluginapi.RNAPIUtil;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

/**
 * Told by the panel checks that this app cannot run a panel (its runtime is too old, or the cloud
 * found no panel for this app's RN version): check() tells the user to update the app.
 */
public final class TYRCTUpdateUtil {

    private final Context mContext;

    private TYRCTUpdateUtil(Context context) {
        mContext = context;
    }

    public static TYRCTUpdateUtil getInstance(Context context) {
        return new TYRCTUpdateUtil(context);
    }

    public void check() {
        FamilyDialogUtils.simpleTipDialog(mContext,
                mContext.getString(R.string.panel_rn_app_update_tip, RNAPIUtil.getAPPRNVersion()), null);
    }
}
