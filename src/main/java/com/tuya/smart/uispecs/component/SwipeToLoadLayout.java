/*
 * Implements pull-to-refresh in a frame layout. onInterceptTouchEvent takes a gesture only once
 * the finger moves down past the touch slop while refresh is enabled, no refresh is running and
 * the content can't scroll up. onTouchEvent then moves the header and the target by half the drag
 * through setOffset. On release, the offset is compared with the trigger distance: the header
 * height, or 64dp while the header is unmeasured. mOffset holds the current pull and is reapplied
 * after every layout. setRefreshing(false) posts a delayed reset that checks the flag again before
 * hiding.
 */
package com.tuya.smart.uispecs.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tuya.smart.uispecs.R;
import com.tuya.smart.uispecs.component.swipetoloadlayout.OnRefreshListener;

/**
 * Pull to refresh: pulling the target view down (when it can't scroll up any more) shows the
 * header (child swipe_refresh_header); released far enough, the layout stays refreshing and calls
 * onRefresh until setRefreshing(false), which hides the header after the complete delay.
 */
public class SwipeToLoadLayout extends FrameLayout {

    /**
     * The distance in pixels a finger must travel downward before the drag counts as a pull.
     */
    private final int mTouchSlop;
    /**
     * The fallback trigger distance is 64dp in pixels; at density 3 that is 192.
     */
    private final int mDefaultTrigger;
    /**
     * Found by id after inflation and may be null; every use checks for that.
     */
    private View mHeader;
    private View mTargetView;
    private OnRefreshListener mOnRefreshListener;
    private SwipeChildScrollUpListener mSwipeChildScrollUpListener;
    private int mRefreshCompleteDelayDuration;
    private boolean mRefreshing;
    private boolean mRefreshEnabled = true;
    private boolean mDragging;
    private float mDownY;
    /**
     * The current pull distance in pixels. 0 means the header is hidden, and during a refresh it
     * equals the trigger distance.
     */
    private float mOffset;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mDefaultTrigger = (int) (64 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mHeader = findViewById(R.id.swipe_refresh_header);
        // A target given through setTargetView before inflation finished is kept; the id lookup
        // only fills a gap.
        if (mTargetView == null) {
            mTargetView = findViewById(R.id.swipe_target);
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mOnRefreshListener = listener;
    }

    public void setSwipeChildScroll(SwipeChildScrollUpListener listener) {
        mSwipeChildScrollUpListener = listener;
    }

    public void setRefreshCompleteDelayDuration(int duration) {
        mRefreshCompleteDelayDuration = duration;
    }

    public View getTargetView() {
        return mTargetView;
    }

    public void setTargetView(View targetView) {
        mTargetView = targetView;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    /**
     * This layout only refreshes from the top: there is no load more to switch on or off.
     */
    public void setLoadMoreEnabled(boolean enabled) {
    }

    public boolean isLoadMoreEnabled() {
        return false;
    }

    public boolean isRefreshEnabled() {
        return mRefreshEnabled;
    }

    /** Without refresh the layout lets every drag through to its content. */
    public void setRefreshEnabled(boolean enabled) {
        mRefreshEnabled = enabled;
    }

    public void setRefreshing(boolean refreshing) {
        // Turning refresh on jumps straight to the trigger distance, with no animation, and does
        // not call onRefresh; only a touch release does that.
        if (refreshing) {
            mRefreshing = true;
            setOffset(triggerDistance());
        } else if (mRefreshing) {
            mRefreshing = false;
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    // If setRefreshing(true) came during the delay, the header stays out instead
                    // of being hidden by this earlier request.
                    if (!mRefreshing) {
                        setOffset(0);
                    }
                }
            }, mRefreshCompleteDelayDuration);
        }
    }

    private int triggerDistance() {
        // The header height reads 0 before its first layout, so the 64dp fallback covers that
        // window.
        return mHeader != null && mHeader.getHeight() > 0 ? mHeader.getHeight() : mDefaultTrigger;
    }

    private void setOffset(float offset) {
        mOffset = offset;
        if (mHeader != null) {
            // At offset 0 the header moves up by its own height; at an offset equal to its height
            // its translation is 0. For example, a 150px header at offset 75 gets translation -75.
            mHeader.setTranslationY(offset - mHeader.getHeight());
        }
        if (mTargetView != null) {
            mTargetView.setTranslationY(offset);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Reapplying after layout makes the header translation use the header's measured height,
        // which is 0 before the first layout.
        setOffset(mOffset);
    }

    private boolean canChildScrollUp() {
        if (mTargetView == null) {
            return false;
        }
        // The listener is consulted only when the target is a ViewGroup; otherwise
        // canScrollVertically(-1) reports whether the content can still move toward its top.
        if (mSwipeChildScrollUpListener != null && mTargetView instanceof ViewGroup) {
            return mSwipeChildScrollUpListener.onViewScrollUp((ViewGroup) mTargetView);
        }
        return mTargetView.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The y is recorded even while declining, so a drag that becomes allowed later measures
        // from a recent point instead of a stale down.
        if (!isEnabled() || !mRefreshEnabled || mRefreshing || canChildScrollUp()) {
            mDownY = ev.getY();
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only downward movement past the slop counts; moving up never starts a pull.
                if (ev.getY() - mDownY > mTouchSlop) {
                    mDragging = true;
                }
                break;
            default:
                mDragging = false;
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true on down claims the gesture when no child consumed it, so later
                // moves arrive here.
                if (!isEnabled() || !mRefreshEnabled || mRefreshing) {
                    return super.onTouchEvent(ev);
                }
                mDownY = ev.getY();
                return true;
            // For example, a finger 300px below the down point gives offset 150, and a finger
            // above it clamps to 0.
            case MotionEvent.ACTION_MOVE:
                // the header follows the finger at half its speed
                setOffset(Math.max(0, (ev.getY() - mDownY) / 2));
                return true;
            case MotionEvent.ACTION_UP:
            // A cancel is handled like an up, so a cancelled gesture past the trigger still
            // refreshes.
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                // With a 150px header, offset 160 starts a refresh and offset 100 springs back to
                // 0.
                if (mOffset >= triggerDistance()) {
                    setRefreshing(true);
                    if (mOnRefreshListener != null) {
                        mOnRefreshListener.onRefresh();
                    }
                } else {
                    setOffset(0);
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    /**
     * Tells whether the content can still scroll up; pulling refreshes only when it can't.
     */
    public interface SwipeChildScrollUpListener {
        /**
         * Return true while the child can still scroll toward its top; the pull then stays with
         * the child.
         */
        boolean onViewScrollUp(ViewGroup child);
    }
}
