package com.veltarel.sdk.util;

import com.veltarel.base.communal.urlRequest.HttpRequest;
import com.veltarel.base.communal.utils.various.Logger;

public class HttpUtil {

    /**
     * Blocking GET (call it on a worker) through HttpRequest, so the server setting applies;
     * the body, or null on failure.
     */
    public static String executeHttpGet(String url) {
        try {
            return HttpRequest.request(url, null);
        } catch (Exception e) {
            // Any failure becomes null; the cause is only logged.
            Logger.Ex("HttpUtil", e);
            return null;
        }
    }
}
