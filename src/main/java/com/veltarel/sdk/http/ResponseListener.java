package com.veltarel.sdk.http;

/**
 * Gets the response body of a request (on the main thread).
 */
public interface ResponseListener<T> {
    /**
     * HttpRequestManager always uses String for T.
     */
    void onResponse(T response);
}
