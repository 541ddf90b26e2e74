/*
 * Builds a dialog that rises from the bottom and closes on an outside tap. Its content is a view
 * pager over the given page beans. The page count decides between tabs and a plain title, and a
 * lone page can also get a cancel and save footer. For a ConfirmReturnListener, the method reads
 * each page's current value when the dialog closes, from the same bean list used to build it.
 */
package com.tuya.smart.uispecs.component.shortcutview.api;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;

import com.tuya.smart.uispecs.R;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.dialog.CustomDialog;
import com.tuya.smart.uispecs.component.dialog.FamilyDialog;
import com.tuya.smart.uispecs.component.dialog.FooterConfirmAndCancelManager;
import com.tuya.smart.uispecs.component.dialog.IDialogListener;
import com.tuya.smart.uispecs.component.dialog.ITitleManager;
import com.tuya.smart.uispecs.component.dialog.TitleManager;
import com.tuya.smart.uispecs.component.dialog.TitleTabManager;
import com.tuya.smart.uispecs.component.dialog.bean.AbsContentTypeViewBean;
import com.tuya.smart.uispecs.component.dialog.bean.ContentViewPagerBean;
import com.tuya.smart.uispecs.component.shortcutview.ShortcutContentViewpagerManager;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows the shortcut panel: a bottom dialog with a page for each data point.
 */
public class ShortcutDialogUtil {

    /**
     * Several pages get tabs, one page a plain title; one page that asks for a footer gets cancel
     * and save when the listener takes them. On dismiss a ConfirmReturnListener gets the changed
     * values by page. Null when the context can't show a dialog or there is no page.
     */
    public static CustomDialog showBottomTabDialog(Context context, final List<ContentViewPagerBean> beans, final IDialogListener listener) {
        // Unlike the check in FamilyDialogUtils, a finishing Activity is not turned away here.
        // beans must not be null, since isEmpty is called on it.
        if (!(context instanceof Activity || context instanceof Service) || beans.isEmpty()) {
            return null;
        }
        ShortcutContentViewpagerManager manager = new ShortcutContentViewpagerManager(context, beans, false, listener);
        // With two or more beans, the title is a tab strip bound to the manager's pager, starting
        // at tab 0. With exactly one bean, that bean's own title is shown.
        ITitleManager title = beans.size() > 1
                ? new TitleTabManager(context, manager.getViewpager(), 0, false)
                : new TitleManager(context, beans.get(0).getTitle(), false);
        FooterConfirmAndCancelManager footer = null;
        // A footer needs all three: a single page, that page asking for a footer, and a listener
        // of the boolean confirm type to take its taps. Otherwise footer stays null and null is
        // passed to FooterBuild.
        if (beans.size() == 1 && beans.get(0).isShowFooter() && listener instanceof BooleanConfirmAndCancelListener) {
            footer = new FooterConfirmAndCancelManager(context, context.getString(R.string.uispecs_dialog_cancel),
                    context.getString(R.string.save), (BooleanConfirmAndCancelListener) listener);
        }
        CustomDialog dialog = FamilyDialog.Builder.create()
                .TitleBuild(title)
                .ContentBuild(manager)
                .FooterBuild(footer)
                .isFromBottom(true)
                .CancelBuild(true)
                .build()
                .show(context);
        // show may return null, so the dismiss hook is set only on a dialog that was actually
        // shown.
        if (dialog != null && listener instanceof FamilyDialogUtils.ConfirmReturnListener) {
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d) {
                    // Keys are page positions, and a page with a null current value is left out.
                    // If two beans report the same position, the later bean in the list wins.
                    Map<Integer, Object> changed = new HashMap<>();
                    for (ContentViewPagerBean bean : beans) {
                        AbsContentTypeViewBean page = bean.getContentTypeViewBean();
                        if (page.getCurrentObject() != null) {
                            changed.put(page.getPosition(), page.getCurrentObject());
                        }
                    }
                    ((FamilyDialogUtils.ConfirmReturnListener) listener).onCancel(changed);
                }
            });
        }
        return dialog;
    }
}
