/*
 * Runs widget requests on one background HandlerThread and routes each by its operate extra:
 * refresh the scene list, run a clicked scene, react to an account change, or open the app.
 * onStartIntent is the entry point; it queues the intent so requests are handled one at a time, in
 * arrival order. The presenter calls back through the view methods, which store title, tip or item
 * data in the SceneDataManager singleton and then broadcast to SceneControlWidgetProvider, naming
 * which part to redraw. mPresenter is assigned only in setPresenter, so that must happen before
 * the first update, click or event message is handled.
 */
package com.tuya.smart.scenewidget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.scenewidget.bean.ShortcutCommandBean;
import com.tuya.smart.scenewidget.bean.WidgetItemBean;
import com.tuya.smart.scenewidget.iview.SceneContract;
import com.tuya.smart.scenewidget.presenter.SceneWidgetPresenter;
import com.tuya.smart.scenewidget.provider.SceneControlWidgetProvider;
import com.tuya.smart.scenewidget.utils.Constant;

import java.util.List;

public class SceneControlExecutor implements SceneContract.View {
    private static final String TAG = "SceneControlExecutor";
    private Context mContext;
    /**
     * Written once in onCreate, during construction, and then read from whichever thread calls
     * onStartIntent.
     */
    private volatile ServiceHandler mServiceHandler;

    private SceneContract.Presenter mPresenter;

    private static volatile SceneControlExecutor instance;

    public SceneControlExecutor(Context context) {
        mContext = context;
        onCreate();
    }

    /**
     * Double-checked locking on the volatile field: only the first caller's context is kept, and
     * later calls ignore the context they pass.
     */
    public static SceneControlExecutor newInstance(Context context) {
        if (instance == null) {
            synchronized (SceneControlExecutor.class) {
                if (instance == null) {
                    instance = new SceneControlExecutor(context);
                }
            }
        }
        return instance;
    }

    @Override
    public void setPresenter(SceneContract.Presenter presenter) {
        mPresenter = presenter;

    }

    private void onHandleIntent(Intent intent) {
        List<Integer> widgetIDs = SceneWidgetHelper.getWidgetIdList();
        L.i(TAG, "onStartCommand: intent = " + intent + ", size = " + widgetIDs);
        // With no intent or no registered widget ids, the request is dropped after logging.
        if (intent == null || widgetIDs == null || widgetIDs.size() == 0) {
            L.i(TAG, "onStartCommand: stopSelf()");
        } else {
            // An operate value that matches no branch is ignored without any log.
            String operate = intent.getStringExtra(Constant.WIDGET_OPERATE_KEY);
            if (TextUtils.equals(operate, Constant.WIDGET_OPERATE_UPDATE)) {
                // 更新数据
                mPresenter.requestSceneList();
            } else if (TextUtils.equals(operate, Constant.WIDGET_OPERATE_CLICK)) {
                // 操作
                operateDeal(intent);
            } else if (TextUtils.equals(operate, Constant.WIDGET_OPERATE_EVENT)) {
                // 账户状态变化
                mPresenter.onAccountChanged();
            } else if (TextUtils.equals(operate, Constant.WIDGET_OPERATE_START_APP)) {
                startApp(mContext);
            }

        }
    }


    private void startApp(final Context context) {
        // Posted to the main looper so startActivity runs on the UI thread rather than on the
        // handler thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                    Uri.parse(UrlRouter.getScheme().toLowerCase() + "://"));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setPackage(context.getApplicationInfo().packageName);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Safe to call from any thread once the constructor has returned; handleMessage reads only
     * obj, so arg1 carries nothing.
     */
    public void onStartIntent(Intent intent) {
        Message message = mServiceHandler.obtainMessage();
        message.arg1 = 0;
        message.obj = intent;
        mServiceHandler.sendMessage(message);
    }



    /**
     * The handler is created before the constructor returns, so onStartIntent never sees a null
     * mServiceHandler on the constructing instance.
     */
    private void onCreate() {
        new SceneWidgetPresenter(mContext, this);
        L.d(TAG, "onCreate getPackageName " + mContext.getPackageName());
        HandlerThread thread = new HandlerThread("SceneIntentService");
        thread.start();
        mServiceHandler = new ServiceHandler(thread.getLooper());
    }

    private void operateDeal(Intent intent) {
        String jsonStr = intent.getStringExtra(Constant.WIDGET_OPERATE_CLICK_DATA);
        if (!TextUtils.isEmpty(jsonStr)) {
            // The click extra holds a ShortcutCommandBean as JSON; an empty extra or a null parse
            // result is only logged.
            ShortcutCommandBean bean = JSONObject.parseObject(jsonStr, ShortcutCommandBean.class);
            L.d(TAG, "operateDeal: bean = " + bean);
            if (bean != null) {
                mPresenter.operateOpenScene(bean);
            } else {
                L.e(TAG, "can not found ShortcutCommandBean.");
            }
        } else {
            L.e(TAG, "none command.");
        }
    }


    @Override
    public void updateTitle(String name) {
        L.d(TAG, "updateTitle ." + name);
        // The value is stored before broadcasting, so the provider finds the new title when it
        // handles the update.
        SceneDataManager.getInstance().updateWidgetTitle(name);
        sendUpdateWidgetUI(Constant.WIDGET_UI_UPDATE_NAME);
    }

    @Override
    public void noHome() {
        L.d(TAG, "updateNoneContentTip: ");
        SceneDataManager.getInstance().updateWidgetTip(mContext.getString(R.string.widget_scene_no_home));
        sendUpdateWidgetUI(Constant.WIDGET_UI_UPDATE_TIP);
    }

    @Override
    public void updateExecuteStatus() {
        // Status values are not passed here; this only asks the provider to redraw the grid from
        // data already stored.
        sendUpdateWidgetUI(Constant.WIDGET_UI_UPDATE_GRID);
    }


    @Override
    public void updateGridView(List<WidgetItemBean> data) {
        // data must be non-null here, because size() is read before updateData replaces null with
        // an empty list.
        L.d(TAG, "updateGridView ." + "title = " + SceneDataManager.getInstance().getWidgetTitle() + ", data size = " + data.size());
        SceneDataManager.getInstance().updateData(data);
        sendUpdateWidgetUI(Constant.WIDGET_UI_UPDATE_GRID);
    }

    private void sendUpdateWidgetUI(String scene) {
        Intent intent = new Intent(Constant.WIDGET_ACTION_UI_UPDATE);
        intent.putExtra(Constant.WIDGET_UI_UPDATE_KEY, scene);
        // setClass makes the broadcast explicit, so only SceneControlWidgetProvider receives it.
        intent.setClass(mContext, SceneControlWidgetProvider.class);
        mContext.sendBroadcast(intent);
    }


    private final class ServiceHandler extends Handler {
        public ServiceHandler(Looper looper) {
            super(looper);
        }
        @Override
        public void handleMessage(Message msg) {
            onHandleIntent((Intent)msg.obj);
        }
    }
}
