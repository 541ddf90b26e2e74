/*
 * Java entry point for the native security calls in SecureNativeApi. It loads the c++_shared and
 * jnimain libraries once, on the first doCommandNative or getChKey call, and keeps the first
 * Context passed to doCommandNative. encryptPostData and getEncryptoKey forward directly and do
 * not trigger loading themselves. Registered ICheckCallback listeners are notified through
 * checkStatus, and readAsset reads an asset through the stored context.
 */
package com.tuya.smart.security.jni;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.os.Build;

import com.tuya.smart.security.callback.ICheckCallback;
import com.tuya.smart.security.load.TuyaLibraryLoader;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class JNICLibrary {
    /**
     * Guards the one-time library loading. It flips to true before loading starts, so a failed
     * load is not retried by later calls.
     */
    private static AtomicBoolean load = new AtomicBoolean(false);
    private static Context mContext = null;//保存上下文对象
    private static ArrayList<ICheckCallback> checkCallbacks = new ArrayList<>();

    public static Object doCommandNative(Context context, int command, byte[] data1, byte[] data2, boolean flag1, boolean flag2) {
        synchronized (JNICLibrary.class) {
            if (context == null) {
                throw new IllegalArgumentException("context is null");
            }
            // Only the first context is kept; later contexts are passed to the native call but
            // never replace mContext.
            if (mContext == null) {
                mContext = context;
            }

            if (load.compareAndSet(false, true)) {
                //加载so包
                TuyaLibraryLoader.securityLoadLibrary("c++_shared");
                TuyaLibraryLoader.securityLoadLibrary("jnimain");
            }
        }
        // The native call runs outside the lock, so only the setup above is serialized.
        return SecureNativeApi.doCommandNative(context, command, data1, data2, flag1, flag2);
    }

    public static byte[] encryptPostData(String path, byte[] data) {
        return SecureNativeApi.encryptPostData(path, data);
    }

    public static byte[] getEncryptoKey(String key1, String key2) {
        return SecureNativeApi.getEncryptoKey(key1, key2);
    }

    public static Context getContext() {
        return mContext;
    }

    public static String getChKey(Context context, byte[] data) {
        // Shares the load flag with doCommandNative, so whichever runs first does the loading.
        // This path takes no lock and stores no context.
        if (load.compareAndSet(false, true)) {
            //加载so包
            TuyaLibraryLoader.securityLoadLibrary("c++_shared");
            TuyaLibraryLoader.securityLoadLibrary("jnimain");
        }

        return SecureNativeApi.getChKey(context, data);
    }

    public static void addCheckCallback(ICheckCallback iCheckCallback) {
        checkCallbacks.add(iCheckCallback);
    }

    public static void removeCheckCallback(ICheckCallback iCheckCallback) {
        checkCallbacks.remove(iCheckCallback);
    }

    private static byte[] readAsset(String name) {
        byte[] data = null;
        // Needs mContext, which only doCommandNative sets; called before that, this line throws
        // NullPointerException.
        AssetManager assetManger = mContext.getAssets();
        AssetFileDescriptor afd = null;
        FileInputStream stream = null;
        BufferedInputStream in = null;
        int length = 0;
        try {
            afd = assetManger.openFd(name);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE) {
                stream = afd.createInputStream();
            }
            // The whole asset is read into one array sized by the descriptor length. On
            // IOException the result stays null if the open failed, or holds an array that may be
            // only partly filled.
            length = (int) afd.getLength();
            data = new byte[length];
            in = new BufferedInputStream(stream);
            in.read(data, 0, (int) afd.getLength());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (afd != null) {
                    afd.close();
                }
                if (stream != null) {
                    stream.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return data;

    }

    private static void checkStatus(int status) {
        // Each registered callback gets the status mapped by CheckStatus.getCheckStatus, in
        // registration order; a callback added twice is called twice.
        for (ICheckCallback callback : checkCallbacks) {
            callback.onCheck(ICheckCallback.CheckStatus.getCheckStatus(status));
        }
    }

}
