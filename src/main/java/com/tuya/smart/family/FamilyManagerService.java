/*
 * Holds the current family id and name in fields mirrored to preferences, with id 0 meaning none.
 * Apart from the constructor's restore, shiftCurrentFamily is the only method that sets a nonzero
 * id, and the home-added listener and the login check use it to change family.
 * requestCurrentFamilyInfo starts one home-list query per user session id. While that query runs
 * or no family is set, getters are parked and later drained by answerPendingGetters. Observers and
 * getters sit in copy-on-write lists, so a callback may register or unregister without breaking
 * the loop that calls it.
 */
package com.tuya.smart.family;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.commonbiz.api.family.OnCurrentFamilyGetter;
import com.tuya.smart.commonbiz.api.family.OnFamilyChangeExObserver;
import com.tuya.smart.commonbiz.api.family.OnFamilyChangeObserver;
import com.tuya.smart.commonbiz.api.family.OnFamilyDetailExObserver;
import com.tuya.smart.commonbiz.api.family.OnFamilyDetailObserver;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.api.ITuyaHomeChangeListener;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetHomeListCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The family service of the app: keeps the current family (project) across starts, tells the
 * shift observers when it changes and the detail observers its cached detail. The first request
 * after a login checks the kept family against the user's families: it stays if the user still
 * has it (the detail observers get its detail as that check loaded it), else the first becomes
 * current, else none (the ex-observers hear of it). A family just created becomes current. A
 * request made while none is chosen waits until one is.
 */
public class FamilyManagerService extends AbsFamilyService {

    private static final String PREFS = "family_service";
    private static final String KEY_HOME_ID = "current_home_id";
    private static final String KEY_HOME_NAME = "current_home_name";

    private final List<OnFamilyChangeObserver> mShiftObservers = new CopyOnWriteArrayList<>();
    private final List<OnFamilyDetailObserver> mDetailObservers = new CopyOnWriteArrayList<>();
    private final List<OnCurrentFamilyGetter> mPendingGetters = new CopyOnWriteArrayList<>();

    /**
     * 0 means no family is current; the checks below treat any other id as set.
     */
    private long mCurrentHomeId;
    private String mCurrentHomeName;
    /** The session whose families the current one was checked against, and whether that runs. */
    private String mCheckedSid;
    /**
     * While true, getters are parked even if a family is set, so they receive the family the check
     * settles on.
     */
    private boolean mChecking;

    /**
     * Only onHomeAdded acts: a new home becomes current with its cached name, or "" when the cache
     * has no bean for it yet.
     */
    private final ITuyaHomeChangeListener mHomeAddedListener = new ITuyaHomeChangeListener() {
        @Override
        public void onHomeAdded(long homeId) {
            HomeBean homeBean = TuyaHomeSdk.getDataInstance().getHomeBean(homeId);
            shiftCurrentFamily(homeId, homeBean == null ? "" : homeBean.getName());
        }

        @Override
        public void onHomeInvite(long homeId, String homeName) {
        }

        @Override
        public void onHomeRemoved(long homeId) {
        }

        @Override
        public void onHomeInfoChanged(long homeId) {
        }

        @Override
        public void onSharedDeviceList(List<DeviceBean> sharedDeviceList) {
        }

        @Override
        public void onSharedGroupList(List<GroupBean> sharedGroupList) {
        }

        @Override
        public void onServerConnectSuccess() {
        }
    };

    /**
     * Restores the last saved family before anything asks for it; the listener stays registered
     * until onDestroy.
     */
    public FamilyManagerService() {
        SharedPreferences prefs = prefs();
        mCurrentHomeId = prefs.getLong(KEY_HOME_ID, 0);
        mCurrentHomeName = prefs.getString(KEY_HOME_NAME, "");
        TuyaHomeSdk.getHomeManagerInstance().registerTuyaHomeChangeListener(mHomeAddedListener);
    }

    private static SharedPreferences prefs() {
        return MicroContext.getApplication().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    @Override
    public long getCurrentHomeId() {
        return mCurrentHomeId;
    }

    @Override
    public String getCurrentHomeName() {
        return mCurrentHomeName;
    }

    @Override
    public void shiftCurrentFamily(long familyId, String familyName) {
        mCurrentHomeId = familyId;
        mCurrentHomeName = familyName == null ? "" : familyName;
        // Saves, then tells every shift observer, even of a shift to 0. Parked getters and detail
        // observers hear only of a nonzero id, so a request made with no family keeps waiting.
        prefs().edit().putLong(KEY_HOME_ID, mCurrentHomeId).putString(KEY_HOME_NAME, mCurrentHomeName).apply();
        for (OnFamilyChangeObserver observer : mShiftObservers) {
            observer.onFamilyShift(mCurrentHomeId, mCurrentHomeName);
        }
        if (mCurrentHomeId != 0) {
            answerPendingGetters();
            notifyDetail();
        }
    }

    /** Tells the detail observers the current family's detail as the cache holds it. */
    private void notifyDetail() {
        // If the cache has no bean for the id, the null check in notifyDetail(observer, homeBean)
        // means no observer is told.
        HomeBean homeBean = TuyaHomeSdk.getDataInstance().getHomeBean(mCurrentHomeId);
        for (OnFamilyDetailObserver observer : mDetailObservers) {
            notifyDetail(observer, homeBean);
        }
    }

    @Override
    public void requestCurrentFamilyInfo(OnCurrentFamilyGetter getter) {
        if (getter == null) {
            return;
        }
        User user = TuyaHomeSdk.getUserInstance().getUser();
        // The check runs once per session id. The first call after a login starts it, since
        // mCheckedSid starts null, and a null user skips it.
        if (user != null && !TextUtils.equals(user.getSid(), mCheckedSid)) {
            final String sid = user.getSid();
            // Marked before the query so further calls in this session don't query again; kept
            // lets the result see whether the family changed while the query ran.
            mCheckedSid = sid;
            mChecking = true;
            final long kept = mCurrentHomeId;
            TuyaHomeSdk.getHomeManagerInstance().queryHomeList(new ITuyaGetHomeListCallback() {
                @Override
                public void onSuccess(List<HomeBean> homeBeans) {
                    if (!TextUtils.equals(sid, mCheckedSid)) {
                        return; // a later login's check runs
                    }
                    mChecking = false;
                    // Defaults to the first home, then to the one matching the current id: homes
                    // [5, 9] with current 9 give 9, and with current 7 give 5.
                    HomeBean chosen = homeBeans.isEmpty() ? null : homeBeans.get(0);
                    for (HomeBean homeBean : homeBeans) {
                        if (homeBean.getHomeId() == mCurrentHomeId) {
                            chosen = homeBean;
                        }
                    }
                    // With kept 7, homes [5, 9] and no shift meanwhile, this fails and 5 becomes
                    // current below. A home created during the query makes the current id differ
                    // from kept, so that home stays.
                    if (mCurrentHomeId != kept || (chosen != null && chosen.getHomeId() == kept)) {
                        // chosen or created meanwhile, or the kept one stays: no shift, the waiting requests get it
                        if (mCurrentHomeId != 0) {
                            answerPendingGetters();
                            // The loaded bean is used only when it is the current family; after a
                            // shift during the query, the cache is read instead.
                            if (chosen != null && chosen.getHomeId() == mCurrentHomeId) {
                                for (OnFamilyDetailObserver observer : mDetailObservers) {
                                    notifyDetail(observer, chosen);
                                }
                            } else {
                                notifyDetail();
                            }
                        }
                        return;
                    }
                    if (chosen != null) {
                        shiftCurrentFamily(chosen.getHomeId(), chosen.getName());
                        return;
                    }
                    // No homes: the family is cleared here rather than through shiftCurrentFamily,
                    // so onFamilyShift is not called. The keys are removed, not written as 0, and
                    // parked getters keep waiting.
                    mCurrentHomeId = 0;
                    mCurrentHomeName = "";
                    prefs().edit().remove(KEY_HOME_ID).remove(KEY_HOME_NAME).apply();
                    for (OnFamilyChangeObserver observer : mShiftObservers) {
                        if (observer instanceof OnFamilyChangeExObserver) {
                            ((OnFamilyChangeExObserver) observer).onNotifyNoneFamily();
                        }
                    }
                }

                @Override
                public void onError(String errorCode, String errorMsg) {
                    if (!TextUtils.equals(sid, mCheckedSid)) {
                        return;
                    }
                    // The session stays marked as checked, so no new query runs until the session
                    // id changes; parked getters get the kept family if one is set.
                    mChecking = false;
                    if (mCurrentHomeId != 0) {
                        answerPendingGetters();
                    }
                }
            });
        }
        // Since a check started above sets mChecking first, the call that starts a check always
        // parks its getter; a getter already parked is not added twice.
        if (mCurrentHomeId != 0 && !mChecking) {
            getter.onCurrentFamilyInfoGet(mCurrentHomeId, mCurrentHomeName);
        } else if (!mPendingGetters.contains(getter)) {
            mPendingGetters.add(getter);
        }
    }

    /** Answers the requests that waited for a family or for the check. */
    private void answerPendingGetters() {
        List<OnCurrentFamilyGetter> getters = new ArrayList<>(mPendingGetters);
        // Cleared before the callbacks, so a getter parked again from inside one is kept for the
        // next round.
        mPendingGetters.clear();
        for (OnCurrentFamilyGetter getter : getters) {
            getter.onCurrentFamilyInfoGet(mCurrentHomeId, mCurrentHomeName);
        }
    }

    @Override
    public void cancelRequestCurrentFamilyInfo(OnCurrentFamilyGetter getter) {
        mPendingGetters.remove(getter);
    }

    @Override
    public void registerFamilyShiftObserver(OnFamilyChangeObserver observer) {
        // Null and duplicate observers are ignored, so each observer is told once per shift.
        if (observer != null && !mShiftObservers.contains(observer)) {
            mShiftObservers.add(observer);
        }
    }

    @Override
    public void unRegisterFamilyShiftObserver(OnFamilyChangeObserver observer) {
        mShiftObservers.remove(observer);
    }

    /** An observer registered while a family is current gets its cached detail at once. */
    @Override
    public void registerFamilyDetailObserver(OnFamilyDetailObserver observer) {
        if (observer == null || mDetailObservers.contains(observer)) {
            return;
        }
        mDetailObservers.add(observer);
        if (mCurrentHomeId != 0) {
            notifyDetail(observer, TuyaHomeSdk.getDataInstance().getHomeBean(mCurrentHomeId));
        }
    }

    @Override
    public void unregisterFamilyDetailObserver(OnFamilyDetailObserver observer) {
        mDetailObservers.remove(observer);
    }

    /**
     * A null bean tells nobody. An ex-observer hears onGetCurrentFamilyDetailFromLocal first, then
     * every observer hears onGetCurrentFamilyDetail.
     */
    private static void notifyDetail(OnFamilyDetailObserver observer, HomeBean homeBean) {
        if (homeBean == null) {
            return;
        }
        if (observer instanceof OnFamilyDetailExObserver) {
            ((OnFamilyDetailExObserver) observer).onGetCurrentFamilyDetailFromLocal(homeBean);
        }
        observer.onGetCurrentFamilyDetail(homeBean);
    }

    @Override
    public RoomBean getRoomBeanByDevIdFromCurrentFamily(String devId) {
        // Looked up in the SDK's cache by device id alone; the current family id is not passed.
        return TuyaHomeSdk.getDataInstance().getDeviceRoomBean(devId);
    }

    @Override
    public RoomBean getRoomBeanByGroupIdFromCurrentFamily(long groupId) {
        return TuyaHomeSdk.getDataInstance().getGroupRoomBean(groupId);
    }

    @Override
    public void onDestroy() {
        // Parked getters are dropped unanswered; the current family and its saved keys stay.
        TuyaHomeSdk.getHomeManagerInstance().unRegisterTuyaHomeChangeListener(mHomeAddedListener);
        mShiftObservers.clear();
        mDetailObservers.clear();
        mPendingGetters.clear();
    }
}
