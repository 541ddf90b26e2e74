/*
 * Shows home-function items in a RecyclerView through a single registered delegate. That delegate
 * draws FamilyItem entries and attaches the given click listener to each row.
 */
package com.tuya.smart.familylist.ui.adapter;

import android.content.Context;
import android.view.View;

import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter;
import com.tuya.smart.familylist.ui.adapter.delegate.FamilyItemDelegate;
import com.tuya.smart.familylist.ui.adapter.item.IHomeFuncItem;

import java.util.List;

public class HomeShiftAdapter extends ListDelegationAdapter<List<IHomeFuncItem>> {

    public HomeShiftAdapter(Context context, View.OnClickListener listener) {
        delegatesManager
                .addDelegate(new FamilyItemDelegate(context, listener));
    }
}
