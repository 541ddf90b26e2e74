/*
 * Process-wide location proxy that picks one location source at construction and caches the last
 * resolved location. It also broadcasts the outcome of each update attempt. updateLocation starts
 * an attempt only when none is running. It posts a start message to a handler on the global looper
 * and arms a 15-second timeout; the first timeout makes a second attempt, and the second
 * broadcasts failure. Fixes return through onLocation, which cancels the timeout and publishes
 * coordinates to the SDK and event bus. It requests country data when the position moved over 1000
 * m or the language changed. That reply is cached in LocationStorage and broadcast as success.
 */
package com.tuya.smart.location.util;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.TuyaUtil;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.asynclib.schedulers.ThreadEnv;
import com.tuya.smart.sdk.TuyaBaseSdk;
import com.tuyasmart.listener.ILocation;
import com.tuyasmart.listener.ILocationManager;
import com.tuyasmart.listener.LocationImmediateListener;
import com.tuyasmart.stencil.bean.location.LocationBean;
import com.tuyasmart.stencil.event.type.LocationEventModel;
import com.tuyasmart.stencil.location.AmapLocationService;
import com.tuyasmart.stencil.location.GoogleLocationService;
import com.tuyasmart.stencil.location.business.LocationBusiness;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * @Description: 优化定位代理类
 * 接管定位器对外的接口，该代理类的主要功能是进行定位数据得缓存
 */
public class TuyaLocationManager implements ILocationManager {
    private static final String TAG = "TuyaLocationManager";

    /**
     * Action of the broadcast sent by drainCallbacks, carrying a boolean "result" extra.
     */
    public static final String BROADCAST_ACTION_LOCATION = "tuya.intent.action.LOCATION";

    //定位提供者
    private String locationProvider;
    // ms
    public static final long MIN_TIME = 2 * 60 * 60 * 1000;
    // m
    public static final float MIN_DISTANCE = 50;

    /**
     * Chosen once in the constructor by getLocationManager and not reassigned; every start and
     * stop goes to it.
     */
    private ILocation mLocation;

    /**
     * True while an updateLocation attempt is in flight. It is cleared by a fix, by the country
     * reply, or by the final timeout.
     */
    private AtomicBoolean mIsUpdating = new AtomicBoolean(false);

    private Context mContext;

    /**
     * Bound to the global thread looper, so source starts and timeout handling run on that thread
     * rather than the caller's.
     */
    private Handler mHandler;

    /**
     * volatile so the double-checked locking in getInstance cannot publish a partly constructed
     * instance.
     */
    private static volatile TuyaLocationManager mLocationManager;

    private LocationStorage mLocationStorage;

    private LocationBusiness mLocationBusiness;

    //定位回调接口
    private LocationImmediateListener locationImmediateListener;

    /**
     * Starts as an empty bean, is replaced from storage by loadFromCache on a background thread,
     * and later by each successful country reply.
     */
    private LocationBean mLocationInfo;

    /**
     * START_LOCATION is the timeout message. Passed to drainCallbacks, it is also the failure
     * type, the only one that broadcasts result false.
     */
    private static final int START_LOCATION = 1;
    private static final int START_INIT = 2;

    // 最大允许重连次数
    private static final int MAX_RETRY = 2;

    // retry定位次数
    private int retry = 0;

    /**
     * 私有构造器
     *
     * @param context 上下文
     */
    private TuyaLocationManager(Context context) {
        // Only the application context is kept, so the singleton does not hold on to an activity.
        mContext = context.getApplicationContext();
        mLocationInfo = new LocationBean();

        mLocationStorage = LocationStorage.getInstance(mContext);

        mHandler = new Handler(ThreadEnv.getGlobalThreadLooper()){
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case START_LOCATION:
                        L.d(TAG, "TuyaLocationManager >> time out!");
                        stopLocate();
                        // retry counts attempts already made. After the first attempt it is 1, so
                        // a restart follows. After the second it is 2, so retry is reset and
                        // failure is broadcast.
                        if (retry < MAX_RETRY) {
                            startLocation();
                        } else {
                            retry = 0;
                            drainCallbacks(START_LOCATION);
                        }
                        break;
                    case START_INIT:
                        // 开启定位
                        mLocation.start();
                        break;
                }
            }
        };
        // Also sets locationProvider as a side effect; that name is later sent with country
        // lookups.
        mLocation = getLocationManager();

        mLocationBusiness = new LocationBusiness();

        // The cache loads asynchronously, so getLocation can return the empty bean until loading
        // finishes.
        init();
    }

    public static TuyaLocationManager getInstance(Context context) {
        if (null == mLocationManager) {
            synchronized (TuyaLocationManager.class) {
                if (null == mLocationManager) {
                    mLocationManager = new TuyaLocationManager(context);
                }
            }
        }

        return mLocationManager;
    }

    private void init() {
        ThreadEnv.computation().execute(new Runnable() {
            @Override
            public void run() {
                loadFromCache();
            }
        });
    }

    /**
     * The reply is tagged with the current language so onLocation can detect a later change. It is
     * then cached in memory and storage, and type 0 broadcasts result true.
     */
    private Business.ResultListener<LocationBean> mLocationListener = new Business.ResultListener<LocationBean>() {
        @Override
        public void onSuccess(BusinessResponse businessResponse, LocationBean locationBean, String s) {
            locationBean.setLang(TuyaUtil.getLang(mContext));
            mLocationInfo = locationBean;

            mLocationStorage.setLocation(mLocationInfo);

            drainCallbacks(0);
        }

        @Override
        public void onFailure(BusinessResponse businessResponse, LocationBean locationBean, String s) {
        }
    };

    /**
     * compareAndSet turns repeated or concurrent calls into no-ops while an attempt runs. Only a
     * fix or drainCallbacks clears the flag.
     */
    public synchronized void updateLocation() {
        if (mIsUpdating.compareAndSet(false, true)) {

            stopLocate();
            startLocation();
        }
    }

    /**
     * 请求定位
     *
     * @param locationImmediateListener 定位回调
     */
    public void getLocationImmediate(LocationImmediateListener locationImmediateListener) {
        // Only one listener is held; a later call replaces it, and it is not cleared, so it also
        // receives fixes from later updates. This path arms no timeout and leaves the updating
        // flag alone.
        this.locationImmediateListener = locationImmediateListener;
        start();
    }

    private void startLocation() {
        start();

        // The timeout and the retry increment happen on the caller's thread, while the source
        // itself starts later on the handler thread.
        setTimerKiller(15);
        retry++;
    }

    private void start() {
        mHandler.sendEmptyMessage(START_INIT);
    }

    private void stopLocate() {
        mLocation.stop();
    }

    /**
     * t is in seconds, so 15 becomes a 15000 ms delay. Cancelling first keeps at most one timeout
     * pending.
     */
    private void setTimerKiller(int t) {
        cancelTimerKiller();
        Message msg = Message.obtain();
        // START_LOCATION, so cancelTimerKiller removes this message.
        msg.what = START_LOCATION;
        mHandler.sendMessageDelayed(msg, t * 1000);
        L.d(TAG, "TimeKiller >> start!");
    }

    private synchronized void cancelTimerKiller() {
        mHandler.removeMessages(START_LOCATION);
        L.d(TAG, "cancelTimerKiller");
    }

    /**
     * @desc: 程序运行时，从缓存获取定位信息
     */
    private void loadFromCache() {
        mLocationInfo = mLocationStorage.getLocation();
        // Pushes the cached coordinates to the SDK at startup, using the default bean's values
        // when nothing was cached.
        TuyaBaseSdk.setLatAndLong(String.valueOf(mLocationInfo.getLat()), String.valueOf(mLocationInfo.getLon()));
    }

    /**
     * 获取缓存定位信息
     *
     * @return 定位信息
     */
    public LocationBean getLocation() {
        return mLocationInfo;
    }

    private synchronized void disableLocation() {
        mIsUpdating.set(false);
    }

    /**
     * 获取当前定位状态
     *
     * @return flase代表未进行定位或者定位结束，true代表进行定位
     */
    public boolean getIsLocating() {
        return mIsUpdating.get();
    }

    /**
     * Clears the updating flag, then broadcasts result false for START_LOCATION (1) and true for
     * any other type, such as 0 from the country reply.
     */
    private void drainCallbacks(int type) {
        disableLocation();

        Intent intent = new Intent(BROADCAST_ACTION_LOCATION);
        intent.putExtra("result", type != 1);
        mContext.sendBroadcast(intent);
    }

    @Override
    public void onLocation(LocationBean locationBean) {
        // Only an updateLocation attempt has a timeout to cancel; fixes requested through
        // getLocationImmediate have none.
        if (mIsUpdating.get()) {
            cancelTimerKiller();
        }

        mIsUpdating.set(false);
        // Reset here so the next update starts with its full retry allowance.
        retry = 0;

        //缓存经纬度
        TuyaBaseSdk.setLatAndLong(String.valueOf(locationBean.getLat()), String.valueOf(locationBean.getLon()));
        TuyaSmartSdk.getEventBus().post(new LocationEventModel(locationBean));

        if (locationImmediateListener != null) {
            locationImmediateListener.getLocationResult(locationBean.getLon(), locationBean.getLat());
        }
        //距离超过1000米或语言变化时，重新获取国家信息
        if (MapUtil.calculateDistance(mLocationInfo.getLat(), mLocationInfo.getLon(), locationBean.getLat(), locationBean.getLon()) > 1000
                || !TextUtils.equals(mLocationInfo.getLang(), TuyaUtil.getLang(mContext))) {
            // calculateDistance returns Integer.MAX_VALUE when the cached point is near (0, 0), so
            // a fix with nothing cached always triggers a lookup.
            mLocationBusiness.getCountry(locationBean.getLat(), locationBean.getLon(), locationProvider, mLocationListener);
        }
        // The source is stopped after every fix, so each start yields at most one location.
        mLocation.stop();
    }

    private ILocation getLocationManager() {
        ILocation location = null;
        // Domestic accounts prefer amap and fall back to Google; foreign accounts do the reverse.
        // If neither service is present, the system location is used.
        if (!TuyaBaseSdk.isForeignAccount()) {
            locationProvider = "amap";
            L.d(TAG, locationProvider);
            //getService回来，如果没有，就使用google map
            AmapLocationService service = (AmapLocationService)
                    MicroServiceManager.getInstance().findServiceByInterface(AmapLocationService.class.getName());
            if (service != null) {
                return service.getLocationMap(mContext, this);
            } else {
                L.d(TAG, "amap not exist，user google map" );
                location = getGoogleLocationService();
            }
        } else {
            locationProvider = "google";
            L.d(TAG, locationProvider);
            //getService回来，如果没有，就使用amap
            int state = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(mContext);
            // The availability state is only logged; a Google service is still used if the lookup
            // finds one.
            if (state != ConnectionResult.SUCCESS) {
                L.e(TAG, "google map unused, status:" + state);
            }
            if (getGoogleLocationService() != null) {
                location = getGoogleLocationService();
            } else {
                location = getAmapLocationService();
            }
        }
        // The system location source is the last fallback when no map service returns an object.
        return location != null ? location : new SystemLocation(mContext, this);
    }

    private ILocation getGoogleLocationService() {
        //获取谷歌地图
        GoogleLocationService service = (GoogleLocationService)
                MicroServiceManager.getInstance().findServiceByInterface(GoogleLocationService.class.getName());
        if (service != null) {
            return service.getGoogleMap(mContext, this);
        } else {
            // A missing service is logged with a stack trace, and null is returned so the caller
            // falls back to another source.
            try {
                throw new ClassNotFoundException("can't acquire google map class");
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                L.e(TAG, "can't acquire  google map  class");
            }
        }
        return null;
    }

    private ILocation getAmapLocationService() {
        //获取国内地图
        AmapLocationService service = (AmapLocationService)
                MicroServiceManager.getInstance().findServiceByInterface(AmapLocationService.class.getName());
        if (service != null) {
            return service.getLocationMap(mContext, this);
        } else {
            // Same handling as for the Google service: log and return null so getLocationManager
            // can fall back to SystemLocation.
            try {
                throw new ClassNotFoundException("can't acquire amap  class");
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                L.e(TAG, "can't acquire  amap   class");
            }
        }
        return null;
    }
}
