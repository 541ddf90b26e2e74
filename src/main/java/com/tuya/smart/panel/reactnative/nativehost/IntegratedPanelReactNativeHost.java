/*
 * React Native panel host for integrated mode, built on the base host. It loads the bundle from a
 * path derived from the builder's UI path and tags the instance manager builder with the app's RN
 * version by reflection. It also appends a camera package when the builder asks for one.
 */
package com.tuya.smart.panel.reactnative.nativehost;

import android.app.Application;
import android.text.TextUtils;

import com.facebook.react.ReactInstanceManagerBuilder;
import com.facebook.react.ReactPackage;
import com.tuya.smart.panel.reactnative.utils.PanelProfileUtil;
import com.tuya.smart.rnplugin.rnpluginapi.RNAPIUtil;
import com.tuyasmart.stencil.utils.TYRCTFileUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class IntegratedPanelReactNativeHost extends BasePanelReactNativeHost {

    public IntegratedPanelReactNativeHost(Application application, NativeHostBuilder builder){
        super(application,builder);
    }

    @Override
    protected String getJSBundleFile() {
        // A null or empty UI path falls back to ReactNativeHost's default, which returns null, so
        // the base builder uses the bundle asset name.
        String uiPath=getBuilder().getUIPath();
        if(!TextUtils.isEmpty(uiPath)){
            return TYRCTFileUtil.RNUIMainPath(uiPath);
        }else{
            return super.getJSBundleFile();
        }
    }

    @Override
    protected ReactInstanceManagerBuilder genReactInstanceManagerBuilder() {
        ReactInstanceManagerBuilder builder = super.genReactInstanceManagerBuilder();

        // 通过反射调用 setLevelTag
        try {
            // setLevelTag is looked up at runtime, so this runs against a builder class that lacks
            // it. Any failure only prints the stack, and the builder is returned unchanged.
            Method method =  builder.getClass().getMethod("setLevelTag", String.class);
            method.invoke(builder,RNAPIUtil.getAPPRNVersion());
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        return builder;
    }

    @Override
    protected List<ReactPackage> getPackages() {
        List<ReactPackage> list = new ArrayList<ReactPackage>();
        // Base packages come first; the camera package, if any, goes last.
        list.addAll(super.getPackages());

        if(getBuilder().isNeedCamera()){
            // PanelProfileUtil may return null here, and then no camera package is added.
            ReactPackage cameraPackage = PanelProfileUtil.getCameraPackage();
            if(cameraPackage != null) {
                list.add(cameraPackage);
            }
        }
        return list;
    }

}
