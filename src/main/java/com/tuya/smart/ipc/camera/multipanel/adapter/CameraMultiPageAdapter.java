/*
 * Lays out camera video tiles in a RecyclerView, sizing each tile from the screen dimensions and a
 * mode that toggles between split and full. Partial updates arrive as string payloads that drive
 * the holder's ripple, recording timer, sleep and focus-border state without a full rebind. Each
 * holder passes touches to a GestureDetector and forwards taps to
 * OnCameraMultiPageGestureListener. The tap callback receives both the live adapter position and
 * the position stored in the item tag at bind time. The context must be an Activity, because the
 * requested orientation is read from it.
 */
package com.tuya.smart.ipc.camera.multipanel.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.camera.uiview.view.ChronometerLayout;
import com.tuya.smart.camera.uiview.view.RippleGroupView;
import com.tuya.smart.ipc.camera.multipanel.bean.MutilCamera;
import com.tuya.smart.ipc.camera.multipanel.widget.MultiCameraVideoView;
import com.tuya.smart.ipc.camera.ui.R;
import com.tuya.smart.uispecs.component.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class CameraMultiPageAdapter extends RecyclerView.Adapter<CameraMultiPageAdapter.GridViewVH> {
    private static final String TAG = "CameraMultiPageAdapter";
    private Context mContext;
    /**
     * Holds its own list, filled by copying from the caller's list.
     */
    List<MutilCamera> mData = new ArrayList<>();
    private OnCameraMultiPageGestureListener onGestureListener;
    private int mViewType = VIEW_TYPE_PORTRAIT;

    /**
     * 竖占一屏
     */
    public final static int VIEW_TYPE_PORTRAIT = 0;
    /**
     * 横占一屏
     */
    public final static int VIEW_TYPE_LANDSCAPE = 1;
    /**
     * 占满全屏
     */
    public final static int VIEW_TYPE_FULL = 2;


    public CameraMultiPageAdapter(List<MutilCamera> mutilCameraList, Context context){

        // A null or empty list leaves the adapter with zero items.
        if (mutilCameraList != null && mutilCameraList.size() > 0) {
            mData.addAll(mutilCameraList);
        }
        mContext = context;
    }

    public void setOnCameraMultiPageGestureListener(OnCameraMultiPageGestureListener onGestureListener){
        this.onGestureListener = onGestureListener;
    }
    /**
     * Replaces the contents but does not notify, so the caller must trigger a redraw. Passing null
     * makes addAll throw.
     */
    public void udpateCameraDevice(List<MutilCamera> mutilCameraList){
        mData.clear();
        mData.addAll(mutilCameraList);
    }

    public void updateViewType() {
        // The cast fails if the adapter was built with a non-Activity context.
        int orientation = ((Activity)mContext).getRequestedOrientation();
        //竖屏下
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            // Portrait toggles PORTRAIT and FULL, and landscape toggles LANDSCAPE and FULL. For
            // example, a stored LANDSCAPE read in portrait becomes FULL.
            mViewType = (mViewType == VIEW_TYPE_FULL) ? VIEW_TYPE_PORTRAIT :VIEW_TYPE_FULL;
        } else {
            mViewType = (mViewType == VIEW_TYPE_FULL) ? VIEW_TYPE_LANDSCAPE :VIEW_TYPE_FULL;
        }
    }

    public int getViewType() {
        return mViewType;
    }

    @Override
    public GridViewVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_item, parent, false);
        return new GridViewVH(view);
    }

    @Override
    public void onBindViewHolder(GridViewVH holder, int position) {
        int screenWidth =  Utils.getScreenWidth(mContext);

        int screenHeight =  Utils.getScreenHeight(mContext);

        MutilCamera camera = mData.get(position);
        // Holders are recycled, so a ripple or timer left running from an earlier item is cleared
        // before the new item is bound.
        holder.hideRippleView();
        holder.stopRecordRefresh();

        if(camera.isFocused()){
            holder.mCameraView.setBackgroundResource(R.drawable.camera_nvr_item_focused);
        }else {
            holder.mCameraView.setBackgroundResource(R.drawable.camera_nvr_item_unfocused);
        }

        int itemViewType = getItemViewType(position);
        // For a 1080-pixel width, type 0 gives two 540x303 tiles per row.
        if (0 == itemViewType) {
            //竖屏一排两个
            holder.itemView.getLayoutParams().width = screenWidth / 2;
            holder.itemView.getLayoutParams().height = (int) (screenWidth / 2.0f * 9 / 16);
        } else if (1 == itemViewType) {
            //横屏占一排两个
            int screenWidth2 = screenHeight * 16 / 9;
            holder.itemView.getLayoutParams().width = screenWidth2 / 2;
            holder.itemView.getLayoutParams().height = screenHeight / 2;
        }else if(2 == itemViewType){
            // For a 1080-pixel width, the full portrait tile is 1080x607.
            holder.itemView.getLayoutParams().width = screenWidth;
            holder.itemView.getLayoutParams().height = (int) (screenWidth * 9 / 16.0f);
        }else if(3 == itemViewType){
            // Type 3 is the landscape full tile, sized to the height and a 16:9 width.
            int screenWidth2 = screenHeight * 16 / 9;
            holder.itemView.getLayoutParams().width = screenWidth2;
            holder.itemView.getLayoutParams().height = screenHeight;
        }
        holder.initData(mData.get(position));
        // The gesture handlers read this tag back as the bound position.
        holder.itemView.setTag(position);
    }

    @Override
    public void onViewAttachedToWindow(GridViewVH holder) {
        // The video view resumes only while its tile is attached to the window and pauses on
        // detach.
        holder.mCameraView.onResume();
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(GridViewVH holder) {
        holder.mCameraView.onPause();
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    public void onBindViewHolder(GridViewVH holder, int position, List<Object> payLoads) {

        // An empty payload list means a full rebind. Otherwise only the first payload selects the
        // action, and "focused" alone also reads a second one.
        if (payLoads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // A non-String payload causes a ClassCastException here.
            String payLoad = (String) payLoads.get(0);
            switch (payLoad) {
                case "showMonidicator": {
                    holder.showMonidicator();
                }
                break;
                case "dismissMonidicator": {
                    holder.dismissMonidicator();
                }
                break;
                case "clearWaveAnimation": {
                    // Clearing the wave also hides the ripple indicator.
                    holder.clearWaveAnimation();
                    holder.dismissMonidicator();
                }
                break;
                case "showWaveAnimation": {
                    holder.showWaveAnimation();
                }
                break;
                case "hideRippleView": {
                    holder.hideRippleView();
                }
                break;
                case "startRecord": {
                    holder.startRecordRefresh();
                }
                break;
                case "stopRecord": {
                    holder.stopRecordRefresh();
                }
                break;
                case "sleepStatus": {
                    holder.sleepStatus();
                }break;
                case "enableSleep": {
                    holder.enableSleep();
                }break;
                case  "unfocused" :
                    holder.mCameraView.setBackgroundResource(R.drawable.camera_nvr_item_unfocused);
                    break;
                case "focused":
                    holder.mCameraView.setBackgroundResource(R.drawable.camera_nvr_item_focused);
                    if(payLoads.size() > 1){
                        String pp = (String) payLoads.get(1);
                        // The second payload lets a single notify both focus the tile and either
                        // enable sleep or fetch data.
                        if(!TextUtils.isEmpty(pp) && pp.equals("enableSleep")) {
                            holder.enableSleep();
                        }else if(!TextUtils.isEmpty(pp) && pp.equals("fetchData")){
                            holder.mCameraView.prepareFetchData();
                        }
                    }
                    break;
                // "fetchPageData" falls through to "fetchData". The border is re-read from mData
                // because a page change may have moved the focus.
                case "fetchPageData":// 翻页刷新数据
                case "fetchData": {
                    if(mData.get(position).isFocused() ) {
                        holder.mCameraView.setBackgroundResource(R.drawable.camera_nvr_item_focused);
                    }else{
                        holder.mCameraView.setBackgroundResource(R.drawable.camera_nvr_item_unfocused);
                    }
                    holder.mCameraView.prepareFetchData();
                }break;
            }
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
    public class GridViewVH extends RecyclerView.ViewHolder {
        private MultiCameraVideoView mCameraView;
        private RippleGroupView mRippleView;
        private ChronometerLayout mTimerLayout;
        private GestureDetector mGestureDetector;

        public GridViewVH(View itemView) {
            super(itemView);
            // The ripple indicator and recording timer views are looked up once and reused for
            // every binding of this holder.
            mCameraView = (MultiCameraVideoView) itemView.findViewById(R.id.ty_camera_monitor);

            mRippleView = (RippleGroupView) itemView.findViewById(R.id.camera_rgv_single_speaking);
            mTimerLayout = (ChronometerLayout) itemView.findViewById(R.id.camera_record_ly);
            mGestureDetector = initGesture(mContext);
            // Every touch on the tile goes only to the gesture detector.
            itemView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return mGestureDetector.onTouchEvent(event);
                }
            });
        }

        public void initData(MutilCamera camera) {
            mCameraView.initData(camera);
        }

        public void showMonidicator() {
            mRippleView.showMonidicator();
            mRippleView.setVisibility(View.VISIBLE);
        }

        public void dismissMonidicator() {
            mRippleView.dismissMonidicator();
            mRippleView.setVisibility(View.GONE);
        }

        public void clearWaveAnimation() {
            mRippleView.clearWaveAnimation();
        }

        public void showWaveAnimation() {
            mRippleView.showWaveAnimation();
        }

        public void hideRippleView() {
            mRippleView.setVisibility(View.GONE);

        }

        public void startRecordRefresh() {
            mTimerLayout.startRecordRefresh(mContext);
        }

        public void stopRecordRefresh() {
            mTimerLayout.stopRecordRefresh();
        }

        public void sleepStatus() {
            mCameraView.sleepStatus();
        }

        public void enableSleep() {
            mCameraView.enableSleep();
        }

        private GestureDetector initGesture(final Context context) {
            GestureDetector gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public void onLongPress(MotionEvent e) {
                    // Each callback does nothing when there is no listener or the listener reports
                    // the layout as not clickable.
                    if(onGestureListener == null)
                        return;
                    if(!onGestureListener.isLayoutClickable())
                        return;
                    Log.d(TAG, " onLongPress ---------------");
                    // getAdapterPosition gives the current position, which can be -1
                    // (NO_POSITION). The tag gives the position at the last full bind.
                    onGestureListener.onLongItemClick(getAdapterPosition(), Integer.parseInt(itemView.getTag().toString()));
                }

                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    if(onGestureListener == null)
                        return true;
                    if(!onGestureListener.isLayoutClickable())
                        return true;
                    Log.d(TAG, " onSingleTapConfirmed ---------------");
                    onGestureListener.onItemClick(getAdapterPosition(), Integer.parseInt(itemView.getTag().toString()));
                    return true;
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    if(onGestureListener == null)
                        return true;
                    if(!onGestureListener.isLayoutClickable())
                        return  true;
                    Log.d(TAG, " onDoubleTap -------------------");
                    onGestureListener.onDoubleClick(getAdapterPosition(), Integer.parseInt(itemView.getTag().toString()));
                    // Returns the base result after notifying the listener.
                    return super.onDoubleTap(e);
                }

                @Override
                public boolean onDown(MotionEvent e) {
                    return true;
                }

            });
            return gestureDetector;
        }
    }

    @Override
    public int getItemViewType(int position) {
        int orientation = ((Activity)mContext).getRequestedOrientation();
        //竖屏下
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            if(mViewType == VIEW_TYPE_FULL){
                return VIEW_TYPE_FULL; // 竖屏全屏
            }else {
                return VIEW_TYPE_PORTRAIT; // 竖屏一屏分两块
            }
        } else {
            if(mViewType == VIEW_TYPE_FULL){
                return 3; // 横屏全屏
            }else {
                return VIEW_TYPE_LANDSCAPE;  // 横屏一屏分两块
            }
        }
    }

    /**
     * isLayoutClickable gates all three tap callbacks. Each callback receives the live adapter
     * position and the tagged bind position.
     */
    public interface OnCameraMultiPageGestureListener{
        boolean isLayoutClickable();
        void onItemClick(int adapterPosition, int position);
        void onLongItemClick(int adapterPosition, int position);
        void onDoubleClick(int adapterPosition, int position);
    }
}
