/*
 * Search screen for manual scenes (type 0) or smart scenes (type 2). It hosts a
 * ManualAndSmartSearchFragment, giving it the type and the background list, and sends each
 * submitted query to the fragment's manual or smart search callback, chosen once in onCreate. A
 * scene-manager listener re-runs the last query when smart data changes. checkListViewIsEmpty
 * swaps the results frame for the empty-state views. Resources come through a
 * DynamicResource-wrapped base context.
 */
package com.tuya.smart.scene.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.api.logger.LogUtil;
import com.tuya.smart.dynamic.resource.DynamicResource;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.scene.ui.fagment.ManualAndSmartSearchFragment;
import com.tuya.smart.sceneui.R;
import com.tuya.smart.sdk.api.ISmartUpdateListener;

import java.util.ArrayList;
import java.util.Calendar;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class ManualAndSmartSearchActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String EXTRA_BGS = "bgs";
    private static final String EXTRA_TYPE = "type";
    private int type;
    private EditText mEtSearch;
    private View mIvEmptyIcon;
    private View mFrameLayout;
    private TextView mTvEmptyTips;
    private Function1<String, Unit> mOnTextDoneListener;
    public ArrayList<String> mBgs = new ArrayList<>();
    public String mSearchKey = "";
    private ManualAndSmartSearchFragment mFragment;

    public static void startActivity(Context context, int type, ArrayList<String> bgs) {
        // Only types 0 and 2 start the screen; any other value is logged and dropped. Inside the
        // activity, any non-zero type is treated as smart.
        if (0 == type || 2 == type) {
            Intent intent = new Intent(context, ManualAndSmartSearchActivity.class);
            intent.putExtra(EXTRA_TYPE, type);
            intent.putStringArrayListExtra(EXTRA_BGS, bgs);
            context.startActivity(intent);
        } else {
            LogUtil.e("ManualAndSmartSearchActivity", "skip args: type is error");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.tuya.smart.sceneui.R.layout.activity_manual_and_smart_search);
        // A missing extra falls back to 0, the manual search.
        type = getIntent().getIntExtra(EXTRA_TYPE, 0);
        mBgs = getIntent().getStringArrayListExtra(EXTRA_BGS);
        // initView reads type and mBgs for the fragment arguments and hints, so both must be read
        // from the intent first.
        initView();
        if (type == 0) {
            mOnTextDoneListener = new Function1<String, Unit>() {
                @Override
                public Unit invoke(String str) {
                    if (mFragment != null) {
                        mFragment.onSearchKeyChangedByManual(str);
                    }
                    // A Kotlin Function1 returning Unit; null is returned from the Java side.
                    return null;
                }
            };
        } else {
            mOnTextDoneListener = new Function1<String, Unit>() {
                @Override
                public Unit invoke(String str) {
                    if (mFragment != null) {
                        mFragment.onSearchKeyChangedBySmart(str);
                    }
                    return null;
                }
            };
        }
        registerSmartUpdateListener();
    }

    private void initView() {
        mFrameLayout = findViewById(R.id.framelayout);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        mFragment = new ManualAndSmartSearchFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_TYPE, type);
        // The fragment gets the list under "defaultbgs", not under EXTRA_BGS.
        bundle.putStringArrayList("defaultbgs", mBgs);
        mFragment.setArguments(bundle);
        fragmentTransaction.replace(R.id.framelayout, mFragment);
        fragmentTransaction.commit();
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        mIvEmptyIcon = findViewById(R.id.iv_empty_icon);
        mTvEmptyTips = findViewById(R.id.tv_empty_tips);
        mEtSearch = findViewById(R.id.et_search);
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // ignore repeated submits within MIN_CLICK_DELAY_TIME
                long onNowClickTime = Calendar.getInstance().getTimeInMillis();
                // With a 1800 ms gap, a second submit 1000 ms after the first is ignored and does
                // not move lastClickTime. One at 2000 ms is accepted. An empty submit still
                // updates lastClickTime but leaves mSearchKey unchanged. Returning true consumes
                // the editor action either way.
                if ((onNowClickTime - lastClickTime) > MIN_CLICK_DELAY_TIME) {
                    lastClickTime = onNowClickTime;
                    final String editTextData = v.getText().toString();
                    if (!TextUtils.isEmpty(editTextData)) {
                        mSearchKey = editTextData;
                        mOnTextDoneListener.invoke(editTextData);
                    }
                }
                return true;
            }
        });
        if (type == 0) {
            mEtSearch.setHint(R.string.ty_lamp_schedule_search_holder);
            mTvEmptyTips.setText(R.string.ty_lamp_schedule_search_empty);
        } else {
            mEtSearch.setHint(R.string.ty_lamp_linkage_search_holder);
            mTvEmptyTips.setText(R.string.ty_lamp_linkage_search_empty);
        }
    }

    public static final int MIN_CLICK_DELAY_TIME = 1800;
    /**
     * Starts at 0, so the first submit always passes the time check.
     */
    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        // Reports the click to the tracker before handling it.
        ViewTrackerAgent.onClick(v);
        if (v.getId() == R.id.tv_cancel) {
            finish();
        }
    }

    public void checkListViewIsEmpty(boolean isEmpty) {
        if (isEmpty) {
            // INVISIBLE rather than GONE, so the hidden views keep their layout space.
            mFrameLayout.setVisibility(View.INVISIBLE);
            mIvEmptyIcon.setVisibility(View.VISIBLE);
            mTvEmptyTips.setVisibility(View.VISIBLE);
        } else {
            mFrameLayout.setVisibility(View.VISIBLE);
            mIvEmptyIcon.setVisibility(View.INVISIBLE);
            mTvEmptyTips.setVisibility(View.INVISIBLE);
        }
    }

    private ISmartUpdateListener mSmartUpdateListener = new ISmartUpdateListener() {
        @Override
        public void onCollectionsUpdateListener() {

        }

        @Override
        public void onSmartUpdateListener() {
            // Runs only if a non-empty query was submitted earlier, so the shown results follow
            // updated scene data.
            if (!TextUtils.isEmpty(mSearchKey)) {
                mOnTextDoneListener.invoke(mSearchKey);
            }
        }
    };

    private void registerSmartUpdateListener() {
        TuyaHomeSdk.getSceneManagerInstance().registerSmartUpdateListener(mSmartUpdateListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener was registered with the scene manager singleton in onCreate, so it is
        // removed here. The field is then cleared.
        if (null != mSmartUpdateListener) {
            TuyaHomeSdk.getSceneManagerInstance().unRegisterSmartUpdateListener(mSmartUpdateListener);
            mSmartUpdateListener = null;
        }
        if (mBgs != null) {
            mBgs.clear();
            mBgs = null;
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so resource lookups resolve through DynamicResource. getResources
        // below returns that wrapped context's resources.
        super.attachBaseContext(DynamicResource.wrapContext(newBase));
    }

    @Override
    public Resources getResources() {
        return getBaseContext().getResources();
    }

}
