package com.tuya.smart.family.base.api.domainapi.bean;

/**
 * The data that a successful family domain call hands back.
 */
public class BizResponseData<T> {
    public T data;

    public static <T> BizResponseData<T> success(T data) {
        BizResponseData<T> response = new BizResponseData<>();
        response.data = data;
        return response;
    }
}
