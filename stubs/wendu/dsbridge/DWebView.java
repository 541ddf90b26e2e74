/*
 * Stand-in for dsbridge's DWebView (the library is not served): a WebView whose page calls the
 * objects added under a namespace through one JavaScript interface, "_dsbridge".
 * _dsbridge.call("namespace.method", "{data: ..., _dscbstub: callbackName}") runs the object's
 * @JavascriptInterface method: method(Object data) answers at once; method(Object data,
 * CompletionHandler handler) answers through the handler, which calls the page's callback.
 * The answer is the JSON {code: 0, data: ...}, or code -1 when no such method is there.
 */
package wendu.dsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Registered objects sit in a map keyed by namespace; call splits the name at its last dot, tries
 * a (data, handler) method before a (data) one, and posts each handler answer to the main thread
 * as a script that calls the page's callback, deleting that callback once complete. This stub
 * offers only the page-to-Java direction, whereas dsbridge's DWebView can also call page handlers
 * from Java through callHandler.
 */
public class DWebView extends WebView {

    private final Map<String, Object> javaScriptNamespaceInterfaces = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DWebView(Context context) {
        super(context);
        init();
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        super.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public String call(String methodName, String argStr) {
                return DWebView.this.call(methodName, argStr);
            }
        }, "_dsbridge");
    }

    public void addJavascriptObject(Object object, String namespace) {
        if (namespace == null) {
            namespace = "";
        }
        if (object != null) {
            javaScriptNamespaceInterfaces.put(namespace, object);
        }
    }

    public void removeJavascriptObject(String namespace) {
        javaScriptNamespaceInterfaces.remove(namespace == null ? "" : namespace);
    }

    /** One call from the page, as the bridge's JavaScript interface receives it. */
    public String call(String methodName, String argStr) {
        int dot = methodName.lastIndexOf('.');
        String namespace = dot < 0 ? "" : methodName.substring(0, dot);
        String name = methodName.substring(dot + 1);
        JSONObject answer = new JSONObject();
        answer.put("code", -1);
        Object target = javaScriptNamespaceInterfaces.get(namespace);
        JSONObject args = argStr == null ? new JSONObject() : JSON.parseObject(argStr);
        final Object data = args.get("data");
        final String callback = args.getString("_dscbstub");
        if (target == null) {
            return answer.toJSONString();
        }
        try {
            Method method;
            try {
                method = target.getClass().getMethod(name, Object.class, CompletionHandler.class);
                if (method.getAnnotation(JavascriptInterface.class) == null) {
                    return answer.toJSONString();
                }
                method.setAccessible(true);
                method.invoke(target, data, new CompletionHandler<Object>() {
                    @Override
                    public void complete(Object retValue) {
                        answer(callback, retValue, true);
                    }

                    @Override
                    public void complete() {
                        answer(callback, null, true);
                    }

                    @Override
                    public void setProgressData(Object value) {
                        answer(callback, value, false);
                    }
                });
                answer.put("code", 0);
                return answer.toJSONString();
            } catch (NoSuchMethodException e) {
                method = target.getClass().getMethod(name, Object.class);
            }
            if (method.getAnnotation(JavascriptInterface.class) == null) {
                return answer.toJSONString();
            }
            method.setAccessible(true);
            answer.put("data", method.invoke(target, data));
            answer.put("code", 0);
        } catch (Exception e) {
            answer.put("code", -1);
        }
        return answer.toJSONString();
    }

    private void answer(final String callback, Object value, boolean complete) {
        if (callback == null) {
            return;
        }
        JSONObject answer = new JSONObject();
        answer.put("code", 0);
        answer.put("data", value);
        final String script = callback + "(" + answer.toJSONString() + ")"
                + (complete ? ";delete window." + callback : "");
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                evaluateJavascript(script, null);
            }
        });
    }
}
