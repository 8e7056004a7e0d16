/*
 * Builds its layout in code: a close button that finishes the activity, above a WebView that takes
 * the remaining height. It then passes the view and the "webview_url" extra to WebSettingsUtils,
 * which loads the page.
 */
package com.veltarel.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.veltarel.sdk.util.WebSettingsUtils;

/**
 * Shows a web page (the agreement or the privacy policy): extra "webview_url"; extra "flag"
 * (always 1 from its callers) needs nothing different.
 */
public class CommonWebviewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Button close = new Button(this);
        close.setText("关闭");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        root.addView(close, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        WebView webView = new WebView(this);
        // A height of 0 with weight 1 makes the WebView fill all the vertical space left under the
        // button.
        root.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        WebSettingsUtils.webSettings(this, webView, getIntent().getStringExtra("webview_url"));
    }
}
