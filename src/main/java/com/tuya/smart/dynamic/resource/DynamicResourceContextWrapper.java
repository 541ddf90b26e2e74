/*
 * Wraps a Context so that resources come from a TyResources built on the string repository and
 * loader, and layout inflation goes through a TyLayoutInflater tied to the view transformer
 * manager. Only the layout inflater service is replaced; every other service comes from the
 * wrapped context.
 */
package com.tuya.smart.dynamic.resource;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;

class DynamicResourceContextWrapper extends ContextWrapper {


    private TyLayoutInflater layoutInflater;
    private ViewTransformerManager viewTransformerManager;
    private Context origin;

    public static DynamicResourceContextWrapper wrap(Context base, StringRepository
            stringRepository, ViewTransformerManager viewTransformerManager,
                                                     DynamicResource.ResourceLoader resourceLoader) {
        return new DynamicResourceContextWrapper(base, stringRepository, viewTransformerManager,
                resourceLoader);
    }

    private DynamicResourceContextWrapper(Context base, StringRepository stringRepository,
                                          ViewTransformerManager viewTransformerManager, DynamicResource.ResourceLoader resourceLoader) {
        // The base is wrapped twice: TyResourceContextWrapper supplies the TyResources, and this
        // class sits on top to intercept getSystemService.
        super(new TyResourceContextWrapper(base, new TyResources(base, stringRepository, resourceLoader)));
        this.viewTransformerManager = viewTransformerManager;
        this.origin = base;
    }


    @Override
    public Object getSystemService(String name) {
        if(Context.LAYOUT_INFLATER_SERVICE.equals(name)) {
            // Built on the inflater of getBaseContext, which is the resource wrapper, then cached
            // for later calls on this wrapper.
            if(layoutInflater == null) {
                layoutInflater = new TyLayoutInflater(LayoutInflater.from(getBaseContext()), this,
                        viewTransformerManager, true);
            }
            return layoutInflater;
        } else {
            return super.getSystemService(name);
        }
    }

}
