/*
 * When asked, installs a Factory2 that creates each view itself and passes it, with its
 * attributes, to the view transformer manager. Short platform names are tried against a list of
 * packages, and other names are treated as full class names. Clones made for other contexts keep
 * the same manager and do not install a second factory.
 */
package com.tuya.smart.dynamic.resource;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

/**
 * An inflater that creates each view as the original does and hands it, with its attributes, to
 * the registered view transformers.
 */
class TyLayoutInflater extends LayoutInflater {
    /**
     * Tried in this order for names without a package, so TextView is looked up first as
     * android.widget.TextView.
     */
    private static final String[] PREFIXES = {"android.widget.", "android.webkit.", "android.app."};
    private final ViewTransformerManager viewTransformerManager;

    TyLayoutInflater(LayoutInflater original, Context newContext, ViewTransformerManager viewTransformerManager, boolean setFactory) {
        super(original, newContext);
        this.viewTransformerManager = viewTransformerManager;
        // Clones pass false because the copy constructor already brings the original's factory,
        // and LayoutInflater refuses a second one.
        if (setFactory) {
            setFactory2(new Factory2() {
                @Override
                public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
                    return onCreateView(name, context, attrs);
                }

                @Override
                public View onCreateView(String name, Context context, AttributeSet attrs) {
                    try {
                        // A name without a dot is a platform class found by prefix; a name with a
                        // dot is a full class name.
                        View view = name.indexOf('.') == -1 ? TyLayoutInflater.this.onCreateView(name, attrs)
                                : createView(name, null, attrs);
                        return view == null || viewTransformerManager == null ? view
                                : viewTransformerManager.transform(view, attrs);
                    } catch (ClassNotFoundException e) {
                        // Returning null lets LayoutInflater fall back to its own creation for
                        // that tag.
                        return null;
                    }
                }
            });
        }
    }

    @Override
    public LayoutInflater cloneInContext(Context newContext) {
        return new TyLayoutInflater(this, newContext, viewTransformerManager, false);
    }

    @Override
    protected View onCreateView(String name, AttributeSet attrs) throws ClassNotFoundException {
        for (String prefix : PREFIXES) {
            try {
                View view = createView(name, prefix, attrs);
                if (view != null) {
                    return view;
                }
            } catch (ClassNotFoundException ignored) {
                // try the next package
            }
        }
        // When no prefix gives a class, the base inflater makes the last try with its own default
        // package.
        return super.onCreateView(name, attrs);
    }
}
