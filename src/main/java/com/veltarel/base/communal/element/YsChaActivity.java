/*
 * Hosts a WebView that loads a payment page from the "url" extra and, when the activity is
 * destroyed after the page has reported a pay click, asks the server for the order status.
 * interParce sends some URLs to other apps through ACTION_VIEW and lets the WebView load the rest;
 * initSettings turns on JavaScript and exposes DaqianCutJS as "webView", whose payClick sets
 * hasClickPay. onDestroy reads that flag and calls query, which waits five seconds on the main
 * thread, runs the request on ThreadManager and reports to the static globalListener.
 * globalListener and iCommonInterface are static and are set through their setters.
 */
package com.veltarel.base.communal.element;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.veltarel.base.communal.bean.OrderStatus;
import com.veltarel.base.communal.urlRequest.PolymerApiUtil;
import com.veltarel.base.communal.urlRequest.PolymerUrls;
import com.veltarel.base.communal.utils.various.Logger;
import com.veltarel.base.communal.utils.various.ThreadManager;
import com.veltarel.base.communal.utils.various.UIUtil;
import com.veltarel.base.means.callback.YsSdkListener;
import com.veltarel.base.means.module.CommonInterface;
import com.veltarel.base.means.module.ModuleFactory;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class YsChaActivity extends Activity {
    private static final String TAG = "ys_game_sdk";
    WebView webview;
    String url;
    ImageView button_close;

    /**
     * Static, so it outlives the activity; query reads it on a worker thread after the activity is
     * gone.
     */
    public static YsSdkListener globalListener;
    Map<String, String> wxExtraHeaders = new HashMap<>();
    private Activity activity;
    private String naf_orderId;
    private String cp_orderId;
    /**
     * Static and bound to the main looper, so the static query method can post even after this
     * activity is destroyed.
     */
    private static Handler mHandler = new Handler( Looper.getMainLooper() );
    /**
     * Passed to postNafCommonApi in query; onDestroy uses a separate module from ModuleFactory
     * only for the channel name.
     */
    public static CommonInterface iCommonInterface;
    /**
     * Written by payClick on the JavaScript bridge thread and read in onDestroy to decide whether
     * to query.
     */
    private boolean hasClickPay = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        // The layout is found by name at runtime rather than through a generated R field.
        setContentView( getResources().getIdentifier( "union_yssdk_commonsdk_cut", "layout", getPackageName() ) );
        activity = this;

        url = getIntent().getStringExtra( "url" );
        naf_orderId = getIntent().getStringExtra( "" );
        cp_orderId = getIntent().getStringExtra( "" );

        Logger.d( TAG, url + "" );

        // initView must come first because initSettings and interParce both use the webview it
        // finds.
        initView();
        initSettings();
        interParce();

    }


    private void interParce() {
        webview.setWebViewClient( new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Logger.d( "ys_game_http", url + "" );
                if (url.startsWith( new String( Base64.decode( new String( new char[]{}), 0 ) ) )){
                    try {
                        String text  = new String( new char[]{} );
                        Logger.d( "ys_game_http", new String( Base64.decode( new String( text ), 0 ) ) );
                        Intent intent = new Intent();
                        intent.setAction( Intent.ACTION_VIEW );
                        intent.setData( Uri.parse( url ) );
                        startActivity( intent );

                    } catch (Exception e) {
                        // When no app can take the intent, a toast is shown and the activity
                        // closes.
                        if (e.getMessage().contains( "No Activity found" )) {
                            UIUtil.toastShortOnMain( activity, new String( Base64.decode( new String( new char[]{} ), 0 ) ) );
                            activity.finish();
                            return true;
                        }
                        UIUtil.toastShortOnMain( activity, "" );
                        activity.finish();
                        Logger.Ex( "ys_game_http", e );

                    }
                    // These URLs are never loaded in the WebView, whether or not the external
                    // launch worked.
                    return true;
                }

                // URLs matched by parseScheme are also handed to another app; a failed launch only
                // shows a toast and the page stays open.
                if (parseScheme( url )) {
                    Logger.d( "ys_game_http", new String( Base64.decode( new String( new char[]{} ), 0 ) ) );
                    try {
                        Intent intent = new Intent( Intent.ACTION_VIEW, Uri.parse( url ) );
                        startActivity( intent );

                    } catch (Exception e) {
                        if (e.getMessage().contains( "No Activity found" )) {
                            UIUtil.toastShortOnMain( activity, new String( Base64.decode( new String( new char[]{} ), 0 ) ) );
                        }
                        Logger.Ex( "ys_game_http", e );
                        return true;
                    }
                    return true;
                }
                // Everything else, such as ordinary web pages, loads inside the WebView.
                return false;
            }
        } );

        // Headers passed to loadUrl apply only to this first request, not to later navigation.
        Map<String, String> header = new HashMap<>();
        header.put( "User-Agent", "Android" );
        webview.loadUrl( url, header );
        // The chrome client only logs load progress and keeps default alert handling.
        webview.setWebChromeClient( new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert( view, url, message, result );
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                Logger.d( "ys_game_http", newProgress + "" );
                super.onProgressChanged( view, newProgress );
            }
        } );
    }


    @SuppressLint("NewApi")
    private void initSettings() {
        WebSettings settings = webview.getSettings();
        // Mixed content mode exists from API 21, so older devices keep their default.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            webview.getSettings().setMixedContentMode( WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE );
        }


        settings.setAppCacheEnabled( true );
        settings.setDatabaseEnabled( true );
        settings.setJavaScriptEnabled( true );
        settings.setUseWideViewPort( true );
        settings.setDomStorageEnabled( true );
        // LOAD_NO_CACHE makes every load fetch from the network, so the payment page is never
        // served from cache.
        settings.setCacheMode( WebSettings.LOAD_NO_CACHE );
        settings.setLayoutAlgorithm( WebSettings.LayoutAlgorithm.SINGLE_COLUMN );
        settings.setDisplayZoomControls( false );
        settings.setAllowFileAccess( false );
        settings.setBuiltInZoomControls( true );
        settings.setSupportZoom( true );

        settings.setJavaScriptCanOpenWindowsAutomatically( true );
        settings.setLoadWithOverviewMode( true );
        settings.setDefaultTextEncodingName( "utf-8" );
        settings.setAllowFileAccess( false );
        settings.setAllowFileAccessFromFileURLs( false );
        settings.setAllowUniversalAccessFromFileURLs( false );

        // Only methods marked @JavascriptInterface can be called from the page, through the name
        // "webView"; the WebView calls them on its own thread, not the UI thread.
        DaqianCutJS daqianCutJS = new DaqianCutJS( this );
        webview.addJavascriptInterface( daqianCutJS, "webView" );

    }


    private void initView() {
        webview = findViewById( getResources().getIdentifier( "", "", getPackageName() ) );
        button_close = findViewById( getResources().getIdentifier( "fusion_img_btn_close", "", getPackageName() ) );
        button_close.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing sets result code 1 and finishes; onDestroy still queries if a pay click
                // was seen.
                setResult( 1 );
                finish();
            }
        } );
    }

    //Q - 应对 intent：（协议）
    public boolean parseScheme(String url) {
        String text  = new String( new char[]{} );
        if (url.startsWith( new String( Base64.decode( new String( text ), 0 ) ) )){
            return true;
        }
        // Above API 23, URLs containing both "platformapi" and "startapp" are also treated as app
        // schemes and launched outside the WebView.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M && url.contains( "platformapi" ) && url.contains( "startapp" )) {
            return true;
        }
        return false;
    }

    /**
     * Holds the activity so the page can close it.
     */
    public class DaqianCutJS {
        private Activity mContext;

        public DaqianCutJS(Activity Context) {
            this.mContext = Context;
        }

        /**
         * Finishing here leads to onDestroy, which queries the order only if payClick came first.
         */
        @JavascriptInterface
        public void PayConfirm() {
            //支付确认
            mContext.finish();
        }

        @JavascriptInterface
        public void payClick() {
            //支付按钮点击回调
            Logger.i( "ys_game_http", "payClick" );
            hasClickPay = true;
        }

        @JavascriptInterface
        public void anLog(String data) {
            //输出H5传来的日志
            Logger.i( "ys_game_http", "from js:" + data );
        }

    }

    /**
     * The listener set here receives onPaySuc or onPayFail from query.
     */
    public static void setINafsdkListener(YsSdkListener listener) {
        globalListener = listener;
    }
    public static void setICommonInterface(CommonInterface iCommonInterface) {
        YsChaActivity.iCommonInterface = iCommonInterface;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The channel name comes from the factory module; the query itself uses the static
        // iCommonInterface.
        if ( hasClickPay ) {
            CommonInterface iCommonInterface = ModuleFactory.getInstance().getChannelModule( activity );
            query( naf_orderId, cp_orderId, iCommonInterface.getChannelName() );
        }else{
            Logger.i( TAG, "NOT click" );
        }
    }

    private static void query(String naf_orderId, String cp_orderId, String channelName) {
        // Waits 5000 ms on the main looper, then hands the network call to ThreadManager so the
        // request runs off the main thread.
        mHandler.postDelayed( new Runnable() {
            @Override
            public void run() {
                ThreadManager.getInstance().execute( new Runnable() {
                    @Override
                    public void run() {
                        Map<String, String> stringMap = new HashMap<>();
                        stringMap.put( "order_id", naf_orderId );  //平台订单
                        stringMap.put( "cp_order_id", cp_orderId );  //CP订单
                        // Builds the order check endpoint from PolymerUrls; the status result
                        // below picks the callback.
                        String url = PolymerUrls.getInstance().getUrl( 3, "order", "check_h5" );
                        // The response is turned into OrderStatus and used without a null check.
                        OrderStatus orderStatus = (OrderStatus) PolymerApiUtil.postNafCommonApi( iCommonInterface, url, stringMap, OrderStatus.class );
                        Logger.d( "ys_game_sdk", orderStatus.toString() );
                        try {
                            JSONObject jsonObject = new JSONObject();
                            // The caller's order id goes back under "orderId" so the listener can
                            // match the result.
                            jsonObject.put( "orderId", cp_orderId );
                            // isStauts picks between the success and failure callbacks on
                            // globalListener.
                            if (orderStatus.isStauts()) {
                                jsonObject.put( "", "" );
                                Logger.d( "ys_game_http", jsonObject.toString() + "" );

                                globalListener.onPaySuc( jsonObject.toString() );

                            } else {
                                jsonObject.put( "", "" );
                                Logger.d( "ys_game_http", jsonObject.toString() + "" );
                                globalListener.onPayFail( jsonObject.toString() );
                            }

                        } catch (Exception e) {
                            // JSON errors are only printed, so the listener gets no callback in
                            // that case.
                            e.printStackTrace();
                        }
                    }
                } );
            }
        }, 5000 );
    }

}
