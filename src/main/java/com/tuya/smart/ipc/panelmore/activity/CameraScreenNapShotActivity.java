/*
 * Lets the user place the motion detection rectangle over a camera snapshot.
 * ScreenNapShotPresenter is given this activity as its view, and it fills in the picture and the
 * area through renderBitmap and setNapShotView. Dragging moves the area view directly. Save reads
 * the view's position and size back into the presenter and then publishes the snapshot. Cancel
 * tells the presenter to drop the snapshot and closes the screen. onDestroy releases the presenter
 * before detaching from ActivityUtils.
 */
package com.tuya.smart.ipc.panelmore.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tuya.smart.camera.utils.ActivityUtils;
import com.tuya.smart.ipc.camera.ui.R;
import com.tuya.smart.ipc.panelmore.presenter.ScreenNapShotPresenter;
import com.tuya.smart.ipc.panelmore.view.IScreenNapShotView;
import com.tuyasmart.stencil.base.activity.BaseActivity;

/**
 * The motion detection area over the camera's last snapshot: one rectangle, moved by dragging and
 * saved to the camera.
 */
public class CameraScreenNapShotActivity extends BaseActivity implements IScreenNapShotView {

    private ScreenNapShotPresenter mPresenter;
    private ImageView mImage;
    private View mArea;
    /**
     * Raw screen coordinates of the previous touch event. Each move shifts the area by the
     * difference from these values, so the drag follows the finger even while the view itself is
     * moving.
     */
    private float mLastX;
    private float mLastY;

    public static Intent getScreenNapShotActivityIntent(String devId, Context context) {
        return BaseListActivity.cameraIntent(context, CameraScreenNapShotActivity.class, devId);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtils.attachActivity(this);
        setContentView(R.layout.camera_activity_screen_napshot);
        initToolbar();
        setTitle(getString(R.string.ipc_motion_detection_area));
        setDisplayHomeAsUpEnabled();
        // This screen edits a single rectangle, so the areas container is hidden.
        findViewById(R.id.camera_napshot_areas).setVisibility(View.GONE);
        View frame = findViewById(R.id.camera_napshot_frame);
        // The frame height is 9/16 of the screen width, which gives a 16:9 box. For example, 1080
        // px wide gives 9720 / 16 = 607 px, because integer division drops the .5.
        frame.getLayoutParams().height = getResources().getDisplayMetrics().widthPixels * 9 / 16;
        mImage = findViewById(R.id.camera_napshot_image);
        mArea = findViewById(R.id.camera_napshot_area);
        mArea.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only move events shift the view. A down event just records the start point
                // below, so the first move is measured from where the finger landed.
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    v.setX(v.getX() + event.getRawX() - mLastX);
                    v.setY(v.getY() + event.getRawY() - mLastY);
                }
                mLastX = event.getRawX();
                mLastY = event.getRawY();
                // Returning true consumes every event, which keeps the later move events coming to
                // this listener.
                return true;
            }
        });
        mPresenter = new ScreenNapShotPresenter(this, getIntent().getStringExtra(BaseListActivity.EXTRA_CAMERA_UUID), this);
        findViewById(R.id.camera_napshot_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.cancelSnapshot();
                finish();
            }
        });
        findViewById(R.id.camera_napshot_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getX and getY include the offset added by dragging. These are therefore pixel
                // positions inside the frame, truncated to int.
                int left = (int) mArea.getX();
                int top = (int) mArea.getY();
                mPresenter.setScreenSnapShot(left, top, left + mArea.getWidth(), top + mArea.getHeight());
                mPresenter.publishSnapshot();
            }
        });
    }

    @Override
    protected void onDestroy() {
        mPresenter.onDestroy();
        ActivityUtils.detachActivity(this);
        super.onDestroy();
    }

    @Override
    public void renderBitmap(Bitmap bitmap) {
        mImage.setImageBitmap(bitmap);
    }

    @Override
    public void setNapShotView(int left, int top, int right, int bottom) {
        // The size is set through the layout width and height, and the position through setX and
        // setY with the margins zeroed. This way the Save handler's getX and getY read back the
        // same origin.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mArea.getLayoutParams();
        params.width = right - left;
        params.height = bottom - top;
        params.leftMargin = 0;
        params.topMargin = 0;
        mArea.setLayoutParams(params);
        mArea.setX(left);
        mArea.setY(top);
    }
}
