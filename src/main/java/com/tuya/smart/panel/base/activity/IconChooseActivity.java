/*
 * Shows the icon choices as a grid built entirely in code: a RecyclerView with a four-column
 * GridLayoutManager and an inline adapter, with no layout file. The presenter is created from the
 * launch intent and asked for the list. The list comes back through updateIconListView, which
 * replaces mItems and redraws the grid. Title rows are text that spans the whole row, and every
 * other row is one image cell. Tapping an image hands its value back to the presenter, and
 * onDestroy releases the presenter.
 */
package com.tuya.smart.panel.base.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.smart.panel.base.presenter.IconChoosePresenter;
import com.tuya.smart.panel.base.view.IIconChooseView;
import com.tuya.smart.panel.usecase.panelmore.bean.ChooseIconGridData;
import com.tuyasmart.stencil.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Chooses a device icon from the product's pictures (data_intent): a grid of icons under the title
 * of each tag; the chosen url goes back to the base information screen.
 */
public class IconChooseActivity extends BaseActivity implements IIconChooseView {

    /**
     * A title takes all four columns of its row and each icon takes one column, so icons wrap four
     * to a row under their title.
     */
    private static final int SPAN_COUNT = 4;
    /**
     * Only items of type 1 are drawn as titles; any other type value is drawn as an icon cell.
     */
    private static final int TYPE_TITLE = 1;

    private IconChoosePresenter mPresenter;
    /**
     * The span lookup and the adapter both read this list by position, so it must change only
     * through updateIconListView, which also notifies the adapter.
     */
    private final List<ChooseIconGridData> mItems = new ArrayList<>();
    private RecyclerView.Adapter<RecyclerView.ViewHolder> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView recyclerView = new RecyclerView(this);
        GridLayoutManager layoutManager = new GridLayoutManager(this, SPAN_COUNT);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // For the list [title, icon, icon, icon, icon, icon], the title fills row one,
                // four icons fill row two, and the fifth icon starts row three.
                return mItems.get(position).getType() == TYPE_TITLE ? SPAN_COUNT : 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        mAdapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public int getItemViewType(int position) {
                return mItems.get(position).getType();
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Converts 12 dp to pixels; at density 3.0 this is 36 px.
                int padding = (int) (12 * getResources().getDisplayMetrics().density);
                View view;
                if (viewType == TYPE_TITLE) {
                    view = new TextView(IconChooseActivity.this);
                } else {
                    view = new SimpleDraweeView(IconChooseActivity.this);
                    // The icon height is six paddings (72 dp), for example 216 px at density 3.0,
                    // and the width fills the cell's column.
                    view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, padding * 6));
                }
                view.setPadding(padding, padding, padding, padding);
                // ViewHolder is abstract, so an empty anonymous subclass is enough to hold the
                // view.
                return new RecyclerView.ViewHolder(view) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                final ChooseIconGridData item = mItems.get(position);
                if (item.getType() == TYPE_TITLE) {
                    ((TextView) holder.itemView).setText(item.getValue());
                    holder.itemView.setOnClickListener(null);
                } else {
                    ((SimpleDraweeView) holder.itemView).setImageURI(item.getValue());
                    // A new listener is made on every bind so that a recycled cell reports the
                    // item it shows now, not the item it first held.
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mPresenter.onItemClick(item.getValue());
                        }
                    });
                }
            }

            @Override
            public int getItemCount() {
                return mItems.size();
            }
        };
        recyclerView.setAdapter(mAdapter);
        setContentView(recyclerView);
        // The presenter is created only after mAdapter exists, because its result arrives through
        // updateIconListView, which calls mAdapter.
        mPresenter = new IconChoosePresenter(this, this, getIntent());
        mPresenter.getIconList();
    }

    @Override
    public void updateIconListView(ArrayList<ChooseIconGridData> list) {
        // The new list replaces the old one rather than being appended to it, and the whole data
        // set is refreshed because any position may have changed.
        mItems.clear();
        mItems.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }
}
