/*
 * Plugs one item type into an AdapterDelegates adapter: the adapter calls isForViewType, answered
 * by isUIItemBeanYouT, to pick this delegate for an item, then onCreateViewHolder for each new row
 * and onBindViewHolder for each bind. Subclasses supply the layout, the holder, the operator and
 * the update step.
 */
package com.tuya.smart.uispec.list.delegate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate;
import com.tuya.smart.uispec.list.bean.IUIItemBean;
import com.tuya.smart.uispec.list.operate.IOperator;

import java.util.List;

/**
 * A list delegate for one item type: inflates its layout, makes the holder, binds the operator's
 * listeners once per holder and updates the holder on every bind.
 */
public abstract class BaseUIDelegate<T extends IUIItemBean, VH extends RecyclerView.ViewHolder>
        extends AbsListItemAdapterDelegate<T, IUIItemBean, VH> {

    protected Context mContext;
    protected HolderViewListener mHolderViewListener;

    public BaseUIDelegate(Context context) {
        mContext = context;
    }

    protected abstract boolean isUIItemBeanYouT(IUIItemBean item);

    protected abstract int getLayoutResId();

    protected abstract void updateViewHolder(VH viewHolder, T item);

    protected abstract VH generateViewHolder(View view);

    protected abstract IOperator generateOperator();

    @Override
    protected boolean isForViewType(@NonNull IUIItemBean item, @NonNull List<IUIItemBean> items, int position) {
        return isUIItemBeanYouT(item);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    protected VH onCreateViewHolder(@NonNull ViewGroup parent) {
        // Inflated against the parent without attaching, so the row gets the parent's layout
        // params and RecyclerView adds it itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutResId(), parent, false);
        VH holder = generateViewHolder(view);
        // A fresh operator per holder; when a subclass returns null the holder gets no listeners.
        IOperator operator = generateOperator();
        if (operator != null) {
            operator.listenerBind(holder);
        }
        return holder;
    }

    @Override
    protected void onBindViewHolder(@NonNull T item, @NonNull VH holder, @NonNull List<Object> payloads) {
        // Payloads are ignored, so every bind, partial or not, redraws the whole holder.
        updateViewHolder(holder, item);
    }

    /**
     * Handed to the holders that report back to the list's host.
     */
    public interface HolderViewListener {
    }
}
