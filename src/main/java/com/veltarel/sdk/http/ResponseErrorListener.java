package com.veltarel.sdk.http;

/**
 * Gets the failure of a request (on the main thread).
 */
public interface ResponseErrorListener {
    /**
     * ex is whatever HttpRequestManager caught while sending or reading the request.
     */
    void onErrorResponse(Exception ex);
}
