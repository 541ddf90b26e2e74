/*
 * Implements the item binding by mapping the five tagged views of the card layout and recording
 * changed variables as bits in mDirtyFlags. Each setter stores its value, sets its bit under the
 * instance lock, notifies observers and requests a rebind. executeBindings later takes and clears
 * the bits, then applies only the view updates those bits require: texts, the click listener and
 * the two toggle flags. setViewModel stores its value without marking anything dirty, and no
 * binding reads it.
 */
package com.tuya.smart.push.keep_alive.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tuya.smart.push.keep_alive.BR;

public class KeepAliveListItemCheckBindingImpl extends KeepAliveListItemCheckBinding {

    /**
     * Both are null, so mapBindings gets no included layouts and no extra id-only views.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView cardView;
    // variables
    private long mDirtyFlags = -1L;

    public KeepAliveListItemCheckBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills a five-slot array by tag index: 0 the card, 1 title, 2
        // description, 3 toggle, 4 activated toggle.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private KeepAliveListItemCheckBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means no observable objects are watched, which is why onFieldChange
        // always returns false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        // Clears each view's tag once it has been mapped. setRootTag then ties this binding to the
        // root, so later bind calls on that view find it.
        this.keepAliveCheckItemDesc.setTag(null);
        this.keepAliveCheckItemTitle.setTag(null);
        this.keepAliveCheckItemToggle.setTag(null);
        this.keepAliveCheckItemToggleActivated.setTag(null);
        this.cardView = (androidx.cardview.widget.CardView) bindings[0];
        this.cardView.setTag(null);
        setRootTag(root);
        // Schedules the first full pass, so the views show the initial null and false values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the all-dirty bit. The other bits are 0x1 click listener, 0x2 toggle
                // flag and 0x4 check item, and every mask in executeBindings includes 0x10, so all
                // updates run on the next pass.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, meaning a setter or invalidateAll has run since the last
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Dispatches by BR id and returns false for ids this layout does not declare. The
        // toggleActivated value is unboxed, so it must be a non-null Boolean.
        boolean variableSet = true;
        if (BR.clickListener == variableId) {
            setClickListener((View.OnClickListener) variable);
        }
        else if (BR.toggleActivated == variableId) {
            setToggleActivated((boolean) variable);
        }
        else if (BR.checkItem == variableId) {
            setCheckItem((com.tuya.smart.push.keeplive.data.CheckItem) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.tuya.smart.push.keeplive.CheckItemsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickListener(@Nullable View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }
    @Override
    public void setToggleActivated(boolean ToggleActivated) {
        this.mToggleActivated = ToggleActivated;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.toggleActivated);
        super.requestRebind();
    }
    @Override
    public void setCheckItem(@Nullable com.tuya.smart.push.keeplive.data.CheckItem CheckItem) {
        this.mCheckItem = CheckItem;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.checkItem);
        super.requestRebind();
    }
    public void setViewModel(@Nullable com.tuya.smart.push.keeplive.CheckItemsViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags in one locked step, so a setter that runs during this pass
        // sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = mClickListener;
        boolean toggleActivated = mToggleActivated;
        java.lang.String title = null;
        com.tuya.smart.push.keeplive.data.CheckItem checkItem = mCheckItem;
        java.lang.String operationPath = null;
        boolean toggleActivatedToggleNotActivated = false;

        // 0x12 matches a toggle change or a full refresh.
        if ((dirtyFlags & 0x12L) != 0) {
                // read !toggleActivated
                toggleActivatedToggleNotActivated = !toggleActivated;
        }
        // Example: after only setCheckItem, dirtyFlags is 0x4. Since 0x4 & 0x14 is nonzero, both
        // texts are rewritten, while 0x4 & 0x12 and 0x4 & 0x11 are zero, so the listener and
        // toggle views are left untouched.
        if ((dirtyFlags & 0x14L) != 0) {
                // A null check item leaves title and operationPath null, and those nulls are then
                // passed to setText.
                if (checkItem != null) {
                    // read checkItem.title
                    title = checkItem.getTitle();
                    // read checkItem.operationPath
                    operationPath = checkItem.getOperationPath();
                }
        }
        if ((dirtyFlags & 0x14L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.keepAliveCheckItemDesc, operationPath);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.keepAliveCheckItemTitle, title);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            this.keepAliveCheckItemToggle.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            // The two views receive opposite flags: the toggle gets toggleActivated and the
            // activated view gets its negation, so exactly one of them is passed true.
            com.tuya.smart.push.keeplive.adapters.BindAdaptersKt.bindIsGone(this.keepAliveCheckItemToggle, toggleActivated);
            com.tuya.smart.push.keeplive.adapters.BindAdaptersKt.bindIsGone(this.keepAliveCheckItemToggleActivated, toggleActivatedToggleNotActivated);
            com.tuya.smart.push.keeplive.adapters.BindAdaptersKt.bindWhenActivated(this.keepAliveCheckItemToggleActivated, toggleActivated);
        }
    }
}
