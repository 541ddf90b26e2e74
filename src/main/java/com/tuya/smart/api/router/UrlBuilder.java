package com.tuya.smart.api.router;

import android.content.Context;
import android.os.Bundle;

/**
 * A route request: a target name with its extras and an optional request code.
 */
public class UrlBuilder extends UrlRouter.Builder {

    public UrlBuilder(Context context, String target) {
        super(context, target);
    }

    public UrlBuilder putString(String key, String value) {
        params.putString(key, value);
        return this;
    }

    public UrlBuilder putExtras(Bundle extras) {
        if (extras != null) {
            params.putAll(extras);
        }
        return this;
    }

    public UrlBuilder setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }
}
