/*
 * Notice page that loads a notice URL into a WebView and exposes a JavaScript bridge to it.
 * startAnnouncementActivity stores a listener in a static field and passes the notice config and
 * type id as intent extras. onCreate inflates the layout, reads those extras and wires up the
 * close button and the WebView. The page script reads the config through the bridge and can open
 * links in other apps. Closing exits the SDK when the type id is "1"; otherwise it notifies the
 * listener and finishes.
 */
package com.veltarel.base.communal.element;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Button;

import com.veltarel.base.communal.primary.listenercallbacks.PageFinishListener;
import com.veltarel.base.communal.urlRequest.PolymerUrls;
import com.veltarel.base.communal.utils.various.Logger;
import com.veltarel.base.communal.utils.various.UIUtil;
import com.veltarel.base.communal.utils.various.WebSettingsUtils;
import com.veltarel.base.means.proxy.YsUnionSdk;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class NoticeActivity extends Activity {
    private WebView webView;
    private String webViewUrl;
    private Activity activity;
    private Button closeBtn;
    private String noticeCfg;
    private String typeId;
    /**
     * Static, so one listener is shared by all instances. Each startAnnouncementActivity call
     * replaces it, and it may be null.
     */
    static PageFinishListener mListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout and view ids are looked up by name at runtime, so union_yssdk_anno and both
        // view ids must exist in the app's resources.
        setContentView(getResources().getIdentifier("union_yssdk_anno", "layout", getPackageName()));
        activity = this;
        init(this);
    }

    private void init(final Context context) {
        // Which notice URL is used depends on the vertical-orientation check for this context.
        String announcementUrl =
                PolymerUrls.getInstance().getNotice(UIUtil.isOritationVertical(context));

        // Both extras are null when the activity is started without startAnnouncementActivity.
        noticeCfg = getIntent().getStringExtra("noticeCfg");
        typeId = getIntent().getStringExtra("typeId");

        webViewUrl = announcementUrl;
        closeBtn = (Button) findViewById(getResources().getIdentifier("union_sdk_anno_close", "id",
                context.getPackageName()));
        webView = (WebView) findViewById(context.getResources().getIdentifier(
                "union_sdk_anno_webView", "id", context.getPackageName()));

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // type "1" exits the SDK instead of closing the notice
                if ("1".equals(typeId)) {
                    YsUnionSdk.getInstance().exitSDK(activity);
                } else {
                    // Unlike back, the close button skips WebView history and closes at once.
                    if (mListener!=null) {
                        mListener.pageFinish();
                    }
                    NoticeActivity.this.finish();
                }

            }
        });
        webView(webViewUrl);
    }
    /**
     * Reads the stream line by line and appends a newline after each line, so "a\r\nb" becomes
     * "a\nb\n". The stream is closed in every case, and on a read error the text read so far is
     * returned.
     */
    public String convertStreamToString(InputStream is) {           //将字节流转换为字符创
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line = null;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }
    private void threadNotice(final Context context){

    }

    private void webView(String fullUrl){
        WebSettingsUtils.webSettings(this, webView, fullUrl);
        // Page script reaches the JavaScriptImp methods through the global name ANNOSDK.
        webView.addJavascriptInterface(new JavaScriptImp(), "ANNOSDK");
    }

    @Override
    public void onBackPressed() {
        // type "1" exits the SDK instead of closing the notice
        if ("1".equals(typeId)) {
            YsUnionSdk.getInstance().exitSDK(activity);
        } else {
            doFinish();
        }
    }

    private void doFinish() {
        // Back first steps through WebView history; only when there is none does it notify the
        // listener and finish.
        if (webView!=null && webView.canGoBack()) {
            webView.goBack();
        } else if(mListener!=null){
            mListener.pageFinish();
            finish();
        }else finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // webView is null if the view lookup found nothing.
        if (webView != null) {
            webView.destroy();
        }
    }

    public class JavaScriptImp {
        @JavascriptInterface
        public void getAnnoUrl(String url) {
            Logger.d("announ_url" + url);
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            startActivity(intent);
        }

        @JavascriptInterface
        public void getAnnoRemind(boolean isRemind){

        }

        @JavascriptInterface
        public String getAnnoData(){
            Logger.d(noticeCfg);
            return noticeCfg;
        }
    }

    public static void startAnnouncementActivity(Activity activity,String noticeCfg,String typeId, PageFinishListener listener) {
        // The listener is stored before the launch, so it is already in place when the new
        // activity's close or back action fires.
        mListener=listener;
        Intent intent = new Intent(activity, NoticeActivity.class);
        intent.putExtra("noticeCfg", noticeCfg);
        intent.putExtra("typeId", typeId);
        activity.startActivity(intent);
    }
}
