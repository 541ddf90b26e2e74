/*
 * Triggers paging on a RecyclerView. onScrolled records the last vertical delta. When scrolling
 * stops after moving toward the end with the last item visible, setLoading(true) shows a page
 * loading view and calls loadMore. The subclass calls setLoading(false) once its data arrives,
 * which hides the view and allows the next load.
 */
package com.tuya.smart.message.weiget.recycler;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.uispecs.component.ProgressUtils;

import java.lang.ref.WeakReference;

public abstract class LoadMoreListener extends RecyclerView.OnScrollListener {

    private boolean isLoading = false;

    private boolean isEnable = true;

    private int scrollDirection = 0;

    private WeakReference<Context> context;

    public boolean isEnable() {
        return isEnable;
    }

    public void setEnable(boolean enable) {
        isEnable = enable;
    }

    public boolean isLoading() {
        return isLoading;
    }

    public void setLoading(boolean loading) {
        // Repeated calls with the same value do nothing. If the context has been collected, true
        // takes the else branch: the loading view is hidden, loadMore is not called, and isLoading
        // is still set to true.
        if (loading != isLoading) {
            if (loading && context.get() != null) {
                ProgressUtils.showLoadViewInPage(context.get());
                loadMore();
            } else {
                ProgressUtils.hideLoadingViewInPage();
            }
            isLoading = loading;
        }
    }

    /**
     * @param weakReference 用以获取context
     */
    public LoadMoreListener(WeakReference<Context> weakReference) {
        context = weakReference;
    }


    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // scrollDirection is the dy from the last onScrolled; a positive value means the list
            // moved toward its end. The cast below needs a LinearLayoutManager.
            if (scrollDirection > 0 && isEnable) {
                RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                if (((LinearLayoutManager) manager).findLastVisibleItemPosition() == manager.getItemCount() - 1) {
                    if (!isLoading)
                        setLoading(true);
                }
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        scrollDirection = dy;
    }

    public abstract void loadMore();
}
