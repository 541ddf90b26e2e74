/*
 * Hosts a tabbed pager in a scene dialog, with one content page per ContentViewPagerBean. initView
 * stamps each page's inner bean with its index, fixes the pager height and decides whether to show
 * the arrow, whose click dismisses the dialog passed to getContentView. The adapter picks a
 * content manager by each page's content type and keeps the first one made for each index in
 * managerHashMap. Page changes toggle the arrow and the progress indicators, getData forwards to
 * the current page's manager, and resetCountDown updates both the bean and any stored manager.
 */
package com.tuya.smart.scene.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.uispecs.R;
import com.tuya.smart.uispecs.component.ScrollViewPager;
import com.tuya.smart.uispecs.component.ScrollWrapContentViewPager;
import com.tuya.smart.uispecs.component.dialog.ContentNumberPickerManager;
import com.tuya.smart.uispecs.component.dialog.IDialogListener;
import com.tuya.smart.uispecs.component.dialog.bean.AbsContentTypeViewBean;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeCountDownBean;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeEnum;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeLightBean;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeNumberPickerBean;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeSeekBarBean;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeSingleChooseBean;
import com.tuya.smart.uispecs.component.dialog.bean.ContentViewPagerBean;
import com.tuya.smart.uispecs.component.tab.ImageTabPagerAdapter;
import com.tuya.smart.uispecs.component.util.Utils;
import com.tuya.smart.uispecs.component.util.ViewUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SceneContentViewpagerManager implements ISceneContentManager {

    /**
     * Keyed by page index and filled lazily in instantiateItem, so getData and the page listener
     * see only pages the pager has already instantiated.
     */
    HashMap<Integer, ISceneContentManager> managerHashMap = new HashMap<>();
    private PagerAdapter adapter;
    private View mContentView;
    private ScrollWrapContentViewPager viewpager;
    private WeakReference<Context> activityWeakReference;
    private IDialogListener listener;
    private List<ContentViewPagerBean> beans;
    /**
     * Scratch slot holding the manager most recently built by instantiateItem; the map, not this
     * field, decides which manager a page uses.
     */
    private ISceneContentManager manager;

    private ImageView ivArrow;
    /**
     * Set by getContentView; until then it is null and an arrow click does nothing.
     */
    private Dialog mDialog;

    public SceneContentViewpagerManager(Context context, List<ContentViewPagerBean> contentViewPagerList,
                                        IDialogListener listener) {
        activityWeakReference = new WeakReference<>(context);
        this.listener = listener;
        this.beans = contentViewPagerList;
        mContentView = LayoutInflater.from(activityWeakReference.get()).inflate(R.layout.uipsecs_layout_family_dialog_content_viewpager, null);
        initView();

    }

    private void initView() {

        // Indices are stamped before the adapter is set, so each inner bean knows its tab; the
        // single-choice page returns this value through getPosition when it notifies the listener.
        for (int i = 0; i < beans.size(); i++){
            beans.get(i).getContentTypeViewBean().setPosition(i);
        }
        viewpager = mContentView.findViewById(R.id.viewpager);
        ivArrow =  mContentView.findViewById(R.id.ivArrow);
        adapter = new PagerAdapter();
        viewpager.setAdapter(adapter);
        // The pager gets a fixed height of 280dp, converted to pixels for the current context.
        viewpager.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.convertDpToPixel(activityWeakReference.get(),280)));
        // Tracing the branches, the arrow is made visible for a single page with no footer that is
        // not a count-down, or for more than one page when the first is not a count-down; in every
        // other case its visibility is left as the layout sets it.
        if (beans.size() != 1 || beans.get(0).isShowFooter() || (beans.get(0).getContentType() == ContentTypeEnum.TYPE_COUNT_DOWN || beans.get(0).getContentType() == ContentTypeEnum.TYPE_COUNT_DOWN_HM)) {
            if (beans.size() <= 1 || (beans.get(0).getContentType() == ContentTypeEnum.TYPE_COUNT_DOWN || beans.get(0).getContentType() == ContentTypeEnum.TYPE_COUNT_DOWN_HM)) {

            } else {
                ivArrow.setVisibility(View.VISIBLE);
            }
        } else {

            ivArrow.setVisibility(View.VISIBLE);
        }
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // With a single seekbar page, every scroll callback shows the indicator of the
                // manager at index 0, which instantiateItem builds as a progress manager for that
                // type.
                if (beans.size() == 1 && beans.get(0).getContentType() == ContentTypeEnum.TYPE_SEEKBAR) {
                    ((SceneContentProgressManager) managerHashMap.get(0)).showIndicator();
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Count-down pages hide the arrow with INVISIBLE, so it keeps its space in the
                // layout.
                if (beans.get(position).getContentType() == ContentTypeEnum.TYPE_COUNT_DOWN ||
                        beans.get(position).getContentType() == ContentTypeEnum.TYPE_COUNT_DOWN_HM) {
                    ivArrow.setVisibility(View.INVISIBLE);
                }else{
                    ivArrow.setVisibility(View.VISIBLE);
                }
                // Only progress managers are touched: the one on the selected page shows its
                // indicator and all the others hide theirs.
                for (Map.Entry<Integer, ISceneContentManager> entry : managerHashMap.entrySet()) {
                    int key = entry.getKey();                   //获取key;
                    ISceneContentManager value = entry.getValue();      //获取key所对应值
                    if (value instanceof SceneContentProgressManager){
                        if (key == position){
                            ((SceneContentProgressManager) value).showIndicator();
                        }else{
                            ((SceneContentProgressManager) value).hideIndicator();
                        }

                    }

                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        ViewUtil.preventRepeatedClick(ivArrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // Dismisses the dialog remembered by getContentView.
                if (mDialog != null) {
                    mDialog.dismiss();
                }
            }
        });


    }

    /**
     * The bean's time is updated first, so a page instantiated later starts with it; an already
     * stored manager is reset as well. The bean at this position is cast to a count-down bean.
     */
    public void resetCountDown(int position, int time){
        ((ContentTypeCountDownBean)beans.get(position).getContentTypeViewBean()).setTime(time);

        if (managerHashMap.containsKey(position)){
            ((ContentNumberPickerManager) managerHashMap.get(position)).resetCountDown(time);
        }

    }

    @Override
    public void onDestroy() {
        if (activityWeakReference != null) {
            activityWeakReference.clear();
            activityWeakReference = null;
        }
    }

    @Override
    public View getContentView(Dialog mDialog) {
        // The dialog is kept so the arrow click can dismiss it.
        this.mDialog = mDialog;

        return mContentView;
    }

    public ScrollViewPager getViewpager() {
        return viewpager;
    }

    @Override
    public Object getData() {
        // The current page must already have been instantiated, or the map lookup returns nothing
        // to call getData on.
        return managerHashMap.get(viewpager.getCurrentItem()).getData();
    }

    class PagerAdapter extends ImageTabPagerAdapter {

        public PagerAdapter() {

        }

        @Override
        public CharSequence getPageTitle(int position) {
            return beans.get(position).getTitle();
        }

        @Override
        public Spanned getPageImage(int position) {
            return beans.get(position).getIconFont();
        }



        @Override
        public int getCount() {
            return beans.size();

        }

        @Override
        public boolean isViewFromObject(View view, Object object) {

            // Each page is identified by its own content view, which is why instantiateItem
            // returns that view.
            return view == object;
        }


        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // A new manager is built on every call, but the map keeps only the first one per
            // position, and it is that stored manager's view that gets added.
            AbsContentTypeViewBean absBean = beans.get(position).getContentTypeViewBean();
            switch (beans.get(position).getContentType()) {
                case TYPE_NUMBERPICKER:
                    ContentTypeNumberPickerBean numberPickerBean = (ContentTypeNumberPickerBean) absBean;
                    manager = new SceneContentNumberPickerManager(activityWeakReference.get(),
                            numberPickerBean, ContentTypeEnum.TYPE_NUMBERPICKER, listener);
                    break;
                case TYPE_SINGLECHOOSE:
                    ContentTypeSingleChooseBean singleChooseBean = (ContentTypeSingleChooseBean) absBean;

                    manager = new SceneContentSingleChoiceManger(activityWeakReference.get(),
                            singleChooseBean, listener);

                    break;
                case TYPE_COUNT_DOWN:
                    ContentTypeCountDownBean countDownBean = (ContentTypeCountDownBean) absBean;
                    manager = new SceneContentNumberPickerManager(activityWeakReference.get(),
                            countDownBean, ContentTypeEnum.TYPE_COUNT_DOWN, listener);
                    break;
                case TYPE_COUNT_DOWN_HM:
                    ContentTypeCountDownBean countDownHmBean = (ContentTypeCountDownBean) absBean;
                    manager = new SceneContentNumberPickerManager(activityWeakReference.get(),
                            countDownHmBean, ContentTypeEnum.TYPE_COUNT_DOWN_HM, listener);
                    break;
                case TYPE_SEEKBAR:
                    ContentTypeSeekBarBean contentTypeSeekBarBean = (ContentTypeSeekBarBean) absBean;
                    manager = new SceneContentProgressManager(activityWeakReference.get(),
                            contentTypeSeekBarBean, listener);
                    break;


                // Any content type not matched above is treated as a light bean and handed to the
                // light manager together with its type.
                default:
                    ContentTypeLightBean lightBean = (ContentTypeLightBean) absBean;
                    manager = new SceneContentSbLightManager(activityWeakReference.get(),
                            beans.get(position).getContentType(),
                            lightBean, listener);

                    break;
            }

            if (!managerHashMap.containsKey(position)) {
                managerHashMap.put(position, manager);
            }

            // Inner managers receive a null dialog here, so only this outer manager holds the
            // dialog.
            View contentView = managerHashMap.get(position).getContentView(null);

            container.addView(contentView);

            return contentView;
        }
    }
}
