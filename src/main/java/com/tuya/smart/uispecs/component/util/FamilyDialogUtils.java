/*
 * Every public show method ends in the private show. It passes FamilyDialog's builder three
 * things: a title chosen by titleManager, an optional content manager, and a footer manager. The
 * simple listener interfaces declared here are adapted into BooleanConfirmAndCancelListener, whose
 * boolean result goes back to the footer. wrap does this for plain confirm and cancel taps, while
 * the input, choose and single-choice methods build their own adapters. canShow is checked before
 * any manager is built. The default texts come from two string resources read through the context.
 */
package com.tuya.smart.uispecs.component.util;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.tuya.smart.uispecs.R;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.dialog.ContentCustomManager;
import com.tuya.smart.uispecs.component.dialog.FamilyDialog;
import com.tuya.smart.uispecs.component.dialog.FooterConfirmAndCancelManager;
import com.tuya.smart.uispecs.component.dialog.FooterConfirmManager;
import com.tuya.smart.uispecs.component.dialog.IContentManager;
import com.tuya.smart.uispecs.component.dialog.IDialogListener;
import com.tuya.smart.uispecs.component.dialog.IFooterManager;
import com.tuya.smart.uispecs.component.dialog.ITitleManager;
import com.tuya.smart.uispecs.component.dialog.LightingContentInputManager;
import com.tuya.smart.uispecs.component.dialog.TitleAndTipManager;
import com.tuya.smart.uispecs.component.dialog.TitleManager;

import java.util.Map;

/**
 * Builds and shows the app's standard dialogs (FamilyDialog with title, content and footer
 * managers) and hands the button taps to the given listeners. Each show method returns the shown
 * dialog, or null when the context can't show one (not an Activity or Service, or finishing).
 */
public class FamilyDialogUtils {

    /**
     * Confirm-only callback. wrap reports cancel taps as well, but only when the runtime object is
     * also a ConfirmAndCancelListener.
     */
    public interface ConfirmListener {
        void onConfirmClick();
    }

    public interface ConfirmAndCancelListener extends ConfirmListener {
        void onCancelClick();
    }

    public interface SaveListener {
        /**
         * @return true to close the dialog
         */
        boolean onConfirm(String text);

        void onCancel();
    }

    /**
     * Same shape as SaveListener; simpleInputDialog forwards both calls to one of these.
     */
    public interface InputDialogListener {
        /**
         * @return true to close the dialog
         */
        boolean onConfirm(String text);

        void onCancel();
    }

    /**
     * Used by the choose dialogs. onChoose gets the tapped item's index and onCancelClick gets the
     * footer button's tap.
     */
    public interface SingleChooseListener {
        void onChoose(int position);

        void onCancelClick();
    }

    /**
     * onConfirmClick gets the checked index, or -1 when no button is checked.
     */
    public interface SingleChoiceDialogListener {
        void onCancelClick();

        void onConfirmClick(int index);
    }

    public interface SingleChooseConfirmAndCancelListener extends BooleanConfirmAndCancelListener {
        void onChoose(Object value);
    }

    public interface ItemClickListener extends IDialogListener {
        void onItemClick(int position);
    }

    /**
     * Gets the values of a control dialog's content: while it changes, when it stops and on cancel.
     */
    public interface ConfirmReturnListener extends IDialogListener {
        void onStartCount(int index, Object obj);

        void onChange(int index, Object obj);

        void onStop(int index, Object obj);

        void onCancel(Map<Integer, Object> map);
    }

    private static boolean canShow(Context context) {
        // A finishing Activity is turned away, and a Service is accepted. A null context, or any
        // other type such as an application context, gives false.
        return (context instanceof Activity && !((Activity) context).isFinishing()) || context instanceof Service;
    }

    /**
     * Title and tip together, or the one that is set as title alone, or no title.
     */
    private static ITitleManager titleManager(Context context, String title, String msg) {
        // No title section at all when both texts are empty.
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(msg)) {
            return null;
        }
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(msg)) {
            return new TitleAndTipManager(context, title, msg, true);
        }
        // Example: title "Delete" with an empty msg shows "Delete"; an empty title with msg
        // "Sure?" shows "Sure?" as the title.
        return new TitleManager(context, TextUtils.isEmpty(title) ? msg : title, true);
    }

    /**
     * Two buttons when both texts are set, one when only one is; the one button confirms.
     */
    private static IFooterManager footerManager(Context context, String confirm, String cancel, BooleanConfirmAndCancelListener listener) {
        // The manager takes cancel before confirm. With only the cancel text set, that text goes
        // on the single button, which is still a confirm manager. With both texts empty, the
        // single button gets the cancel value.
        if (!TextUtils.isEmpty(confirm) && !TextUtils.isEmpty(cancel)) {
            return new FooterConfirmAndCancelManager(context, cancel, confirm, listener);
        }
        return new FooterConfirmManager(context, listener, TextUtils.isEmpty(confirm) ? cancel : confirm);
    }

    private static Dialog show(Context context, String title, String msg, IContentManager content, IFooterManager footer,
                               boolean bottom, boolean cancelAble, boolean backCancelAble) {
        // The title is rebuilt from title and msg on every call. Closing on an outside tap and
        // closing on the back key are set separately.
        return FamilyDialog.Builder.create()
                .TitleBuild(titleManager(context, title, msg))
                .ContentBuild(content)
                .FooterBuild(footer)
                .isFromBottom(bottom)
                .CancelBuild(cancelAble)
                .BackCancelBuild(backCancelAble)
                .build()
                .show(context);
    }

    /**
     * A null listener is allowed. Both taps always return true, so a null listener gives buttons
     * that only report true.
     */
    private static BooleanConfirmAndCancelListener wrap(final ConfirmListener listener) {
        return new BooleanConfirmAndCancelListener() {
            @Override
            public boolean onConfirm(Object data) {
                if (listener != null) {
                    listener.onConfirmClick();
                }
                return true;
            }

            @Override
            public boolean onCancel(Object data) {
                // instanceof is false for null, so this needs no separate null check.
                if (listener instanceof ConfirmAndCancelListener) {
                    ((ConfirmAndCancelListener) listener).onCancelClick();
                }
                return true;
            }
        };
    }

    private static String confirmText(Context context) {
        return context.getString(R.string.uispecs_dialog_confirm);
    }

    private static String cancelText(Context context) {
        return context.getString(R.string.uispecs_dialog_cancel);
    }

    public static Dialog showConfirmAndCancelDialog(Context context, String title, String msg) {
        // No listener: wrap(null) returns true on either tap and reports nothing.
        return showConfirmAndCancelDialog(context, title, msg, (ConfirmListener) null);
    }

    public static Dialog showConfirmAndCancelDialog(Context context, String title, String msg, ConfirmListener listener) {
        // Checking first means a null context returns null before getString is called on it.
        if (!canShow(context)) return null;
        return showConfirmAndCancelDialog(context, title, msg, confirmText(context), cancelText(context), wrap(listener));
    }

    public static Dialog showConfirmAndCancelDialog(Context context, String title, String msg, String confirm, String cancel,
                                                    ConfirmAndCancelListener listener) {
        // Wrapping keeps both callbacks. The confirm and cancel texts decide between one button
        // and two, as in footerManager.
        return showConfirmAndCancelDialog(context, title, msg, confirm, cancel, wrap(listener));
    }

    public static Dialog showConfirmAndCancelDialog(Context context, String title, String msg, String confirm, String cancel,
                                                    BooleanConfirmAndCancelListener listener) {
        // Default: an outside tap does not close the dialog.
        return showConfirmAndCancelDialog(context, title, msg, confirm, cancel, false, listener);
    }

    /**
     * @param cancelAble whether a tap outside closes the dialog
     */
    public static Dialog showConfirmAndCancelDialog(Context context, String title, String msg, String confirm, String cancel,
                                                    boolean cancelAble, BooleanConfirmAndCancelListener listener) {
        // Default: the back key closes the dialog.
        return showConfirmAndCancelDialog(context, title, msg, confirm, cancel, cancelAble, true, listener);
    }

    /**
     * @param cancelAble     whether a tap outside closes the dialog
     * @param backCancelAble whether the back key closes the dialog
     */
    public static Dialog showConfirmAndCancelDialog(Context context, String title, String msg, String confirm, String cancel,
                                                    boolean cancelAble, boolean backCancelAble, BooleanConfirmAndCancelListener listener) {
        if (!canShow(context)) return null;
        return show(context, title, msg, null, footerManager(context, confirm, cancel, listener), false, cancelAble, backCancelAble);
    }

    public static Dialog showConfirmAndCancelDialogWithCancleAble(Context context, String title, String msg, String confirm, String cancel,
                                                                  boolean cancelAble, boolean backCancelAble, BooleanConfirmAndCancelListener listener) {
        // Same call, same arguments, same result as showConfirmAndCancelDialog.
        return showConfirmAndCancelDialog(context, title, msg, confirm, cancel, cancelAble, backCancelAble, listener);
    }

    public static Dialog showDefaultConfirmAndCancelDialog(Context context, String title, String msg, ConfirmAndCancelListener listener) {
        // Resolves to the ConfirmListener overload with the default texts. Cancel taps still reach
        // this listener, because wrap checks its runtime type.
        return showConfirmAndCancelDialog(context, title, msg, listener);
    }

    public static Dialog showDefaultConfirmAndCancelDialog(Context context, int titleRes, int msgRes, ConfirmAndCancelListener listener) {
        // Resource ids are resolved before canShow runs, so the context must not be null here.
        return showConfirmAndCancelDialog(context, context.getString(titleRes), context.getString(msgRes), listener);
    }

    /**
     * One confirm button with the default text.
     */
    public static Dialog showDefaultConfirmDialog(Context context, String title, String msg, ConfirmAndCancelListener listener) {
        return showConfirmDialog(context, title, msg, confirmText(context), listener);
    }

    public static Dialog showConfirmDialog(Context context, String title, String msg, String confirm, ConfirmAndCancelListener listener) {
        if (!canShow(context)) return null;
        // One button. An outside tap does not close the dialog, but the back key does. The
        // listener goes through wrap, so a confirm tap calls onConfirmClick.
        return show(context, title, msg, null, new FooterConfirmManager(context, wrap(listener), confirm), false, false, true);
    }

    public static Dialog simpleTipDialog(Context context, String msg, ConfirmAndCancelListener listener) {
        // An empty title makes titleManager show msg as the title.
        return showConfirmDialog(context, "", msg, confirmText(context), listener);
    }

    public static Dialog showBottomConfirmAndCancelDialog(Context context, String title, String msg, String confirm, String cancel,
                                                          int confirmColor, int cancelColor, boolean cancelAble,
                                                          BooleanConfirmAndCancelListener listener) {
        if (!canShow(context)) return null;
        // Always two buttons here, whatever the texts; the colours are set on the footer before
        // show.
        FooterConfirmAndCancelManager footer = new FooterConfirmAndCancelManager(context, cancel, confirm, listener);
        footer.setConfirmAndCancelColor(confirmColor, cancelColor);
        return show(context, title, msg, null, footer, true, cancelAble, true);
    }

    public static Dialog showCustomDialog(Context context, String title, String msg, String confirm, String cancel,
                                          boolean cancelAble, View contentView, BooleanConfirmAndCancelListener listener) {
        if (!canShow(context)) return null;
        // A null contentView gives no content section. Here cancelAble controls both outside taps
        // and the back key.
        return show(context, title, msg, contentView == null ? null : new ContentCustomManager(context, contentView),
                footerManager(context, confirm, cancel, listener), false, cancelAble, cancelAble);
    }

    /**
     * @param isBottom       whether the dialog sits at the bottom of the screen
     * @param confirmBold    whether the confirm text is bold
     * @param cancelBold     whether the cancel text is bold
     * @param cancelAble     whether a tap outside closes the dialog
     * @param backCancelAble whether the back key closes the dialog
     */
    public static Dialog showCustomDialog(Context context, String title, String msg, boolean isBottom, String confirm, String cancel,
                                          int confirmColor, int cancelColor, boolean confirmBold, boolean cancelBold,
                                          boolean cancelAble, boolean backCancelAble, View contentView,
                                          BooleanConfirmAndCancelListener listener) {
        if (!canShow(context)) return null;
        // Always a two-button footer, unlike the shorter overload, which picks one or two buttons
        // from the texts.
        FooterConfirmAndCancelManager footer = new FooterConfirmAndCancelManager(context, cancel, confirm, listener);
        footer.setConfirmAndCancelColor(confirmColor, cancelColor);
        footer.setBold(confirmBold, cancelBold);
        return show(context, title, msg, contentView == null ? null : new ContentCustomManager(context, contentView),
                footer, isBottom, cancelAble, backCancelAble);
    }

    public static Dialog showCustomConfirmAndCancleDialog(Context context, String title, String msg, View contentView, String confirm,
                                                          String cancel, BooleanConfirmAndCancelListener listener) {
        // Neither an outside tap nor the back key closes it, since cancelAble is false here.
        return showCustomDialog(context, title, msg, confirm, cancel, false, contentView, listener);
    }

    public static Dialog showInputDialog(Context context, String title, String tip, String hint, String editText, SaveListener listener) {
        // Empty input is accepted here, since notEmpty is false.
        return showInputDialog(context, title, tip, hint, editText, confirmText(context), cancelText(context), false, listener);
    }

    public static Dialog showInputNotEmptyDialog(Context context, String title, String tip, String hint, String editText, SaveListener listener) {
        return showInputNotEmptyDialog(context, title, tip, hint, editText, confirmText(context), cancelText(context), listener);
    }

    /**
     * Confirm with an empty text does nothing; the dialog stays open.
     */
    public static Dialog showInputNotEmptyDialog(Context context, String title, String tip, String hint, String editText,
                                                 String confirm, String cancel, SaveListener listener) {
        return showInputDialog(context, title, tip, hint, editText, confirm, cancel, true, listener);
    }

    public static Dialog simpleInputDialog(Context context, String title, String hint, String editText, String cancel, String confirm,
                                           final InputDialogListener listener) {
        // A null listener stays null, so the inner adapter returns true on confirm and ignores
        // cancel. Otherwise both calls are forwarded unchanged.
        return showInputDialog(context, title, "", hint, editText, confirm, cancel, false, listener == null ? null : new SaveListener() {
            @Override
            public boolean onConfirm(String text) {
                return listener.onConfirm(text);
            }

            @Override
            public void onCancel() {
                listener.onCancel();
            }
        });
    }

    private static Dialog showInputDialog(Context context, String title, String tip, String hint, String editText, String confirm,
                                          String cancel, final boolean notEmpty, final SaveListener listener) {
        if (!canShow(context)) return null;
        LightingContentInputManager content = new LightingContentInputManager(context, hint, editText, -1);
        return show(context, title, tip, content, new FooterConfirmAndCancelManager(context, cancel, confirm, new BooleanConfirmAndCancelListener() {
            @Override
            public boolean onConfirm(Object data) {
                // String.valueOf turns null data into the text "null". That text is not empty, so
                // it passes the notEmpty check.
                String text = String.valueOf(data);
                if (notEmpty && TextUtils.isEmpty(text)) {
                    // A rejected empty text returns false to the footer, and no listener is
                    // called.
                    return false;
                }
                // With no listener, any text that passes the check returns true.
                return listener == null || listener.onConfirm(text);
            }

            @Override
            public boolean onCancel(Object data) {
                if (listener != null) {
                    listener.onCancel();
                }
                // Cancel always returns true, whether or not a listener is set.
                return true;
            }
        }), false, false, true);
    }

    /**
     * A tap on an item reports its position and closes the dialog; the cancel button reports
     * onCancelClick.
     */
    public static Dialog showBottomChooseDialog(Context context, String[] items, SingleChooseListener listener) {
        return showBottomChooseDialog(context, "", "", items, cancelText(context), listener);
    }

    public static Dialog showBottomChooseDialog(Context context, String title, String msg, String[] items, String cancel,
                                                SingleChooseListener listener) {
        return showChooseDialog(context, title, msg, items, cancel, true, true, listener);
    }

    public static Dialog showChooseDialog(Context context, String title, String msg, String[] items, boolean cancelAble,
                                          SingleChooseListener listener) {
        return showChooseDialog(context, title, msg, items, cancelText(context), false, cancelAble, listener);
    }

    private static Dialog showChooseDialog(Context context, String title, String msg, String[] items, String cancel, boolean bottom,
                                           boolean cancelAble, final SingleChooseListener listener) {
        if (!canShow(context)) return null;
        // A one-element array lets the item handlers, created before the dialog exists, reach the
        // dialog that show returns below.
        final Dialog[] shown = new Dialog[1];
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        // A null items array gives an empty list, leaving only the cancel button.
        for (int i = 0; items != null && i < items.length; i++) {
            final int position = i;
            // The item layout's root must be a TextView, or this cast throws.
            TextView item = (TextView) View.inflate(context, R.layout.uispecs_item_family_dialog_choose, null);
            item.setText(items[i]);
            ViewUtil.preventRepeatedClick(item, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // shown[0] is null when show returned null. Otherwise dismiss is called before
                    // onChoose is reported.
                    if (shown[0] != null) {
                        shown[0].dismiss();
                    }
                    if (listener != null) {
                        listener.onChoose(position);
                    }
                }
            });
            list.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // The single footer button carries the cancel text but is a confirm manager. Both of its
        // callbacks therefore report onCancelClick.
        shown[0] = show(context, title, msg, new ContentCustomManager(context, list), new FooterConfirmManager(context, new BooleanConfirmAndCancelListener() {
            @Override
            public boolean onConfirm(Object data) {
                if (listener != null) {
                    listener.onCancelClick();
                }
                return true;
            }

            @Override
            public boolean onCancel(Object data) {
                return onConfirm(data);
            }
        }, cancel), bottom, cancelAble, true);
        return shown[0];
    }

    /**
     * Radio list with the given item checked; confirm reports the checked index.
     */
    public static Dialog singleChoiceDialog(Context context, String title, String msg, String[] items, int checked,
                                            final SingleChoiceDialogListener listener) {
        if (!canShow(context)) return null;
        final RadioGroup group = new RadioGroup(context);
        for (int i = 0; items != null && i < items.length; i++) {
            RadioButton button = new RadioButton(context);
            // Ids are index + 1 so they stay positive. Example: checked 2 becomes check(3), and on
            // confirm id 3 maps back to index 2.
            button.setId(i + 1);
            button.setText(items[i]);
            button.setGravity(Gravity.CENTER_VERTICAL);
            group.addView(button);
        }
        // A negative checked value leaves every button unchecked.
        if (checked >= 0) {
            group.check(checked + 1);
        }
        return show(context, title, msg, new ContentCustomManager(context, group), new FooterConfirmAndCancelManager(context,
                cancelText(context), confirmText(context), new BooleanConfirmAndCancelListener() {
            @Override
            public boolean onConfirm(Object data) {
                if (listener != null) {
                    int id = group.getCheckedRadioButtonId();
                    // getCheckedRadioButtonId gives -1 when nothing is checked, and that is
                    // reported as -1.
                    listener.onConfirmClick(id > 0 ? id - 1 : -1);
                }
                return true;
            }

            @Override
            public boolean onCancel(Object data) {
                if (listener != null) {
                    listener.onCancelClick();
                }
                return true;
            }
        }), false, false, true);
    }
}
