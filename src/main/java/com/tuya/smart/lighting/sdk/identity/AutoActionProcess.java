/*
 * Applies permission restrictions to views by reflection. The bind methods scan a class's fields
 * for @CheckIdentity and pass each tag, key and action to checkKey. Until IdentityCacheManager
 * reports that loading is over, each request is queued there and replayed later. After that, the
 * target view is disabled or hidden according to the local action map when the user lacks the
 * code.
 */
package com.tuya.smart.lighting.sdk.identity;

import android.app.Activity;
import android.view.View;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.lighting.sdk.identity.bean.IdentityBean;

import java.lang.reflect.Field;

public class AutoActionProcess {

    public static final String TAG = AutoActionProcess.class.getSimpleName();

    /**
     * The decor view is used so the tag search covers the activity's whole window.
     */
    public static void bind(Class<?> classObj, Activity activity) {
        View sourceView = activity.getWindow().getDecorView();
        getTarget(classObj, sourceView,false);
    }

    public static void bind(Class<?> classObj, View sourceView) {
        getTarget(classObj, sourceView,false);
    }

    /**
     * Here sourceView itself is the target; no tag search is done.
     */
    public static void bindTarget(Class<?> classObj, View sourceView){
        getTarget(classObj,sourceView,true);
    }

    /**
     * Only fields declared directly on classObj are scanned, not inherited ones, and just their
     * annotations are read, never their values.
     */
    private static void getTarget(Class<?> classObj, View sourceView,boolean isInstance) {
        Field[] declaredFields = classObj.getDeclaredFields();
        for (Field field : declaredFields) {
            CheckIdentity annotation = field.getAnnotation(CheckIdentity.class);
            if (annotation != null) {
                String mTag = annotation.tag();
                String key = annotation.key();
                String action=annotation.action();
                checkKey(sourceView, mTag, key,action, isInstance);
            }
        }
    }

    public static void checkKey(View sourceView, String tag, String key, String action, boolean isInstance) {
        try {
            // A key missing from the local map resolves to ALL, which doAction ignores.
            IdentityActionType typeAction = LocalIdentityActionManager.getInstance().getTargetCodesAction(key);
            // init status
            if (!IdentityCacheManager.getInstance().getInitStatus()) {
                IdentityCacheManager.getInstance().setCacheView(new IdentityBean(sourceView, tag, key,action, isInstance));
            } else {
                // findViewWithTag returns null when no descendant carries the tag; doAction then
                // leaves everything unchanged.
                View targetView = isInstance ? sourceView : sourceView.findViewWithTag(tag);
                if (!IdentityCacheManager.getInstance().isContainsCode(key)) {
                    // restrict view
                    doAction(targetView, typeAction,action);
                } else {
                    L.w(TAG, "do nothing: you have All identity");
                }
            }
        }catch (NullPointerException e){
            L.e(TAG, "error message : this id cant instantiation by this view");
            e.printStackTrace();
        }
    }

    /**
     * VIEW disables the view and HIDE removes it from layout with GONE; TIP and ALL leave it
     * untouched.
     */
    private static void doAction(View targetView, IdentityActionType typeAction, String action) {
        switch (typeAction) {
            case VIEW:
                if (targetView != null) {
                    targetView.setEnabled(false);
                }
                break;
            case HIDE:
                if (targetView != null) {
                    targetView.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

}
