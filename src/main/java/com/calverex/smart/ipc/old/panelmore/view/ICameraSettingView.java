/*
 * Extends the base list contract with settings-error display, navigation that also passes a
 * request code, toasts and title updates taking int resource ids.
 */
package com.calverex.smart.ipc.old.panelmore.view;

import android.content.Intent;

public interface ICameraSettingView extends IBaseListView {
    void showSettingsError();

    void hideSettingsError();

    @Override
    void gotoActivity(Intent mIntent);

    void gotoActivityForResult(Intent mIntent, int mRequestCode);

    void showToast(int tipStrResId);

    void updateTitle(int titleResId);
}
