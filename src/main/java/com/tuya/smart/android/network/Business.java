/*
 * Builds each cloud request from a TuyaApiParams and the settings held in TuyaSmartNetWork, sends
 * it on the shared OkHttpClient, and reads the body into a BusinessResponse envelope. The async
 * forms go through enqueue, which records each Call in mCalls, parses the result with a Parser on
 * the OkHttp thread and hands the outcome to deliver, which runs the listener on mHandler. Build
 * errors, transport errors and parse errors all become failure envelopes carrying one of the
 * ERROR_ codes or the HTTP status, so listeners see one shape. An USER_SESSION_INVALID answer
 * clears the session and tells the need-login listener before the caller's listener runs.
 * syncRequest does the same steps on the caller's thread.
 */
package com.tuya.smart.android.network;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.util.TypeUtils;
import com.tuya.smart.android.network.business.BusinessResult;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.android.user.api.INeedLoginWithTypeListener;
import com.tuya.smart.android.user.bean.LoginOutBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.SSLException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Client of the cloud API: posts the API name, version and post data to the cloud address, parses
 * the answer's result into the requested bean, list or map and calls back on the main thread.
 */
public class Business {
    /**
     * These codes are set locally when no server answer is usable; ERROR_SESSION_INVALID is
     * instead matched against the errorCode the server sends.
     */
    public static final String ERROR_NETWORK = "NETWORK_ERROR";
    public static final String ERROR_PARSE = "PARSE_ERROR";
    public static final String ERROR_CERTIFICATE = "CERTIFICATE_ERROR";
    public static final String ERROR_SESSION_INVALID = "USER_SESSION_INVALID";
    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
    /**
     * One main-looper handler is shared by every instance built with the no-argument constructor.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Calls still in flight. Adds happen on the caller's thread, removals on the handler thread
     * and clears in cancelAll, so every access locks this set. deliver runs a listener only for a
     * call it can still remove from here.
     */
    private final Set<Call> mCalls = new HashSet<>();
    private final Handler mHandler;

    public Business() {
        this(MAIN);
    }

    /** Calls back on the given handler's thread instead of the main thread. */
    public Business(Handler handler) {
        mHandler = handler;
    }

    /**
     * In this class onFailure always gets null as bizResult, because a result is parsed only from
     * a successful envelope and nothing fails after that.
     */
    public interface ResultListener<T> {
        void onFailure(BusinessResponse bizResponse, T bizResult, String apiName);

        void onSuccess(BusinessResponse bizResponse, T bizResult, String apiName);
    }

    /** Hands the outcome of a call, without its result, to the callback (which may be null). */
    public static <T> ResultListener<T> done(final IResultCallback callback) {
        return new Listener<T>(callback);
    }

    /** Hands the outcome of a call, without its result, to the callback; done acts on the result first. */
    public static class Listener<T> implements ResultListener<T> {
        private final IResultCallback mCallback;

        public Listener(IResultCallback callback) {
            mCallback = callback;
        }

        /**
         * Hook for subclasses to act on the parsed result; it runs even when the callback is null.
         */
        protected void done(T result) {
        }

        @Override
        public void onFailure(BusinessResponse bizResponse, T bizResult, String apiName) {
            if (mCallback != null) {
                mCallback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }
        }

        @Override
        public void onSuccess(BusinessResponse bizResponse, T bizResult, String apiName) {
            // done runs before onSuccess, so the callback already sees whatever done changed.
            done(bizResult);
            if (mCallback != null) {
                mCallback.onSuccess();
            }
        }
    }

    /** Hands the result or the error of a call to the callback (which may be null). */
    public static <T> ResultListener<T> listener(ITuyaResultCallback<? super T> callback) {
        return new CallbackListener<T>(callback);
    }

    /** Hands the result or the error of a call to the data callback (which may be null). */
    public static <T> ResultListener<T> data(final ITuyaDataCallback<? super T> callback) {
        // Works like CallbackListener, but for an ITuyaDataCallback.
        return new ResultListener<T>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, T bizResult, String apiName) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, T bizResult, String apiName) {
                if (callback != null) {
                    callback.onSuccess(bizResult);
                }
            }
        };
    }

    /** Hands a result or an error on to an SDK callback. */
    public static class CallbackListener<T> implements ResultListener<T> {
        private final ITuyaResultCallback<? super T> mCallback;

        public CallbackListener(ITuyaResultCallback<? super T> callback) {
            mCallback = callback;
        }

        @Override
        public void onFailure(BusinessResponse bizResponse, T bizResult, String apiName) {
            if (mCallback != null) {
                mCallback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }
        }

        @Override
        public void onSuccess(BusinessResponse bizResponse, T bizResult, String apiName) {
            if (mCallback != null) {
                mCallback.onSuccess(bizResult);
            }
        }
    }

    /**
     * Turns the raw result, as fastjson parsed it (a JSONObject, a JSONArray or a plain value),
     * into T. It runs inside onResponse's try block, so any RuntimeException it throws becomes
     * PARSE_ERROR.
     */
    private interface Parser<T> {
        T parse(Object result);
    }

    public void asyncRequest(TuyaApiParams apiParams) {
        // The cast picks the JSONObject overload. With no listener the request is still sent, and
        // a session error still clears the session.
        asyncRequest(apiParams, (ResultListener<JSONObject>) null);
    }

    public void asyncRequest(TuyaApiParams apiParams, ResultListener<JSONObject> listener) {
        asyncRequest(apiParams, JSONObject.class, listener);
    }

    public <T> void asyncRequest(TuyaApiParams apiParams, Class<T> cls, ResultListener<T> listener) {
        asyncRequest(apiParams, cls, null, listener);
    }

    /**
     * Parses the field {@code key} of the result (the whole result when key is null) into cls.
     */
    public <T> void asyncRequest(TuyaApiParams apiParams, final Class<T> cls, final String key, ResultListener<T> listener) {
        enqueue(apiParams, listener, new Parser<T>() {
            @Override
            public T parse(Object result) {
                if (key != null) {
                    // If the result is not an object, for example an array, the value becomes null
                    // rather than an error. For example, a result {"devId":"x"} with key "devId"
                    // and cls String gives "x".
                    result = result instanceof JSONObject ? ((JSONObject) result).get(key) : null;
                }
                return convert(result, cls);
            }
        });
    }

    public void asyncRequestBoolean(TuyaApiParams apiParams, ResultListener<Boolean> listener) {
        asyncRequest(apiParams, Boolean.class, listener);
    }

    public <T> void asyncArrayList(TuyaApiParams apiParams, final Class<T> cls, ResultListener<ArrayList<T>> listener) {
        enqueue(apiParams, listener, new Parser<ArrayList<T>>() {
            @Override
            public ArrayList<T> parse(Object result) {
                // convertList casts the result to JSONArray, so an object result throws
                // ClassCastException and is reported as PARSE_ERROR.
                return convertList(result, cls);
            }
        });
    }

    public <T> void asyncHashMap(TuyaApiParams apiParams, final Class<T> cls, ResultListener<Map<String, T>> listener) {
        enqueue(apiParams, listener, new Parser<Map<String, T>>() {
            @Override
            public Map<String, T> parse(Object result) {
                // A null result reaches onSuccess as a null map, not an empty one.
                if (result == null) {
                    return null;
                }
                HashMap<String, T> map = new HashMap<>();
                // A non-object result throws here and becomes PARSE_ERROR. Each value goes through
                // convert, and the HashMap does not keep the server's key order.
                for (Map.Entry<String, Object> entry : ((JSONObject) result).entrySet()) {
                    map.put(entry.getKey(), convert(entry.getValue(), cls));
                }
                return map;
            }
        });
    }

    /**
     * Blocking form, for callers already off the main thread.
     */
    public <T> BusinessResult<T> syncRequest(TuyaApiParams apiParams, Class<T> cls) {
        // The call is not added to mCalls and notifyNeedLogin is not run, so cancelAll leaves it
        // alone and a session error reaches the caller only in the envelope.
        BusinessResponse response;
        Request request;
        try {
            // With no cloud address, buildRequest throws IllegalStateException, which is reported
            // as NETWORK_ERROR.
            request = buildRequest(apiParams);
        } catch (RuntimeException e) {
            return new BusinessResult<>(failure(apiParams.getApiName(), ERROR_NETWORK, e.getMessage()), null);
        }
        // try-with-resources closes the response and releases the connection on every path.
        try (Response httpResponse = TuyaSmartNetWork.getOkHttpClient().newCall(request).execute()) {
            response = readResponse(apiParams, httpResponse);
        } catch (IOException e) {
            response = failure(apiParams.getApiName(), networkErrorCode(e), e.getMessage());
        } catch (RuntimeException e) {
            // Malformed JSON makes JSON.parseObject in readResponse throw, which is reported as
            // PARSE_ERROR.
            response = failure(apiParams.getApiName(), ERROR_PARSE, e.getMessage());
        }
        T bizResult = null;
        if (response.isSuccess()) {
            try {
                // Conversion runs only on success. If it fails, the envelope is replaced and
                // bizResult stays null.
                bizResult = convert(response.getResult(), cls);
            } catch (RuntimeException e) {
                response = failure(apiParams.getApiName(), ERROR_PARSE, e.getMessage());
            }
        }
        return new BusinessResult<>(response, bizResult);
    }

    /**
     * Drops the answers of all calls in flight; their listeners are not called.
     */
    public void cancelAll() {
        synchronized (mCalls) {
            for (Call call : mCalls) {
                // OkHttp then reports the call through onFailure. deliver drops that answer
                // because the call is no longer in mCalls.
                call.cancel();
            }
            mCalls.clear();
        }
    }

    public void onDestroy() {
        cancelAll();
    }

    private <T> void enqueue(final TuyaApiParams apiParams, final ResultListener<T> listener, final Parser<T> parser) {
        final Call call;
        try {
            // buildRequest may throw when no address is set. That failure is delivered with a null
            // call, so deliver skips the mCalls check.
            call = TuyaSmartNetWork.getOkHttpClient().newCall(buildRequest(apiParams));
        } catch (RuntimeException e) {
            deliver(null, listener, failure(apiParams.getApiName(), ERROR_NETWORK, e.getMessage()), null);
            return;
        }
        synchronized (mCalls) {
            // The call is registered before it is enqueued. Otherwise a fast answer could reach
            // deliver first, fail the remove check and be dropped.
            mCalls.add(call);
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                // Cancelled calls also arrive here, as an IOException.
                deliver(call, listener, failure(apiParams.getApiName(), networkErrorCode(e), e.getMessage()), null);
            }

            @Override
            public void onResponse(Call c, Response httpResponse) {
                BusinessResponse response;
                T bizResult = null;
                try {
                    response = readResponse(apiParams, httpResponse);
                    if (response.isSuccess()) {
                        // The parser runs only when the envelope reports success.
                        bizResult = parser.parse(response.getResult());
                    }
                } catch (IOException | RuntimeException e) {
                    response = failure(apiParams.getApiName(), ERROR_PARSE, e.getMessage());
                } finally {
                    // Closing in finally releases the connection even when reading or parsing
                    // threw.
                    httpResponse.close();
                }
                // Delivery happens outside the try, so an exception thrown by a listener on the
                // handler thread is not turned into PARSE_ERROR.
                deliver(call, listener, response, bizResult);
            }
        });
    }

    private <T> void deliver(final Call call, final ResultListener<T> listener, final BusinessResponse response, final T bizResult) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (call != null) {
                    synchronized (mCalls) {
                        // remove returns false when cancelAll has already cleared the call.
                        // isCanceled also drops a call that was cancelled while it was still in
                        // the set.
                        if (!mCalls.remove(call) || call.isCanceled()) {
                            return;
                        }
                    }
                }
                // This runs before the listener check, so a session error is handled even for
                // calls made without a listener.
                if (!response.isSuccess() && ERROR_SESSION_INVALID.equals(response.getErrorCode())) {
                    notifyNeedLogin(response);
                }
                if (listener == null) {
                    return;
                }
                if (response.isSuccess()) {
                    // getApi carries the API name from apiParams, set by readResponse or failure.
                    listener.onSuccess(response, bizResult, response.getApi());
                } else {
                    listener.onFailure(response, bizResult, response.getApi());
                }
            }
        });
    }

    private static void notifyNeedLogin(BusinessResponse response) {
        // The session is cleared first, so the next buildRequest sends a null sid.
        TuyaSmartNetWork.setSessionId(null);
        INeedLoginWithTypeListener needLogin = TuyaSmartNetWork.getNeedLoginListener();
        if (needLogin != null) {
            LoginOutBean bean = new LoginOutBean();
            // The logout type is the error code. from is filled only when the result is a JSON
            // object.
            bean.setType(response.getErrorCode());
            Object result = response.getResult();
            if (result instanceof JSONObject) {
                bean.setFrom(((JSONObject) result).getString("from"));
            }
            needLogin.onNeedLogin(bean);
        }
    }

    private static Request buildRequest(TuyaApiParams apiParams) {
        String url = TuyaSmartNetWork.getServiceHostUrl();
        if (TextUtils.isEmpty(url)) {
            throw new IllegalStateException("no cloud address configured");
        }
        JSONObject body = new JSONObject();
        // The keys a, v and sid always go in. gid, countryCode and panelParams are added only when
        // set.
        body.put("a", apiParams.getApiName());
        body.put("v", apiParams.getApiVersion());
        body.put("sid", TuyaSmartNetWork.getSessionId());
        // A gid of 0 means no home and is left out.
        if (apiParams.getGid() != 0) {
            body.put("gid", apiParams.getGid());
        }
        if (apiParams.getCountryCode() != null) {
            body.put("countryCode", apiParams.getCountryCode());
        }
        // Time in seconds, e.g. 12345678 ms becomes 12345.
        body.put("time", System.currentTimeMillis() / 1000);
        // The post data map is serialised by fastjson, and an empty map goes out as {}.
        body.put("postData", apiParams.getPostData());
        if (apiParams.getPanelParams() != null) {
            body.put("panelParams", apiParams.getPanelParams());
        }
        // The API name is also added as a query parameter. A URL ending in api.json gets "?a="
        // plus the name, and a URL that already has "?" gets "&a=" instead.
        return new Request.Builder()
                .url(url + (url.contains("?") ? "&" : "?") + "a=" + apiParams.getApiName())
                .post(RequestBody.create(JSON_TYPE, body.toJSONString()))
                .build();
    }

    private static BusinessResponse readResponse(TuyaApiParams apiParams, Response httpResponse) throws IOException {
        ResponseBody responseBody = httpResponse.body();
        // string() reads the whole body. A missing body gives null text and is treated as a
        // failure below.
        String text = responseBody == null ? null : responseBody.string();
        if (!httpResponse.isSuccessful() || TextUtils.isEmpty(text)) {
            // A non-2xx status or an empty body gives the status as the error code, e.g. "500"
            // with the status message.
            return failure(apiParams.getApiName(), String.valueOf(httpResponse.code()), httpResponse.message());
        }
        JSONObject json = JSON.parseObject(text);
        BusinessResponse response = new BusinessResponse();
        response.setApi(apiParams.getApiName());
        // getBooleanValue gives false when the key is missing, so a body without success counts as
        // a failure.
        response.setSuccess(json.getBooleanValue("success"));
        response.setResult(json.get("result"));
        response.setErrorCode(json.getString("errorCode"));
        response.setErrorMsg(json.getString("errorMsg"));
        // getLongValue gives 0 when t is missing.
        response.setT(json.getLongValue("t"));
        return response;
    }

    private static String networkErrorCode(IOException e) {
        return e instanceof SSLException ? ERROR_CERTIFICATE : ERROR_NETWORK;
    }

    /**
     * Failure envelopes have a null result and a t of 0.
     */
    private static BusinessResponse failure(String api, String code, String msg) {
        BusinessResponse response = new BusinessResponse();
        response.setApi(api);
        response.setSuccess(false);
        response.setErrorCode(code);
        response.setErrorMsg(msg);
        return response;
    }

    static <T> T convert(Object raw, Class<T> cls) {
        if (raw == null) {
            return null;
        }
        if (cls == String.class && !(raw instanceof String)) {
            // A String target with a non-string value gets the JSON text. For example, a
            // JSONObject {"a":1} gives "{\"a\":1}" and the number 5 gives "5".
            return cls.cast(JSON.toJSONString(raw));
        }
        // fastjson's TypeUtils maps JSONObjects to beans and converts numbers and booleans. It
        // throws when a conversion is impossible, which callers report as PARSE_ERROR.
        return TypeUtils.cast(raw, cls, ParserConfig.getGlobalInstance());
    }

    static <T> ArrayList<T> convertList(Object raw, Class<T> cls) {
        if (raw == null) {
            return null;
        }
        ArrayList<T> list = new ArrayList<>();
        // Each item goes through convert, so a null item stays null in the list.
        for (Object item : (JSONArray) raw) {
            list.add(convert(item, cls));
        }
        return list;
    }
}
