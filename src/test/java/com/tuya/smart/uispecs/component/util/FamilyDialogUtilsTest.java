/*
 * Tests two overloads of the confirm-and-cancel dialog helper. With the void listener, a confirm
 * click is followed by dismissal. With the boolean listener, a cancel that returns false leaves
 * the dialog shown. Each click is followed by idling the main looper, so posted work runs before
 * the asserts.
 */
package com.tuya.smart.uispecs.component.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.tuya.smart.uispecs.R;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FamilyDialogUtilsTest {

    @Test
    public void confirmAndCancelButtonsReachTheListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> calls = new ArrayList<>();
        // This listener returns nothing, so whether the dialog closes is up to the helper alone.
        Dialog dialog = FamilyDialogUtils.showConfirmAndCancelDialog(activity, "Delete", "Sure?",
                new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        calls.add("confirm");
                    }

                    @Override
                    public void onCancelClick() {
                        calls.add("cancel");
                    }
                });
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_confirm).performClick();
        ShadowLooper.idleMainLooper();
        // Only confirm was called, once, and cancel was not.
        assertEquals("[confirm]", calls.toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void listenerReturningFalseKeepsTheDialogOpen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> calls = new ArrayList<>();
        // An empty title and custom texts for the two buttons go through the longer overload.
        Dialog dialog = FamilyDialogUtils.showConfirmAndCancelDialog(activity, "", "Leave?", "Save", "Discard",
                new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object data) {
                        calls.add("confirm");
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object data) {
                        calls.add("cancel");
                        // Returning false is the case under test: the helper must not dismiss
                        // after this callback.
                        return false;
                    }
                });
        dialog.findViewById(R.id.tv_cancel).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("[cancel]", calls.toString());
        // The cancel callback ran, yet the dialog is still shown because it returned false.
        assertTrue(dialog.isShowing());
    }
}
