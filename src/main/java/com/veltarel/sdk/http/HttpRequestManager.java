package com.veltarel.sdk.http;

import android.os.Handler;
import android.os.Looper;

import com.veltarel.base.communal.urlRequest.HttpRequest;
import com.veltarel.base.communal.utils.various.Logger;
import com.veltarel.sdk.download.ThreadManager;

import java.util.Map;

/**
 * The channel SDK's HTTP: each request runs on the thread pool and is sent through
 * HttpRequest.request, so the server setting (meta-data sdk_xy_server_url) applies; the listeners
 * are called on the main thread.
 */
public class HttpRequestManager {
    private static HttpRequestManager instance;
    /**
     * Bound to the main looper, so both listeners are always called on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public enum EMETHOD {
        POST, GET
    }

    public static synchronized HttpRequestManager getInstance() {
        if (instance == null) {
            instance = new HttpRequestManager();
        }
        return instance;
    }

    /**
     * GET of the whole URL.
     */
    public void submitStringHttpRequest(String url, ResponseListener<String> listener, ResponseErrorListener errorListener) {
        // A GET carries no params; the whole URL is sent as it is.
        submitStringHttpRequest(EMETHOD.GET, url, null, listener, errorListener);
    }

    public void submitStringHttpRequest(EMETHOD method, String request, ResponseListener<String> listener, ResponseErrorListener errorListener) {
        submitStringHttpRequest(method, request, null, listener, errorListener);
    }

    /**
     * POST sends the part before '?' as the URL and the query after it as the form body, plus
     * params (if any) as more form fields; GET sends the request as it is.
     */
    public void submitStringHttpRequest(final EMETHOD method, final String request, final Map<String, String> params,
                                        final ResponseListener<String> listener, final ResponseErrorListener errorListener) {
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final String response;
                    if (method == EMETHOD.POST) {
                        // Splits at the first '?'. Example: "A?p=x&ts=1" gives URL "A" and body
                        // "p=x&ts=1". Without a '?', the body is empty.
                        int mark = request.indexOf('?');
                        String url = mark < 0 ? request : request.substring(0, mark);
                        String body = mark < 0 ? "" : request.substring(mark + 1);
                        if (params != null && !params.isEmpty()) {
                            // Adds '&' only when there is already a query part to join.
                            body += (body.isEmpty() ? "" : "&") + HttpRequest.form(params);
                        }
                        response = HttpRequest.request(url, body);
                    } else {
                        // For GET, params are not used even when given.
                        response = HttpRequest.request(request, null);
                    }
                    Logger.d("HttpRequestManager", request + " -> " + response);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Both listeners are required; they are called without a null check.
                            listener.onResponse(response);
                        }
                    });
                } catch (final Exception e) {
                    // Any exception from building, sending or reading reaches errorListener.
                    Logger.Ex("HttpRequestManager", e);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            errorListener.onErrorResponse(e);
                        }
                    });
                }
            }
        });
    }
}
