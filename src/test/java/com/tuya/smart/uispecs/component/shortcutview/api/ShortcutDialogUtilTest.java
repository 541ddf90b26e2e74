/*
 * Three independent Robolectric tests, each building its own activity or values. The first shows a
 * bottom tab dialog with one single-choice page, clicks a row and then confirm, and checks that
 * the listener, the bean and the dialog state agree. The second measures a height-capped
 * RecyclerView under a tighter parent limit. The third converts a Fahrenheit string back to
 * Celsius.
 */
package com.tuya.smart.uispecs.component.shortcutview.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.uispecs.R;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeEnum;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeSingleChooseBean;
import com.tuya.smart.uispecs.component.dialog.bean.ContentViewPagerBean;
import com.tuya.smart.uispecs.component.recyclerview.MaxHeightRecyclerView;
import com.tuya.smart.uispecs.component.util.TempUnitTransferUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShortcutDialogUtilTest {

    @Test
    public void theChosenItemOfTheShortcutPanelReachesTheListenerOnSave() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The bean starts at index 0, so a later value of 2 can only come from the row click.
        ContentTypeSingleChooseBean choose = new ContentTypeSingleChooseBean();
        choose.setItems(new String[]{"Low", "Middle", "High"});
        choose.setChooseItem(0);
        ContentViewPagerBean page = new ContentViewPagerBean();
        page.setTitle("Mode");
        // The test later clicks tv_confirm in the dialog and expects it to be there for this page.
        page.setShowFooter(true);
        page.setContentType(ContentTypeEnum.TYPE_SINGLECHOOSE);
        page.setContentTypeViewBean(choose);
        final List<Object> confirmed = new ArrayList<>();

        Dialog dialog = ShortcutDialogUtil.showBottomTabDialog(activity, Collections.singletonList(page),
                new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object data) {
                        confirmed.add(data);
                        // onConfirm returns true, and the test then expects the dialog to be
                        // dismissed.
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object data) {
                        return true;
                    }
                });
        // Idling lets the RecyclerView lay out its rows. findViewHolderForAdapterPosition gives
        // null for a row that has not been laid out.
        ShadowLooper.idleMainLooper();
        RecyclerView rows = dialog.findViewById(R.id.rv_text);
        // Position 2 is the third item, "High".
        rows.findViewHolderForAdapterPosition(2).itemView.performClick();
        dialog.findViewById(R.id.tv_confirm).performClick();
        ShadowLooper.idleMainLooper();

        // The listener receives the chosen index, which prints as [2], and the same index is
        // written back into the bean.
        assertEquals("[2]", confirmed.toString());
        assertEquals(2, choose.getChooseItem());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aCappedListKeepsWithinTheSmallerHeightItsParentOffers() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MaxHeightRecyclerView list = new MaxHeightRecyclerView(activity);
        // The cap is 500 px, above the parent's limit used below, so the test can show which of
        // the two limits wins.
        list.setMaxHeight(500);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View row = new View(parent.getContext());
                // Each row is 100 px tall and there are 20 rows, so the content wants 2000 px.
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 20;
            }
        });
        // The parent offers at most 200 px. Since 200 < 500 < 2000, the measured height must come
        // out at the parent's 200.
        list.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.AT_MOST));
        assertEquals(200, list.getMeasuredHeight());
    }

    @Test
    public void aFahrenheitValueGoesBackToItsCelsiusOrigin() {
        // 77 °F is 25 °C: (77 - 32) × 5 / 9 = 25.
        assertEquals("25", TempUnitTransferUtils.showTransferToOrigin(TempUnitTransferUtils.CELSIUS,
                TempUnitTransferUtils.FAHRENHEIT, "77", 0));
    }
}
