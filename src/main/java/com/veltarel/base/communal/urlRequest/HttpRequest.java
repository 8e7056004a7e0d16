package com.veltarel.base.communal.urlRequest;

import android.content.Context;
import android.text.TextUtils;

import com.veltarel.base.communal.utils.various.GsonUtil;
import com.veltarel.base.communal.utils.various.Logger;
import com.veltarel.base.communal.utils.various.ManifestUtil;
import com.veltarel.base.means.proxy.YsUnionSdk;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * The union layer's HTTP: form POSTs whose body comes back as text or as a Gson bean.
 * Meta-data sdk_xy_server_url, when set, points every request at that server.
 */
public class HttpRequest {
    /**
     * Applied separately to connecting and to each read, so one request can wait longer than 15 s
     * in total.
     */
    private static final int TIMEOUT = 15000;

    public static String post(String url, Map<String, String> params) throws Exception {
        return request(url, form(params));
    }

    /**
     * The fields as a URL-encoded form body.
     */
    public static String form(Map<String, String> params) throws Exception {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Fields follow the map's iteration order; pass a LinkedHashMap when order matters.
            if (body.length() > 0) body.append('&');
            body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
        }
        return body.toString();
    }

    public static <T> T post(String url, Map<String, String> params, Class<T> cls) {
        try {
            // Any failure gives null, whether network, HTTP status or JSON that does not match
            // cls, so callers cannot tell which.
            return GsonUtil.GsonToBean(post(url, params), cls);
        } catch (Exception e) {
            Logger.Ex("HttpRequest", e);
            return null;
        }
    }

    /**
     * GET when body is null, else a form POST; the response body as text. An HTTP error status
     * throws, as a failed connection does.
     */
    public static String request(String url, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(serverUrl(url)).openConnection();
        connection.setConnectTimeout(TIMEOUT);
        connection.setReadTimeout(TIMEOUT);
        if (body != null) {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        // For status 400 and above getInputStream throws, and that is how an HTTP error becomes an
        // exception here.
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    /**
     * With sdk_xy_server_url set: that server, keeping the URL's path and query; a URL with no
     * host is resolved against it. Without the setting the URL goes out as built.
     */
    public static String serverUrl(String url) {
        Context context = YsUnionSdk.getInstance().getContext();
        // With no SDK context yet, the override cannot be read and the URL goes out unchanged.
        String server = context == null ? null : ManifestUtil.getMetaString(context, "sdk_xy_server_url");
        if (TextUtils.isEmpty(server)) return url;
        // One trailing slash is dropped, so joining it with rest gives a single slash.
        if (server.endsWith("/")) server = server.substring(0, server.length() - 1);
        String rest = url == null ? "" : url;
        int scheme = rest.indexOf("://");
        if (scheme >= 0) {
            int start = scheme + 3;
            int end = start;
            while (end < rest.length() && rest.charAt(end) != '/' && rest.charAt(end) != '?') end++;
            rest = rest.substring(end);
        }
        // A URL with no host, such as "api/pay", becomes "/api/pay" under the server.
        if (!rest.startsWith("/")) rest = "/" + rest;
        return server + rest;
    }
}
