/*
 * Drives a screen that invites a person to a share by phone number, filling the number from a
 * picked contact and keeping a country name and dial code. Share requests go through SharedModel,
 * which reports back through mHandler, so its messages arrive in handleMessage. That method closes
 * the screen on success or shows a dialog on error. onActivityResult answers the two launches made
 * here: gotoPickContact with request 1001 and selectCountry with request 1002. getCountry should
 * run before any share method, since each one sends phoneCode as the country code, and it stays
 * null until getCountry or the country picker sets it.
 */
package com.tuya.smart.sharedevice.presenter;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.common.utils.TyCommonUtil;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.api.router.UrlBuilder;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.sharedevice.R;
import com.tuya.smart.sharedevice.message.ShareRefreshMessage;
import com.tuya.smart.sharedevice.model.SharedModel;
import com.tuya.smart.sharedevice.utils.DeviceInfoUtil;
import com.tuya.smart.sharedevice.view.IAddNewPersonShareView;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.utils.CommonUtil;
import com.tuya.smart.utils.ToastUtil;
import com.tuyasmart.stencil.bean.location.LocationBean;
import com.tuyasmart.stencil.event.EventSender;
import com.tuya.smart.location.util.TuyaLocationManager;
import com.tuyasmart.stencil.utils.ActivityUtils;
import com.tuyasmart.stencil.utils.PreferencesGlobalUtil;

import java.util.ArrayList;

/**
 * 本地联系人中用户邀请
 */

public class AddNewPersonSharePresenter extends BasePresenter {

    //选择联系人
    private static final int PICK_CONTACT_REQUEST_CODE = 1001;

    public static final String TAG = "AddNewPersonSharePresenter";
    private final Activity mActivity;
    private final IAddNewPersonShareView mView;
    private SharedModel mSharedModel;
    /**
     * Set by getCountry or by the country picker result; phoneCode is the country code sent by
     * addShare, addDevsToMember and addGroupToMember.
     */
    private String countryName, phoneCode;


    /**
     * The model gets this presenter's mHandler, which is how its success and error messages reach
     * handleMessage.
     */
    public AddNewPersonSharePresenter(Activity context, IAddNewPersonShareView view) {
        mActivity = context;
        mView = view;
        mSharedModel = new SharedModel(mActivity, mHandler);
    }

    /**
     * The hosting activity must forward its results here. For request 1001 the picked contact URI
     * is resolved to a contact ID, and then every phone row of that contact is read.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == PICK_CONTACT_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                ContentResolver contentResolver = mActivity.getContentResolver();
                Uri uri = data.getData();
                if (uri == null) {
                    return;
                }
                // 初始化游标，用于查找
                Cursor cursor = contentResolver.query(uri, null, null, null, null);
                if (cursor == null) {
                    return;
                }
                // Only the first row is read, since a picked contact URI points at one contact.
                // The cursor is closed before the phone query is opened.
                cursor.moveToFirst();
                String contactID = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));   // 取得联系人ID
                cursor.close();
                // 取得电话信息
                Cursor phone = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactID, null, null);
                if (phone == null) {
                    return;
                }
                // Each non-empty number is passed on in turn, and each call overwrites the view's
                // number. For a contact with several numbers, the last row wins.
                while (phone.moveToNext()) {
                    String phoneNum = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    if (!TextUtils.isEmpty(phoneNum)) {
                        updateShareMember(phoneNum);
                    }
                }
                phone.close();
            }
        } else if (requestCode == 1002) {
            if (resultCode == Activity.RESULT_OK) {
                countryName = data.getStringExtra("COUNTRY_NAME");
                phoneCode = data.getStringExtra("PHONE_CODE");
                mView.setCountry(countryName, phoneCode);
            }
        }
    }

    /**
     * Removes every space, every hyphen and the literal "+86" wherever they occur, so "+86
     * 123-4567" becomes "1234567". Other prefixes such as "+1" are kept.
     */
    private void updateShareMember(String phoneNum) {
        phoneNum = phoneNum.replace(" ", "").replace("+86", "").replace("-", "");
        mView.setMobile(phoneNum);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case SharedModel.WHAT_ERROR:
                // The error text comes from the Result carried in msg.obj, and the confirm button
                // only dismisses the dialog.
                FamilyDialogUtils.showConfirmAndCancelDialog(mActivity, "", ((Result) msg.obj).error, new FamilyDialogUtils.ConfirmListener() {
                    @Override
                    public void onConfirmClick() {

                    }

                });
                break;

            case SharedModel.WHAT_ADD_USER_SHARE_SUCCESS:
                // On success the previous activity is closed too, this one finishes, and a
                // ShareRefreshMessage is posted so that listening screens reload their share
                // lists.
                EventSender.closeBeforeActivity();
                mActivity.finish();
                TuyaSmartSdk.getEventBus().post(new ShareRefreshMessage());
                break;

            case SharedModel.WHAT_SHARE_DEV_TO_USER_SUCCESS:
                mActivity.finish();
                break;

            case SharedModel.WHAT_USER_DIFFIENT_COUNTRY:
                // result.obj must be a String with at least one '&'. The part before it is
                // formatted into the not_share_device_to_user text, and the part after it becomes
                // the help center hdId.
                final Result result = (Result) msg.obj;
                final String[] s = ((String) result.obj).split("&");
                // The contact button opens the helpCenter route with that message and id, while
                // got_it only closes the dialog.
                FamilyDialogUtils.showConfirmAndCancelDialog(mActivity, "", result.error, mActivity.getString(R.string.contact), mActivity.getString(R.string.got_it), new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object o) {
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("hdMsg", String.format(mActivity.getString(R.string.not_share_device_to_user), s[0]));
                        bundle1.putInt("hdType", 2);
                        bundle1.putString("key", "categorie");
                        bundle1.putString("hdId", s[1]);
                        UrlBuilder urlBuilder = new UrlBuilder(mActivity, "helpCenter");
                        urlBuilder.putExtras(bundle1);
                        UrlRouter.execute(urlBuilder);
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object o) {
                        return true;
                    }
                });
                break;

            default:
                break;

        }
        // Every message, whether or not it was handled above, is passed to the base presenter as
        // well.
        return super.handleMessage(msg);
    }


    /**
     * Null, empty and all-space input are refused with a toast, so no share request is sent for
     * them.
     */
    private boolean verify(String contact) {
        if (TextUtils.isEmpty(contact) || CommonUtil.isStringAllSpace(contact)) {
            ToastUtil.showToast(mActivity, com.tuyasmart.stencil.R.string.username_phone_is_null);
            return false;

        }

        return true;

    }

    /**
     * The picked contact comes back to onActivityResult under request code 1001.
     */
    public void gotoPickContact() {
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        ActivityUtils.startActivityForResult(mActivity, intent, PICK_CONTACT_REQUEST_CODE, 0, false);
    }

    /**
     * The saved pair is used only when both values exist. Otherwise the location is used when it
     * has a country code and its language matches the app language. Failing that, the code falls
     * back to "86" with China when CommonUtil.isChina holds, and to "1" with USA otherwise. The
     * view receives the result in every case.
     */
    public void getCountry() {
        countryName = PreferencesGlobalUtil.getString("countryName");
        phoneCode = PreferencesGlobalUtil.getString("phoneCode");
        if (TextUtils.isEmpty(countryName) || TextUtils.isEmpty(phoneCode)) {
            TuyaLocationManager instance = TuyaLocationManager.getInstance(mActivity);
            LocationBean locationBean = instance.getLocation();
            if (!TextUtils.isEmpty(locationBean.getCountryCode()) && TextUtils.equals(locationBean.getLang(), TyCommonUtil.getLang(mActivity))) {
                phoneCode = locationBean.getPhoneCode();
                countryName = locationBean.getCountryName();
            } else {
                if (CommonUtil.isChina(mActivity)) {
                    phoneCode = "86";
                    countryName = mActivity.getString(com.tuyasmart.stencil.R.string.login_China);
                } else {
                    phoneCode = "1";
                    countryName = mActivity.getString(com.tuyasmart.stencil.R.string.login_USA);
                }
            }
        }
        mView.setCountry(countryName, phoneCode);
    }

    public void selectCountry() {
        Bundle bundle = new Bundle();
        // Request code 1002 routes the chosen country back to onActivityResult.
        UrlRouter.execute(UrlRouter.makeBuilder(mActivity, "country_list", bundle, 1002));
    }

    /**
     * The account is read from the view, and the home id comes from DeviceInfoUtil. The request is
     * sent only after verify passes, and its outcome arrives later in handleMessage.
     */
    public void addShare(ArrayList<String> devList) {
        String account = mView.getMobile();
        String countryCode = phoneCode;
        long homeId = DeviceInfoUtil.getInstance().getHomeId();
        if (verify(account)) {
            mSharedModel.addUserShare(homeId, countryCode, account, devList, false);
        }
    }

    /**
     * Same flow as addShare, but it adds the given devices, with a display name, to a member.
     */
    public void addDevsToMember(ArrayList<String> devIds, String devName) {
        String account = mView.getMobile();
        String countryCode = phoneCode;
        long homeId = DeviceInfoUtil.getInstance().getHomeId();
        if (verify(account)) {
            mSharedModel.addDevsToMember(homeId, countryCode, account, devIds, devName);
        }
    }

    /**
     * Same flow again, for sharing one group with the member identified by the typed account.
     */
    public void addGroupToMember(long groupId) {
        String account = mView.getMobile();
        String countryCode = phoneCode;
        long homeId = DeviceInfoUtil.getInstance().getHomeId();
        if (verify(account)) {
            mSharedModel.addGroupToMember(homeId, countryCode, account, groupId);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The model is torn down after the base presenter, so it stops posting to a handler that
        // is going away.
        mSharedModel.onDestroy();
    }


}
