/*
 * Assembles a dialog from up to three optional parts: title, content and footer managers. Each
 * part goes into its own slot of a shared layout, and the slot is hidden when the part is absent.
 * Builder sets these parts, the placement and the cancel flags on one FamilyDialog, and build
 * returns that same instance. Each call to show inflates a fresh layout and CustomDialog, hands
 * the dialog to the content and footer managers, and links the footer to the content so its
 * buttons can read the value.
 */
package com.tuya.smart.uispecs.component.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tuya.smart.uispecs.R;
import com.tuya.smart.uispecs.component.util.Utils;

/**
 * A dialog made of a title, a content and a footer manager; built with Builder, shown with show.
 */
public class FamilyDialog {

    private ITitleManager mTitleManager;
    private IContentManager mContentManager;
    private IFooterManager mFooterManager;
    private boolean isBottom = false;
    private boolean cancleAble = false;//canceledOnTouchOutside
    private boolean backCancelAble = true;//cancelable

    /**
     * Returns null when the Activity is finishing. A view still attached from an earlier show is
     * detached first.
     */
    public CustomDialog show(Context context) {
        // A finishing Activity can't show a window, so nothing is built; contexts that are not
        // Activities pass through.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return null;
        }
        CustomDialog dialog = new CustomDialog(context, R.style.FamilyDialog);
        View view = View.inflate(context, R.layout.uipsecs_layout_family_dialog, null);
        LinearLayout mFlTitle = (LinearLayout) view.findViewById(R.id.ll_title);
        LinearLayout mFlContent = (LinearLayout) view.findViewById(R.id.ll_content);
        LinearLayout mFlFooter = (LinearLayout) view.findViewById(R.id.ll_footer);

        if (mTitleManager != null) {
            addTo(mFlTitle, mTitleManager.getContentView());
        } else {
            mFlTitle.setVisibility(View.GONE);
        }
        if (mContentManager != null) {
            // Passing the dialog lets the content keep it, for example so the pager's arrow can
            // dismiss it.
            addTo(mFlContent, mContentManager.getContentView(dialog));
            dialog.setContentViewPagerManager(mContentManager);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mFlContent.getLayoutParams();
            // A weight of 1 lets the content take the space left between title and footer.
            params.weight = 1.0f;
            mFlContent.setLayoutParams(params);
        } else {
            mFlContent.setVisibility(View.GONE);
        }
        if (mFooterManager != null) {
            addTo(mFlFooter, mFooterManager.getContentView(dialog));
            // the footer hands the content's data to its listener
            mFooterManager.handleData(mContentManager);
        } else {
            mFlFooter.setVisibility(View.GONE);
        }
        view.setBackgroundResource(R.drawable.uispecs_bg_dialog_center);
        dialog.setContentView(view);
        if (isBottom) {
            // a bottom dialog leaves 15dp on each side
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            // The width is the screen width minus 30dp. Example: if 30dp converts to 90 px on a
            // 1080 px screen, the view is 990 px wide.
            layoutParams.width = Utils.getScreenDispalyWidth(context) - Utils.convertDpToPixel(context, 30);
            view.setLayoutParams(layoutParams);
        }

        // Gravity and animation are set before show, so the first appearance already uses them.
        dialog.getWindow().setGravity(isBottom ? Gravity.BOTTOM : Gravity.CENTER);
        dialog.getWindow().setWindowAnimations(isBottom ? R.style.dialogBottomAnimation : R.style.dialogCenterAnimation);
        dialog.show();
        // The cancel flags come from the builder: touch outside is off and the back key is on
        // unless set otherwise.
        dialog.setCanceledOnTouchOutside(cancleAble);
        dialog.setCancelable(backCancelAble);
        return dialog;
    }

    private static void addTo(LinearLayout parent, View child) {
        // addView throws when the child already has a parent, so the child is removed from its old
        // parent first.
        if (child.getParent() instanceof ViewGroup) {
            ((ViewGroup) child.getParent()).removeView(child);
        }
        parent.addView(child, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Each setter writes straight into the single FamilyDialog made by create, so calls made after
     * build still change the dialog that build returned.
     */
    public static class Builder {
        private FamilyDialog mFamilyDialog;

        public static Builder create() {
            Builder builder = new Builder();
            builder.mFamilyDialog = new FamilyDialog();
            return builder;
        }

        public Builder TitleBuild(ITitleManager titleManager) {
            mFamilyDialog.mTitleManager = titleManager;
            return this;
        }

        public Builder ContentBuild(IContentManager contentManager) {
            mFamilyDialog.mContentManager = contentManager;
            return this;
        }

        public Builder FooterBuild(IFooterManager footerManager) {
            mFamilyDialog.mFooterManager = footerManager;
            return this;
        }

        public Builder isFromBottom(boolean isBottom) {
            mFamilyDialog.isBottom = isBottom;
            return this;
        }

        public Builder CancelBuild(boolean cancleAble) {
            mFamilyDialog.cancleAble = cancleAble;
            return this;
        }

        public Builder BackCancelBuild(boolean backCancelAble) {
            mFamilyDialog.backCancelAble = backCancelAble;
            return this;
        }

        public FamilyDialog build() {
            return mFamilyDialog;
        }
    }
}
