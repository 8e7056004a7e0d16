/*
 * Fetches a URL through HttpRequest.serverUrl and streams the body into destPath, reporting
 * progress, completion or failure to a listener. The connect and read timeouts are 15 seconds
 * each. The listener is called on the thread that runs this Runnable, not on the main thread.
 */
package com.veltarel.sdk.download;

import com.veltarel.base.communal.urlRequest.HttpRequest;
import com.veltarel.base.communal.utils.various.Logger;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one small file (a logo) to destPath; run it on a worker. The URL goes through
 * HttpRequest.serverUrl, so the one server setting applies.
 */
public class SmallFileDownLoader implements Runnable {
    private static final int TIMEOUT = 15000;

    private final String url;
    private final String destPath;
    private final DownLoadListener listener;

    public SmallFileDownLoader(String url, String destPath, DownLoadListener listener) {
        this.url = url;
        this.destPath = destPath;
        this.listener = listener;
    }

    @Override
    public void run() {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(HttpRequest.serverUrl(url)).openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            // Any status other than 200 counts as failure; the finally block still disconnects.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Logger.e("SmallFileDownLoader", "HTTP " + connection.getResponseCode() + " for " + url);
                listener.onFailure();
                return;
            }
            // This is -1 when the server sends no length, and then no progress is reported.
            long total = connection.getContentLength();
            long done = 0;
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(destPath)) {
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                    done += n;
                    if (total > 0) {
                        // The product is computed in long so large files do not overflow, and the
                        // division rounds down: 2048 of 8192 bytes gives 25.
                        listener.progress((int) (done * 100 / total));
                    }
                }
            }
            // Reached only after try-with-resources has closed both streams, so the bytes are
            // written out to the file.
            listener.onComplete();
        } catch (Exception e) {
            // Connection, read and write errors all end here.
            Logger.Ex("SmallFileDownLoader", e);
            listener.onFailure();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public interface DownLoadListener {
        /**
         * Percent done, when the size is known.
         */
        void progress(int progress);

        void onComplete();

        void onFailure();
    }
}
