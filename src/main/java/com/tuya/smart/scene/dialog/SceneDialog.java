/*
 * Builds and shows a dialog whose title, body and footer areas are filled by optional manager
 * objects, then sizes and places it according to the chosen options. Builder.create makes a fresh
 * SceneDialog, each Builder setter writes straight into its fields, and build returns that same
 * instance, so show reads whatever was set last. show inflates the shell layout and lets each
 * manager supply a view, hiding any area with no manager. It then attaches the shell to the dialog
 * and only afterwards calls setDialogSize, because the shell has layout params only once attached.
 * The footer is handed the content manager so it can read the body's data.
 */
package com.tuya.smart.scene.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.tuya.smart.uispecs.R;
import com.tuya.smart.uispecs.component.dialog.ContentViewpagerManager;
import com.tuya.smart.uispecs.component.util.Utils;

public class SceneDialog {

    private ISceneTitleManager mTitleManager;
    private ISceneContentManager mContentManager;
    private ISceneFooterManager mFooterManager;

    /**
     * When true the dialog sits at the bottom of the window with the bottom animation; otherwise
     * it is centered with the center animation.
     */
    private boolean isBottom = false;
    private boolean cancleAble = false;//canceledOnTouchOutside
    private boolean backCancelAble = true;//cancelable
    /**
     * In show this picks the background drawable for either placement; in setDialogSize it only
     * changes the size of bottom dialogs.
     */
    private boolean hasSpace = true;
    /**
     * Height in pixels; zero or less, such as the default -1, keeps the height that comes from the
     * layout.
     */
    private int fixedHeight = -1;

    /**
     * Casts the shell's params to MarginLayoutParams, which needs the shell already attached to
     * the dialog, as show arranges; before that getLayoutParams would give null.
     */
    private void setDialogSize(View mView, LinearLayout mFlContent, LinearLayout mFlTitle){

        // 如果是底部展示dialog且有间距，则要左右和底部留15dp间距
        if(isBottom){
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mView.getLayoutParams();
            if(hasSpace){
                // With a 1080-px-wide screen at density 3, 30dp is 90 px, so the width is 990 px:
                // 15dp on each side, matching the 15dp bottom margin.
                layoutParams.width = Utils.getScreenDispalyWidth(mView.getContext()) - Utils.convertDpToPixel(mView.getContext(), 30);
                layoutParams.bottomMargin = Utils.convertDpToPixel(mView.getContext(), 15);
            }else{
                layoutParams.width = Utils.getScreenDispalyWidth(mView.getContext());
            }

            if(isBottom && !hasSpace){
                mView.setMinimumHeight(0);
            }

            // A positive fixedHeight replaces the layout height in both placements.
            if(fixedHeight > 0){
                layoutParams.height = fixedHeight;
            }
            mView.setLayoutParams(layoutParams);
        }else{
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mView.getLayoutParams();
            if(fixedHeight > 0){
                layoutParams.height = fixedHeight;
            }
            mView.setLayoutParams(layoutParams);
        }

        // One area gets weight 1 so it stretches to fill the height the others leave. That is the
        // body if present, else the title; with neither, the body area that show hid is made
        // visible again, empty, so the shell still has a stretching child.
        if(mContentManager != null){
            LinearLayout.LayoutParams params= (LinearLayout.LayoutParams) mFlContent.getLayoutParams();
            params.weight = 1.0f;
            mFlContent.setLayoutParams(params);
        }else if(mTitleManager != null){
            LinearLayout.LayoutParams params= (LinearLayout.LayoutParams) mFlTitle.getLayoutParams();
            params.weight = 1.0f;
            mFlTitle.setLayoutParams(params);
        }else{
            LinearLayout.LayoutParams params= (LinearLayout.LayoutParams) mFlContent.getLayoutParams();
            params.weight = 1.0f;
            mFlContent.setLayoutParams(params);
            mFlContent.setVisibility(View.VISIBLE);
        }

        // 高度超过屏幕的2/3时，限制为屏幕的2/3
        if(!(mContentManager instanceof ContentViewpagerManager)){
            mView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    int height = mView.getHeight();
                    int maxHeight = Utils.getScreenDispalyHeight(mView.getContext()) * 2 / 3;
                    if(height > maxHeight){
                        mView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, maxHeight));
                        // The new params drop the earlier width and margin, so for bottom dialogs
                        // the 30dp-narrower width and 15dp bottom margin are set again on them.
                        if(isBottom){
                            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mView.getLayoutParams();
                            layoutParams.width = Utils.getScreenDispalyWidth(mView.getContext()) - Utils.convertDpToPixel(mView.getContext(), 30);
                            layoutParams.bottomMargin = Utils.convertDpToPixel(mView.getContext(), 15);
                            mView.setLayoutParams(layoutParams);
                        }
                        // Same choice of stretching area as before, repeated on the capped layout.
                        if(mContentManager != null){
                            LinearLayout.LayoutParams params= (LinearLayout.LayoutParams) mFlContent.getLayoutParams();
                            params.weight = 1.0f;
                            mFlContent.setLayoutParams(params);
                        }else if(mTitleManager != null){
                            LinearLayout.LayoutParams params= (LinearLayout.LayoutParams) mFlTitle.getLayoutParams();
                            params.weight = 1.0f;
                            mFlTitle.setLayoutParams(params);
                        }else{
                            LinearLayout.LayoutParams params= (LinearLayout.LayoutParams) mFlContent.getLayoutParams();
                            params.weight = 1.0f;
                            mFlContent.setLayoutParams(params);
                            mFlContent.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
        }

    }

    /**
     * Returns null without building anything when the context is an Activity that is finishing;
     * otherwise returns the dialog already shown.
     */
    public SceneCustomDialog show(Context context) {

        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return null;
        }
        SceneCustomDialog dialog = new SceneCustomDialog(context, R.style.FamilyDialog);

        View view = View.inflate(context, R.layout.uipsecs_layout_family_dialog, null);

        LinearLayout mFlTitle = (LinearLayout) view.findViewById(R.id.ll_title);
        LinearLayout mFlContent = (LinearLayout) view.findViewById(R.id.ll_content);
        LinearLayout mFlFooter = (LinearLayout) view.findViewById(R.id.ll_footer);


        // 设置标题
        if(mTitleManager != null){
            // After addView the child has layout params from its LinearLayout parent, so its
            // height can be set to fill the title area.
            View cview = mTitleManager.getContentView();
            mFlTitle.addView(cview);
            ViewGroup.LayoutParams params = cview.getLayoutParams();
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            cview.setLayoutParams(params);
        }else{
            mFlTitle.setVisibility(View.GONE);
        }

        // 设置主体
        if(mContentManager != null){
            // The manager builds its view with the dialog at hand and is also handed to the dialog
            // itself.
            View cview = mContentManager.getContentView(dialog);
            mFlContent.addView(cview);
            dialog.setContentViewPagerManager(mContentManager);
            ViewGroup.LayoutParams params = cview.getLayoutParams();
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            cview.setLayoutParams(params);
        }else{
            mFlContent.setVisibility(View.GONE);
        }

        // 设置底部按钮
        if(mFooterManager != null){
            View cview = mFooterManager.getContentView(dialog);
            mFlFooter.addView(cview);
            // The footer wraps its content height, so the weighted area gets the rest of the
            // height.
            ViewGroup.LayoutParams params = mFlFooter.getLayoutParams();
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            mFlFooter.setLayoutParams(params);
            // footer需要用到content中的数据
            mFooterManager.handleData(mContentManager);
        }else{
            mFlFooter.setVisibility(View.GONE);
        }

        // 无间距的背景色不一样
        if(hasSpace){
            view.setBackgroundResource(R.drawable.uispecs_bg_dialog_center);
        }else{
            view.setBackgroundResource(R.drawable.uispecs_bg_dialog_no_space);
        }

        // Must come before setDialogSize: attaching gives the shell the layout params that method
        // casts and edits.
        dialog.setContentView(view);

        setDialogSize(view, mFlContent, mFlTitle);

        // The window exists once the dialog is constructed, so gravity and animation are set
        // before show.
        if (isBottom) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setWindowAnimations(R.style.dialogBottomAnimation);
        } else {
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().setWindowAnimations(R.style.dialogCenterAnimation);
        }

        dialog.show();
        // Both cancel flags are applied after the dialog is shown, from the values the Builder
        // set.
        dialog.setCanceledOnTouchOutside(cancleAble);
        dialog.setCancelable(backCancelAble);
        return dialog;
    }


    // 建造者模式
    public static class Builder {
        /**
         * The dialog being configured; every setter writes into it and build returns this same
         * object, so one Builder configures exactly one dialog.
         */
        private SceneDialog mFamilyDialogUtils;

        public static Builder create() {
            SceneDialog dialog = new SceneDialog();
            Builder helper = new Builder();
            helper.init(dialog);
            return helper;
        }

        private void init(SceneDialog dialog) {
            this.mFamilyDialogUtils = dialog;
        }

        public Builder TitleBuild(ISceneTitleManager titleManager) {
            mFamilyDialogUtils.mTitleManager = titleManager;
            return this;
        }

        public Builder ContentBuild(ISceneContentManager contentManager) {
            mFamilyDialogUtils.mContentManager = contentManager;
            return this;
        }

        public Builder FooterBuild(ISceneFooterManager footerManager) {
            mFamilyDialogUtils.mFooterManager = footerManager;
            return this;
        }

        /**
         * The Boolean options are boxed, so passing null throws a NullPointerException when it is
         * unboxed into the boolean field.
         */
        public Builder isFromBottom(Boolean auto) {
            mFamilyDialogUtils.isBottom = auto;
            return this;
        }

        public Builder CancelBuild(Boolean cancle) {
            mFamilyDialogUtils.cancleAble = cancle;
            return this;
        }

        public Builder BackCancelBuild(Boolean cancle) {
            mFamilyDialogUtils.backCancelAble = cancle;
            return this;
        }

        public Builder setFixedHeight(int height){
            mFamilyDialogUtils.fixedHeight = height;
            return this;
        }

        public Builder hasSpace(boolean hasSpace){
            mFamilyDialogUtils.hasSpace = hasSpace;
            return this;
        }

        public SceneDialog build() {
            return mFamilyDialogUtils;
        }
    }

}
