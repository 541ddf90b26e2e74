/*
 * Builds a registry of social login plugins by reflection when the class loads. Each listed class
 * name is looked up, instantiated through its no-argument constructor and asked to configure
 * itself. configure is where a plugin calls registerService to put its service into the shared
 * map, which service then reads by interface class.
 */
package com.tuya.smart.socialloginmanager;

import com.tuya.smart.android.common.utils.L;

import java.util.HashMap;

public class SocialLoginPluginManager {

    /**
     * A name missing from the classpath throws ClassNotFoundException in loadRouter and is skipped
     * with a stack trace, so each provider is optional.
     */
    private static String[] providers = {
            "com.tuya.smart.twitterlogin.TwitterPlugin",
            "com.tuya.smart.facebook_login.FacebookPlugin",
            "com.tuya.smart.social.qqlogin.QQLoginPlugin",
            "com.tuya.social.amazon.AmazonPlugin"
    };

    private static final HashMap<Class, Object> classObjectHashMap = new HashMap<>(providers.length);

    static {
        loadRouter();
    }

    public static <T> T service(Class<T> clazz) {
        Object obj = classObjectHashMap.get(clazz);
        // Unchecked cast; returns null for any class that nothing registered.
        return (T) obj;
    }

    private static void loadRouter() {
        for (String className : providers) {
            try {
                Class<?> router = Class.forName(className);
                HolderPlugin iRouter = (HolderPlugin) router.newInstance();
                iRouter.configure();
                L.d("SocialLoginPluginManager", className + " loadRouter!");
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public abstract static class HolderPlugin {

        protected abstract void configure();

        protected static void registerService(Class clazz, Object service) {
            classObjectHashMap.put(clazz, service);
        }
    }
}
