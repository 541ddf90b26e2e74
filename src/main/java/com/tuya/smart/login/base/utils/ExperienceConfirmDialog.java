/*
 * Assembles and shows a custom dialog from optional title, content and footer managers supplied
 * through the nested Builder. show inflates a frame with three slots and moves each manager's view
 * into its slot, or hides the slot when there is no manager. It then chooses background, gravity
 * and window animation from the bottom and spacing flags. Next it calls setDialogSize, which sets
 * width and height, decides which slot takes the spare space and adds a listener that caps the
 * height at two thirds of the screen. Builder writes straight into one instance.
 */
package com.tuya.smart.login.base.utils;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.tuya.smart.login.R;
import com.tuya.smart.uispecs.component.dialog.ContentViewpagerManager;
import com.tuya.smart.uispecs.component.dialog.CustomDialog;
import com.tuya.smart.uispecs.component.dialog.IContentManager;
import com.tuya.smart.uispecs.component.dialog.IFooterManager;
import com.tuya.smart.uispecs.component.dialog.ITitleManager;
import com.tuya.smart.uispecs.component.util.Utils;

public class ExperienceConfirmDialog {
    /**
     * Any of the three managers may be null; a null manager hides its slot in show.
     */
    protected ITitleManager mTitleManager;
    protected IFooterManager mFooterManager;
    protected IContentManager mContentManager;
    /**
     * Anchors the dialog to the bottom of the screen when true and centers it otherwise.
     */
    protected boolean isBottom = false;
    /**
     * Passed to setCanceledOnTouchOutside, so by default an outside touch does not dismiss the
     * dialog.
     */
    protected boolean cancleAble = false;
    /**
     * Passed to setCancelable, so by default the back key dismisses the dialog.
     */
    protected boolean backCancelAble = true;
    /**
     * Chooses the spaced background and, for bottom dialogs, a width 30 dp narrower than the
     * screen plus a 15 dp bottom margin.
     */
    protected boolean hasSpace = true;
    /**
     * A value of 1 or more replaces the root view's height in pixels; -1 keeps the height from the
     * layout.
     */
    protected int fixedHeight = -1;

    /**
     * Casts mView's layout params, so it relies on the params given when show attached the view
     * with setContentView.
     */
    private void setDialogSize(final View mView, final LinearLayout mFlContent, final LinearLayout mFlTitle) {
        if (isBottom) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mView.getLayoutParams();
            if (hasSpace) {
                // For example, on a 1080 px wide screen at density 3 the width becomes 1080 - 90 =
                // 990 px, with a 45 px bottom margin.
                layoutParams.width = Utils.getScreenDispalyWidth(mView.getContext()) - Utils.convertDpToPixel(mView.getContext(), 30f);
                layoutParams.bottomMargin = Utils.convertDpToPixel(mView.getContext(), 15f);
            } else {
                layoutParams.width = Utils.getScreenDispalyWidth(mView.getContext());
            }

            // isBottom is already true in this branch, so the minimum height is cleared whenever
            // there is no spacing.
            if (isBottom && !hasSpace) {
                mView.setMinimumHeight(0);
            }
            if (fixedHeight > 0) {
                layoutParams.height = fixedHeight;
            }
            mView.setLayoutParams(layoutParams);
        } else {
            // 处理固定高度
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mView.getLayoutParams();
            if (fixedHeight > 0) {
                layoutParams.height = fixedHeight;
            }
            mView.setLayoutParams(layoutParams);
        }
        // The spare height goes to the content slot when there is content, otherwise to the title
        // slot; with neither, the content slot gets weight 1 and is made visible.
        if (mContentManager != null) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mFlContent.getLayoutParams();
            layoutParams.weight = 1;
            mFlContent.setLayoutParams(layoutParams);
        } else if (mTitleManager != null) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mFlTitle.getLayoutParams();
            layoutParams.weight = 1;
            mFlTitle.setLayoutParams(layoutParams);
        } else {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mFlContent.getLayoutParams();
            layoutParams.weight = 1;
            mFlContent.setLayoutParams(layoutParams);
            mFlContent.setVisibility(View.VISIBLE);
        }

        // viewpager 不做高度变动
        if (!(mContentManager instanceof ContentViewpagerManager)) {
            // The listener stays registered, so the height check runs again on every layout pass
            // of the root view.
            mView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // 控制dialog高度不超过屏幕的2/3
                    int dialogHeight = mView.getHeight();
                    // On a 1920 px tall screen the cap is 1280 px, and a taller dialog is reset to
                    // match-parent width and 1280 px height.
                    int maxDialogHeight = Utils.getScreenDispalyHeight(mView.getContext()) * 2 / 3;
                    if (dialogHeight > maxDialogHeight) {
                        // New params drop the earlier width and margin, so for bottom dialogs the
                        // code below puts back the 30 dp inset and 15 dp margin, whether or not
                        // hasSpace is set.
                        ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, maxDialogHeight);
                        mView.setLayoutParams(params);
                        if (isBottom) {
                            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mView.getLayoutParams();
                            layoutParams.width = Utils.getScreenDispalyWidth(mView.getContext()) - Utils.convertDpToPixel(mView.getContext(), 30f);
                            layoutParams.bottomMargin = Utils.convertDpToPixel(mView.getContext(), 15f);
                            mView.setLayoutParams(layoutParams);

                        }
                        if (mContentManager != null) {
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mFlContent.getLayoutParams();
                            layoutParams.weight = 1;
                            mFlContent.setLayoutParams(layoutParams);

                        } else if (mTitleManager != null) {
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mFlTitle.getLayoutParams();
                            layoutParams.weight = 1;
                            mFlTitle.setLayoutParams(layoutParams);

                        } else {
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mFlContent.getLayoutParams();
                            layoutParams.weight = 1;
                            mFlContent.setLayoutParams(layoutParams);
                            mFlContent.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
        }
    }

    /**
     * Returns null and shows nothing when context is a finishing Activity; otherwise returns the
     * dialog it has shown. Each call inflates a fresh frame but reuses the managers' views.
     */
    public CustomDialog show(Context context) {
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) return null;
        }
        final CustomDialog dialog = new CustomDialog(context, R.style.FamilyDialog);
        View view = View.inflate(context, R.layout.login_experience_dialog, null);
        LinearLayout mFlTitle = (LinearLayout) view.findViewById(R.id.ll_title);
        LinearLayout mFlContent = (LinearLayout) view.findViewById(R.id.ll_content);
        LinearLayout mFlFooter = (LinearLayout) view.findViewById(R.id.ll_footer);
        if (mTitleManager != null) {
            View mTitleView = mTitleManager.getContentView();
            ViewGroup mTitleParent = (ViewGroup) mTitleView.getParent();
            // A manager's view may still be attached to an earlier dialog, so it is detached
            // before it is added here.
            if (mTitleParent != null) {
                mTitleParent.removeView(mTitleView);
            }
            mFlTitle.addView(mTitleView);
            ViewGroup.LayoutParams layoutParams = mTitleView.getLayoutParams();
            layoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
            mTitleView.setLayoutParams(layoutParams);
        } else {
            mFlTitle.setVisibility(View.GONE);
        }
        if (mContentManager != null) {
            // The content manager gets the dialog, and the dialog in turn is handed the manager
            // through setContentViewPagerManager.
            View mContentView = mContentManager.getContentView(dialog);
            ViewGroup mContentParent = (ViewGroup) mContentView.getParent();
            if (mContentParent != null) {
                mContentParent.removeView(mContentView);
            }
            mFlContent.addView(mContentView);
            dialog.setContentViewPagerManager(mContentManager);
            ViewGroup.LayoutParams layoutParams = mContentView.getLayoutParams();
            // The content fills its slot, whose size is then set by the weight applied in
            // setDialogSize.
            layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
            mContentView.setLayoutParams(layoutParams);
        } else {
            mFlContent.setVisibility(View.GONE);
        }
        if (mFooterManager != null) {
            View mFootView = mFooterManager.getContentView(dialog);
            ViewGroup mFootParent = (ViewGroup) mFootView.getParent();
            if (mFootParent != null) {
                mFootParent.removeView(mFootView);
            }
            mFlFooter.addView(mFootView);
            // The footer slot, not the footer view, is set to wrap content here.
            ViewGroup.LayoutParams layoutParams = mFlFooter.getLayoutParams();
            layoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
            mFlFooter.setLayoutParams(layoutParams);
        } else {
            mFlFooter.setVisibility(View.GONE);
        }
        if (hasSpace) {
            view.setBackgroundResource(R.drawable.uispecs_bg_dialog_center);
        } else {
            view.setBackgroundResource(R.drawable.uispecs_bg_dialog_no_space);
        }
        // Must come before setDialogSize, which reads the root view's layout params.
        dialog.setContentView(view);
        setDialogSize(view, mFlContent, mFlTitle);
        if (isBottom) {
            // dialog gravity to bottom.
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setWindowAnimations(R.style.dialogBottomAnimation);
        } else {
            // dialog gravity to center.
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().setWindowAnimations(R.style.dialogCenterAnimation);
        }
        dialog.setIsCenter(!isBottom);
        dialog.show();
        // The two cancel flags are applied after show.
        dialog.setCanceledOnTouchOutside(cancleAble);
        dialog.setCancelable(backCancelAble);

        return dialog;
    }

    /**
     * Fluent setters write into the single ExperienceConfirmDialog made by create, and build
     * returns that same object, so setter calls made after build still change it.
     */
    public static class Builder {
        private ExperienceConfirmDialog mFamilyDialogUtils;

        public static Builder create() {
            ExperienceConfirmDialog dialogUtils = new ExperienceConfirmDialog();
            Builder builder = new Builder();
            builder.init(dialogUtils);
            return builder;
        }

        private void init(ExperienceConfirmDialog dialogUtils) {
            this.mFamilyDialogUtils = dialogUtils;
        }

        public Builder TitleBuild(ITitleManager mTitleManager) {
            this.mFamilyDialogUtils.mTitleManager = mTitleManager;
            return this;
        }

        public Builder ContentBuild(IContentManager mContentManager) {
            this.mFamilyDialogUtils.mContentManager = mContentManager;
            return this;
        }

        public Builder FooterBuild(IFooterManager mFooterManager) {
            this.mFamilyDialogUtils.mFooterManager = mFooterManager;
            return this;
        }

        /**
         * The Boolean argument is unboxed on assignment, so passing null throws.
         */
        public Builder isFromBottom(Boolean isBottom) {
            this.mFamilyDialogUtils.isBottom = isBottom;
            return this;
        }

        public Builder CancelBuild(Boolean cancleAble) {
            this.mFamilyDialogUtils.cancleAble = cancleAble;
            return this;
        }

        public Builder BackCancelBuild(Boolean backCanlceAble) {
            this.mFamilyDialogUtils.backCancelAble = backCanlceAble;
            return this;
        }

        public Builder setFixedHeight(int fixedHeight) {
            this.mFamilyDialogUtils.fixedHeight = fixedHeight;
            return this;
        }

        public Builder hasSpace(boolean hasSpace) {
            this.mFamilyDialogUtils.hasSpace = hasSpace;
            return this;
        }

        public ExperienceConfirmDialog build() {
            return this.mFamilyDialogUtils;
        }

    }
}
