/*
 * Builds, once per process, a map from business type to React Native package classes. The first
 * call to instance reads the JSON asset, resolves each listed class name with Class.forName and
 * stores the classes in file order. Later calls return the same object, and lookups only read the
 * map. A missing or unreadable asset, or one without "rctPackages", leaves the map empty, so every
 * lookup returns an empty set.
 */
package com.tuya.smart.xplatform;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.common.utils.L;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * The cross-platform plugins that modules register: the React Native packages of each business
 * type, read once from the asset xplatform_plugins.json ({"rctPackages": {bizType: [class]}}).
 * A class that is not in the app is left out.
 */
public final class PlatformPluginManager {
    private static final String TAG = "PlatformPluginManager";
    private static final String CONFIG = "xplatform_plugins.json";
    /**
     * Set only inside the synchronized instance(), so the asset is read and parsed at most once.
     */
    private static PlatformPluginManager sInstance;

    /**
     * LinkedHashSet keeps the classes in their order in the file, and a name listed twice is
     * stored once.
     */
    private final Map<String, Set<Class>> mRctPackages = new HashMap<>();

    private PlatformPluginManager(Context context) {
        JSONObject config = read(context);
        // A null here, from a missing asset or a missing "rctPackages" key, leaves the map empty,
        // and the constructor returns early.
        JSONObject packages = config == null ? null : config.getJSONObject("rctPackages");
        if (packages == null) {
            return;
        }
        for (String bizType : packages.keySet()) {
            Set<Class> classes = new LinkedHashSet<>();
            JSONArray names = packages.getJSONArray(bizType);
            for (int i = 0; i < names.size(); i++) {
                try {
                    classes.add(Class.forName(names.getString(i)));
                } catch (ClassNotFoundException e) {
                    // A class that cannot be found is logged and skipped, and the other classes of
                    // that business type are still kept.
                    L.e(TAG, "no RN package " + names.getString(i));
                }
            }
            // A business type is stored even when none of its classes resolve, and then maps to an
            // empty set.
            mRctPackages.put(bizType, classes);
        }
    }

    public static synchronized PlatformPluginManager instance(Context context) {
        if (sInstance == null) {
            // The application context is stored in the singleton instead of the caller's context,
            // so no activity is kept alive.
            sInstance = new PlatformPluginManager(context.getApplicationContext());
        }
        return sInstance;
    }

    public Set<Class> getRctPackageByBizType(String bizType) {
        Set<Class> classes = mRctPackages.get(bizType);
        // An unknown type gets the immutable empty set, while a known type gets the stored set
        // itself, not a copy.
        return classes == null ? Collections.<Class>emptySet() : classes;
    }

    private static JSONObject read(Context context) {
        // try-with-resources closes the asset stream on every path, including when read fails.
        try (InputStream in = context.getAssets().open(CONFIG)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            // Reads 4096-byte chunks until read returns -1 at the end of the stream.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return JSON.parseObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            L.e(TAG, "no " + CONFIG);
            return null;
        }
    }
}
