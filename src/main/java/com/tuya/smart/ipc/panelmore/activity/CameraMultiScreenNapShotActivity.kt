/*
 * Lets the user edit motion detection areas drawn over a camera snapshot. onCreate sizes a 16:9
 * frame, stacks an AreasView over the snapshot image and asks the presenter for data with the
 * frame's pixel size. The presenter answers through setRenderBitmap, updateItems and
 * setMultipleDetectionAreasViewVisibility. The add, remove and save buttons call the presenter,
 * while AreasView only draws the beans handed to updateItems and changes them on touch.
 */
package com.tuya.smart.ipc.panelmore.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.tuya.smart.camera.utils.ActivityUtils
import com.tuya.smart.ipc.camera.ui.R
import com.tuya.smart.ipc.panelmore.bean.CameraPolygonDetectionAreaBean
import com.tuya.smart.ipc.panelmore.contract.CameraMultiScreenNapShotContract
import com.tuya.smart.ipc.panelmore.presenter.ScreenMultiNapShotPresenter
import com.tuya.smart.ipc.panelmore.view.PolygonView
import com.tuyasmart.stencil.base.activity.BaseActivity

/**
 * The motion detection areas over the camera's last snapshot: one or, when the camera allows, up
 * to four areas (rectangles or polygons), dragged or reshaped at their corners, added, removed
 * and saved to the camera.
 */
class CameraMultiScreenNapShotActivity : BaseActivity(), CameraMultiScreenNapShotContract.View {

    private var mPresenter: ScreenMultiNapShotPresenter? = null
    private var mImage: ImageView? = null
    private var mAreasView: AreasView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityUtils.attachActivity(this)
        setContentView(R.layout.camera_activity_screen_napshot)
        initToolbar()
        title = getString(R.string.ipc_motion_detection_area)
        setDisplayHomeAsUpEnabled()
        val frame = findViewById<FrameLayout>(R.id.camera_napshot_frame)
        val width = resources.displayMetrics.widthPixels
        // Integer math: a 1080 px wide screen gives 1080 * 9 / 16 = 607 px.
        val height = width * 9 / 16
        frame.layoutParams.height = height
        findViewById<View>(R.id.camera_napshot_area).visibility = View.GONE
        mImage = findViewById(R.id.camera_napshot_image)
        mAreasView = AreasView(this)
        // Added after the image, so it draws above it and gets touches first; it has the same size
        // as the frame.
        frame.addView(mAreasView, FrameLayout.LayoutParams(width, height))
        // A missing extra becomes an empty id, so the presenter is never given null here.
        val devId = intent.getStringExtra(BaseListActivity.EXTRA_CAMERA_UUID) ?: ""
        val presenter = ScreenMultiNapShotPresenter(this, devId, this)
        mPresenter = presenter
        presenter.getData(width, height)
        findViewById<View>(R.id.camera_napshot_add).setOnClickListener { presenter.addItem() }
        findViewById<View>(R.id.camera_napshot_remove).setOnClickListener { presenter.removeItem() }
        // Cancel closes the screen without calling save.
        findViewById<View>(R.id.camera_napshot_cancel).setOnClickListener { finish() }
        findViewById<View>(R.id.camera_napshot_save).setOnClickListener { presenter.save() }
    }

    override fun onDestroy() {
        mPresenter?.onDestroy()
        ActivityUtils.detachActivity(this)
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        mPresenter?.onPause()
    }

    override fun setRenderBitmap(bitmap: Bitmap) {
        mImage?.setImageBitmap(bitmap)
    }

    override fun setMultipleDetectionAreasViewVisibility(visible: Boolean) {
        findViewById<View>(R.id.camera_napshot_areas).visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun updateItems(items: List<CameraPolygonDetectionAreaBean>) {
        // The setter builds a fresh PolygonView for each bean; invalidating then draws them.
        mAreasView?.items = items
        notifyDataSetChanged()
    }

    override fun notifyDataSetChanged() {
        mAreasView?.invalidate()
    }

    /** Draws the areas; a touch selects the area under it and drags or reshapes it. */
    private class AreasView(context: Context) : View(context) {
        /**
         * One PolygonView per bean, in the same order; later entries draw on top.
         */
        private var mPolygons: List<PolygonView> = emptyList()
        /**
         * The area picked by the last ACTION_DOWN; every later event of that gesture goes to it.
         */
        private var mTouched: PolygonView? = null

        var items: List<CameraPolygonDetectionAreaBean> = emptyList()
            set(value) {
                field = value
                mPolygons = value.map { bean ->
                    PolygonView().apply {
                        parentView = this@AreasView
                        polygonBean = bean
                    }
                }
            }

        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)
            // The list may have grown or shrunk since it was handed over (add, remove).
            if (mPolygons.size != items.size) {
                // Reassigning runs the setter again, so the polygons are rebuilt from the list as
                // it is now; e.g. after an add, 3 polygons and 4 beans become 4 polygons.
                items = items
            }
            mPolygons.forEach { it.draw(canvas) }
        }

        @SuppressLint("ClickableViewAccessibility")
        override fun onTouchEvent(event: MotionEvent): Boolean {
            if (event.action == MotionEvent.ACTION_DOWN) {
                // Searches from the last drawn, so the topmost of several overlapping areas wins.
                mTouched = mPolygons.reversed().firstOrNull { it.insidePolygon(event) }
                // Only the touched bean ends up selected; a touch outside every area leaves the
                // selection as it was.
                mTouched?.let { touched -> items.forEach { it.isSelected = it == touched.polygonBean } }
                invalidate()
            }
            // Returning false on ACTION_DOWN when no area was hit means Android sends no further
            // events of that gesture to this view.
            return mTouched?.onTouchEvent(event) ?: false
        }
    }

    companion object {
        fun getScreenNapShotActivityIntent(devId: String?, context: Context?): Intent =
            BaseListActivity.cameraIntent(context, CameraMultiScreenNapShotActivity::class.java, devId)
    }
}
