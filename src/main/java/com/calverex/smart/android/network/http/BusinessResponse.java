package com.calverex.smart.android.network.http;

/**
 * The second version's name of the cloud answer envelope.
 */
public class BusinessResponse extends com.tuya.smart.android.network.http.BusinessResponse {

    /**
     * Copies six fields: the success flag, result, error code, error message, api name and server
     * time; any field not set here keeps its default. A null response throws on the first call.
     */
    public static BusinessResponse of(com.tuya.smart.android.network.http.BusinessResponse response) {
        BusinessResponse copy = new BusinessResponse();
        copy.setSuccess(response.isSuccess());
        copy.setResult(response.getResult());
        copy.setErrorCode(response.getErrorCode());
        copy.setErrorMsg(response.getErrorMsg());
        copy.setApi(response.getApi());
        copy.setT(response.getT());
        return copy;
    }
}
