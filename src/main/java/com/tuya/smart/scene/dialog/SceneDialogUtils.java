/*
 * Opens a bottom dialog that shows one or more pages of choices from a list of page beans. A
 * single page gets a plain title. It also gets a cancel/save footer when the page asks for one and
 * the listener can handle confirm and cancel. Several pages get a tab strip tied to the content
 * manager's ViewPager. On every dismissal, a listener of the return type is handed each page's
 * current selection.
 */
package com.tuya.smart.scene.dialog;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;

import com.tuya.smart.uispecs.R;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.dialog.IDialogListener;
import com.tuya.smart.uispecs.component.dialog.bean.AbsContentTypeViewBean;
import com.tuya.smart.uispecs.component.dialog.bean.ContentViewPagerBean;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SceneDialogUtils {

    /**
     * Returns null when the context is neither an Activity nor a Service, when the list is empty,
     * or when show declines because the Activity is finishing; a null list throws at size().
     */
    public static SceneCustomDialog showBottomTabDialog(final Context context, final List<ContentViewPagerBean> contentViewPagerBeens, final IDialogListener listener){
        if((context instanceof Activity || context instanceof Service) && contentViewPagerBeens.size()!=0) {

            SceneContentViewpagerManager manager = new SceneContentViewpagerManager(context, contentViewPagerBeens, listener);
            ISceneTitleManager title = null;
            if(contentViewPagerBeens.size() > 1)
                // viewpager
                title = new SceneTitleTabManager(context, manager.getViewpager(), contentViewPagerBeens.size());
            else{
                // 方式2 标题
                title = new SceneTitleManager(context, contentViewPagerBeens.get(0).getTitle(), false);
            }

            // 方式1 底部显示
            // 只有一个的时候，才有可能显示底部
            ISceneFooterManager footer = null;
            // All three conditions are needed; otherwise the footer stays null and SceneDialog
            // hides that area.
            if(contentViewPagerBeens.size() == 1 && contentViewPagerBeens.get(0).isShowFooter() && listener instanceof BooleanConfirmAndCancelListener){
                footer = new SceneFooterConfirmAndCancelManager(context, context.getResources().getString(R.string.ty_cancel), context.getResources().getString(R.string.save), (BooleanConfirmAndCancelListener) listener);
            }

            // Bottom placement and closing on an outside touch are fixed here; spacing and Back
            // handling keep the Builder defaults.
            SceneCustomDialog dialog = SceneDialog.Builder.create()
                    .TitleBuild(title)
                    .ContentBuild(manager)
                    .FooterBuild(footer)
                    .isFromBottom(true)
                    .CancelBuild(true)
                    .build()
                    .show(context);
            if (dialog == null) {
                return null;
            }
            // 底部选择框，关闭时只能执行取消
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if(listener instanceof FamilyDialogUtils.ConfirmReturnListener){
                        Map<Integer, Object> positions = new HashMap<>();
                        // Maps each page's position to its current value; pages with no current
                        // value are skipped, and a repeated position keeps the later page's value.
                        for(ContentViewPagerBean bean : contentViewPagerBeens){
                            AbsContentTypeViewBean b = bean.getContentTypeViewBean();
                            if(b.getCurrentObject() != null)
                                positions.put(b.getPosition(), b.getCurrentObject());
                        }
                        ((FamilyDialogUtils.ConfirmReturnListener) listener).onCancel(positions);
                    }
                }
            });
            return dialog;
        }
        return null;
    }

}
