/*
 * Builds the account and security menu as a list of MenuBean rows and routes a tapped row to its
 * target through UrlRouter. The two-step verification row is a switch whose state lives only in
 * mMfaOn, which is false each time the screen is created. A toggle sends the new state to the
 * server. The menu is then rebuilt from mMfaOn on success and on failure alike, so a failed
 * request puts the switch back where it was.
 */
package com.tuya.smart.safety;

import android.os.Bundle;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.api.router.UrlBuilder;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.personal.R;
import com.tuya.smart.safety.base.adapter.MenuItemDecoration;
import com.tuya.smart.safety.base.business.PersonalBusiness;
import com.tuyasmart.stencil.adapter.MenuList2Adapter;
import com.tuyasmart.stencil.base.activity.BaseActivity;
import com.tuyasmart.stencil.bean.BorderBean;
import com.tuyasmart.stencil.bean.IMenuBean;
import com.tuyasmart.stencil.bean.MenuBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The account and security screen (route "account_and_safety", the personal info screen's
 * security row): changing the account's phone or email (route "change_phone_email", while the
 * config allows it), two-step verification through PersonalBusiness, and deleting the account
 * (route "account_confirm").
 */
public class AccountAndSafetyActivity extends BaseActivity {

    private final PersonalBusiness mBusiness = new PersonalBusiness();
    private MenuList2Adapter mAdapter;
    /**
     * Holds the last two-step state the server accepted. It is set only by a successful toggle.
     */
    private boolean mMfaOn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_activity_account_and_safety);
        initToolbar();
        setTitle(getString(R.string.account_security));
        setDisplayHomeAsUpEnabled();
        RecyclerView list = findViewById(R.id.rv_account_and_safety);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        list.setLayoutManager(layoutManager);
        mAdapter = new MenuList2Adapter(this);
        mAdapter.setOnMenuClickListener(new MenuList2Adapter.OnMenuClickListener() {
            @Override
            public void onMenuClick(MenuBean menu) {
                UrlRouter.execute(new UrlBuilder(AccountAndSafetyActivity.this, menu.getTarget()));
            }

            @Override
            public void onSwitchChecked(MenuBean menu, boolean checked) {
                setMfa(checked);
            }
        });
        list.setAdapter(mAdapter);
        list.addItemDecoration(new MenuItemDecoration(list, layoutManager, mAdapter));
        showMenu();
    }

    /**
     * Rebuilds every row from scratch and replaces the adapter's data, so it can be called after
     * any state change. The change row is included only while
     * SafetyRouteConstants.isOpenChangeSwitch() returns true.
     */
    private void showMenu() {
        List<MenuBean> rows = new ArrayList<>();
        if (SafetyRouteConstants.isOpenChangeSwitch()) {
            rows.add(row("change", getString(R.string.personal_safety_change_account), SafetyRoute.ACTIVITY_CHANGE_PHONE_EMAIL));
        }
        MenuBean mfa = row("mfa", getString(R.string.personal_safety_two_step), null);
        // The switch mode follows mMfaOn: 1 when it is true, 2 when it is false.
        mfa.setSwitchMode(mMfaOn ? 1 : 2);
        rows.add(mfa);
        rows.add(row("delete", getString(R.string.personal_safety_delete_account), "account_confirm"));
        // Every row but the last gets a middle border. With three rows, the change and two-step
        // rows get it and the delete row does not. Without the change row, only the two-step row
        // gets it.
        for (int i = 0; i < rows.size() - 1; i++) {
            rows.get(i).setBorderBean(BorderBean.middle());
        }
        mAdapter.setData(rows);
    }

    /**
     * A row without a target is marked "0" in its IMenuBean and a row with a target is marked "1".
     * Of the rows built here, only the two-step row has a null target.
     */
    private static MenuBean row(String tag, String title, String target) {
        MenuBean row = new MenuBean();
        row.setTag(tag);
        row.setTitle(title);
        row.setTarget(target);
        row.setData(new IMenuBean(title, target == null ? "0" : "1", target));
        return row;
    }

    /**
     * Sends 1 to turn two-step verification on and 0 to turn it off. mMfaOn changes only on
     * success. On failure the server's message is toasted and the menu is redrawn from the
     * unchanged state.
     */
    private void setMfa(final boolean on) {
        mBusiness.mfaUserSetting(new Business.ResultListener<Boolean>() {
            @Override
            public void onSuccess(BusinessResponse response, Boolean result, String apiName) {
                mMfaOn = on;
                showMenu();
            }

            @Override
            public void onFailure(BusinessResponse response, Boolean result, String apiName) {
                Toast.makeText(AccountAndSafetyActivity.this, response.getErrorMsg(), Toast.LENGTH_SHORT).show();
                showMenu();
            }
        }, on ? 1 : 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mBusiness.onDestroy();
    }
}
