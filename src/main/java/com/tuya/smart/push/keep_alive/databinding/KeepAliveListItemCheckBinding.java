/*
 * Declares the typed binding for the keep-alive check list item layout: four TextView references
 * plus four bindable variables (view model, toggle flag, click listener, check item). Their
 * setters are left abstract for a subclass to implement. Every static inflate and bind overload
 * ends in ViewDataBinding with R.layout.keep_alive_list_item_check, either creating a new view
 * tree or wrapping an existing one. Callers set the variables after inflating, and the subclass
 * pushes them into the views on its next binding pass.
 */
package com.tuya.smart.push.keep_alive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tuya.smart.push.keep_alive.R;
import com.tuya.smart.push.keeplive.CheckItemsViewModel;
import com.tuya.smart.push.keeplive.data.CheckItem;

/**
 * Abstract so that the implementation supplies the setters; each getter here just returns the
 * protected field that the last setter wrote, which is null or false until then.
 */
public abstract class KeepAliveListItemCheckBinding extends ViewDataBinding {
    @NonNull
    public final TextView keepAliveCheckItemDesc;

    @NonNull
    public final TextView keepAliveCheckItemTitle;

    @NonNull
    public final TextView keepAliveCheckItemToggle;

    @NonNull
    public final TextView keepAliveCheckItemToggleActivated;

    @Bindable
    protected CheckItemsViewModel mViewModel;

    @Bindable
    protected boolean mToggleActivated;

    @Bindable
    protected View.OnClickListener mClickListener;

    @Bindable
    protected CheckItem mCheckItem;

    /**
     * Receives views already looked up from the inflated layout; _localFieldCount is the number of
     * observable fields the subclass watches, passed straight to ViewDataBinding.
     */
    protected KeepAliveListItemCheckBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView keepAliveCheckItemDesc, TextView keepAliveCheckItemTitle,
            TextView keepAliveCheckItemToggle, TextView keepAliveCheckItemToggleActivated) {
        super(_bindingComponent, _root, _localFieldCount);
        this.keepAliveCheckItemDesc = keepAliveCheckItemDesc;
        this.keepAliveCheckItemTitle = keepAliveCheckItemTitle;
        this.keepAliveCheckItemToggle = keepAliveCheckItemToggle;
        this.keepAliveCheckItemToggleActivated = keepAliveCheckItemToggleActivated;
    }

    public abstract void setViewModel(@Nullable CheckItemsViewModel viewModel);

    @Nullable
    public CheckItemsViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setToggleActivated(boolean toggleActivated);

    public boolean getToggleActivated() {
        return mToggleActivated;
    }

    public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

    @Nullable
    public View.OnClickListener getClickListener() {
        return mClickListener;
    }

    public abstract void setCheckItem(@Nullable CheckItem checkItem);

    @Nullable
    public CheckItem getCheckItem() {
        return mCheckItem;
    }

    @NonNull
    public static KeepAliveListItemCheckBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent. With attachToRoot false, root only supplies
        // layout parameters and the new view is not added to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static KeepAliveListItemCheckBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<KeepAliveListItemCheckBinding>inflateInternal(inflater, R.layout.keep_alive_list_item_check, root, attachToRoot, component);
    }

    @NonNull
    public static KeepAliveListItemCheckBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static KeepAliveListItemCheckBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // No parent is given, so the returned root view is detached and sized by its own layout
        // attributes until a caller adds it.
        return ViewDataBinding.<KeepAliveListItemCheckBinding>inflateInternal(inflater, R.layout.keep_alive_list_item_check, null, false, component);
    }

    public static KeepAliveListItemCheckBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static KeepAliveListItemCheckBinding bind(@NonNull View view,
            @Nullable Object component) {
        // Wraps an already inflated view; the cast holds only if that view was inflated from this
        // same layout.
        return (KeepAliveListItemCheckBinding)bind(component, view, R.layout.keep_alive_list_item_check);
    }
}
