/*
 * Shows a side drawer that holds a WebView and four navigation buttons, each of which switches the
 * page the WebView loads. onCreate inflates the layout and starts a background fetch of a JSON
 * config, whose "account" object supplies the strategy, gift and hot page addresses; the personal
 * page address comes from PolymerUrls and depends on the init result's hongbao flag. When the
 * fetch ends it posts HANDLER_INIT_VIEW to the main-thread handler, which sizes and opens the
 * drawer, loads the icons and points the WebView at webViewUrl. Pages call back through the SdkJs
 * bridge registered as "GAMESDK". The bridge edits the shared CallbackResultService session and
 * posts logout or dial requests back to that same handler.
 */
package com.veltarel.sdk.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.Toast;

import com.veltarel.base.communal.urlRequest.PolymerUrls;
import com.veltarel.base.communal.utils.various.Logger;
import com.veltarel.sdk.CallbackResultService;
import com.veltarel.sdk.SdkCenterManger;
import com.veltarel.sdk.apiAndCallback.ApiClient;
import com.veltarel.sdk.db.UserDataBase;
import com.veltarel.sdk.download.ThreadManager;
import com.veltarel.sdk.entry.Session;
import com.veltarel.sdk.ui.floatView.FlyingBall;
import com.veltarel.sdk.util.HttpUtil;
import com.veltarel.sdk.util.PhoneInfoUtil;
import com.veltarel.sdk.util.ScreenInfoUtils;
import com.veltarel.sdk.util.ScreenOrientationUtil;
import com.veltarel.sdk.util.SpUtils;
import com.veltarel.sdk.util.WebSettingsUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ActicitySide extends BaseActivity implements View.OnClickListener {
    /**
     * Static, so the last chosen page address is shared by every instance and outlives a finished
     * activity; initialization overwrites it with the personal page only while flag is 0.
     */
    public static String webViewUrl;
    DrawerLayout drawerLayout;
    View menuViewLeft;
    /**
     * While this is 0, HANDLER_INIT_VIEW resets webViewUrl to the personal page instead of keeping
     * the previous address.
     */
    private int flag = 0;
    /**
     * The background task in initView writes these page addresses, and the main thread reads them
     * once HANDLER_INIT_VIEW is handled; any address the config did not yield stays null.
     */
    private String account_strategy_url;
    private String account_gift_url;
    private String account_personal_url;
    private WebView webView;
    private Button btnAccount;
    private Button btnGonglue;
    private Button btnLibao;
    private Button btnHot;
    /**
     * Message codes for handler: the config fetch sends INIT_VIEW, and the JavaScript bridge sends
     * GO_LOGOUT and GO_CONTACT.
     */
    private final static int HANDLER_INIT_VIEW = 0x01;
    private final static int HANDLER_GO_LOGOUT = 0x02;
    private final static int HANDLER_GO_CONTACT = 0x03;
    private String account_hot_url;
    /**
     * Icon pairs 1 to 4 belong to btnHot, btnLibao, btnGonglue and btnAccount in that order, as
     * changeNavColor applies them.
     */
    private Drawable icon1Off;
    private Drawable icon1On;
    private Drawable icon2Off;
    private Drawable icon2On;
    private Drawable icon3Off;
    private Drawable icon3On;
    private Drawable icon4Off;
    private Drawable icon4On;
    /**
     * Holds the highlight text color, read from the lm_gonelue_nav color resource during
     * initialization; it is 0 until then.
     */
    private int navColor = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is found by name at runtime through getIdentifier rather than through a
        // compiled R id; a missing name yields 0.
        setContentView(getResources().getIdentifier("yssdk_side", "layout", getPackageName()));
        // Returns at once; the drawer and WebView are set up only later, when the fetch posts
        // HANDLER_INIT_VIEW.
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (icon1On != null) {
            icon1On = null;
        }
        if (icon1Off != null) {
            icon1Off = null;
        }

        if (icon2On != null) {
            icon2On = null;
        }
        if (icon2Off != null) {
            icon2Off = null;
        }

        if (icon3On != null) {
            icon3On = null;
        }
        if (icon3Off != null) {
            icon3Off = null;
        }

        if (icon4On != null) {
            icon4On = null;
        }
        if (icon4Off != null) {
            icon4Off = null;
        }

        // Pending messages are dropped and the field is nulled, so a fetch that ends after
        // destruction finds no handler and only logs, instead of touching views that are gone.
        if (handler != null) {
            handler.removeMessages(HANDLER_INIT_VIEW);
            handler.removeMessages(HANDLER_GO_LOGOUT);
            handler.removeMessages(HANDLER_GO_CONTACT);
            handler = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Back never reaches the default handler. It only closes the drawer, and the listener in
        // isShow finishes the activity when a slide reports offset 0 while the drawer still counts
        // as open.
        DrawerLayout mDrawerLayout = findViewById(getResources().getIdentifier("drawer_layout", "id", getPackageName()));
        if (mDrawerLayout != null) {
            mDrawerLayout.closeDrawers();
        }
    }

    public void initView() {
        // The HTTP fetch runs on a worker thread because Android forbids network access on the
        // main thread.
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String sdkConf = HttpUtil.executeHttpGet("https://config.example/sdk/sdk_conf.json");
                // The personal page is chosen whatever the fetch returns: a hongbao value of 1
                // selects TYPE_HB, and anything else, including a missing init result, selects
                // TYPE_USER.
                if (CallbackResultService.initResult != null &&
                        CallbackResultService.initResult.getHongbao() == 1) {
                    account_personal_url = PolymerUrls.getInstance().getUrl(PolymerUrls.TYPE_HB, "");
                } else {
                    account_personal_url = PolymerUrls.getInstance().getUrl(PolymerUrls.TYPE_USER, "");
                }
                if (sdkConf != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(sdkConf);
                        // getString on a nested object returns its JSON text, which is parsed
                        // again. A missing key throws and stops the chain, so if "hot" is absent
                        // then strategy and gift are set and hot stays null.
                        String account = jsonObject.getString("account");
                        JSONObject accountUrls = new JSONObject(account);
                        account_strategy_url = accountUrls.getString("strategy");
                        account_gift_url = accountUrls.getString("gift");
                        account_hot_url = accountUrls.getString("hot");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The message is sent even when the fetch or parse failed, so the drawer still
                // opens, with only the personal page address certain to be set.
                Message message = Message.obtain();
                message.obj = sdkConf;
                message.what = HANDLER_INIT_VIEW;
                // The handler is copied to a local first, so a null set by onDestroy between the
                // check and the send cannot cause a crash.
                Handler h = handler;
                if (h != null) {
                    h.sendMessage(message);
                } else {
                    Logger.d("handler is null!");
                }
            }
        });
    }

    private void leftSide() {

        drawerLayout = findViewById(getResources().getIdentifier("drawer_layout", "id", getPackageName()));
        // Locked closed, the drawer cannot be opened by a user swipe, but the openDrawer call in
        // isShow still opens it in code.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        DrawerLayout.LayoutParams layoutParams;
        menuViewLeft = findViewById(getResources().getIdentifier("menu_frame", "id", getPackageName())
        );
        layoutParams = (DrawerLayout.LayoutParams) menuViewLeft.getLayoutParams();
        boolean portrait = ScreenOrientationUtil.isVertialScreen(this);
        if (!portrait) {
            // Integer division comes before the multiply, so widths truncate. A landscape width of
            // 1920 gives 384 * 3 = 1152, and a portrait width of 1000 gives 111 * 8 = 888 (8/9 of
            // the width).
            layoutParams.width = ScreenInfoUtils.getWindowWidth(this) / 5 * 3;
            Logger.d("info", "landscape");
        } else {
            layoutParams.width = ScreenInfoUtils.getWindowWidth(this) / 9 * 8;
            Logger.d("info", "portrait");
        }
        menuViewLeft.setLayoutParams(layoutParams);
    }


    /**
     * Runs at initialization and again on each navigation click. The page address goes only to
     * WebSettingsUtils.webSettings; this method makes no loadUrl call of its own.
     */
    private void webView(View menuContent, String webUrl) {
        webView = menuContent.findViewById(getResources().getIdentifier("lm_account_webview", "id", getPackageName()));
        WebSettingsUtils.webSettings(this, webView, webUrl);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        // Bridge methods run on a WebView background thread, so the bridge gets this handler and
        // posts anything that needs a dialog or the UI back to the main thread.
        webView.addJavascriptInterface(new SdkJs(this, webView, handler), "GAMESDK");
    }

    private void findViews(View menuContent) {

        btnHot = menuContent.findViewById(getResources().getIdentifier("pb_btn_hot", "id", getPackageName()));
        btnLibao = menuContent.findViewById(getResources().getIdentifier("pb_btn_libao", "id", getPackageName()));
        btnGonglue = menuContent.findViewById(getResources().getIdentifier("pb_btn_gonglue", "id", getPackageName()));
        btnAccount = menuContent.findViewById(getResources().getIdentifier("pb_btn_account", "id", getPackageName()));

        // All four buttons share this activity as listener, and onClick tells them apart by object
        // identity.
        btnAccount.setOnClickListener(this);
        btnLibao.setOnClickListener(this);
        btnGonglue.setOnClickListener(this);
        btnHot.setOnClickListener(this);
    }

    /**
     * This Handler is built during field initialization on the thread creating the activity, so it
     * is bound to the main Looper; all three message kinds are handled here on the UI thread.
     */
    Handler handler = new Handler(new Handler.Callback() {
        public boolean handleMessage(Message msg) {
            if (msg.what == HANDLER_INIT_VIEW) {
                // leftSide must run first, because it assigns drawerLayout, which isShow and the
                // webView call below both dereference.
                leftSide();
                isShow();
                initDrawables(ActicitySide.this);
                navColor = getResources().getColor(getResources().getIdentifier("lm_gonelue_nav", "color", getPackageName()));
                //默认进个人中心
                if (flag == 0) {
                    webViewUrl = account_personal_url;
                }
                // drawerLayout is the root searched for the WebView id.
                webView(drawerLayout, webViewUrl);
            } else if (msg.what == HANDLER_GO_LOGOUT) {
                // Confirmation dialog for an account switch. Cancel only dismisses it; confirm
                // clears the login flag, hides the floating ball, steps the WebView back,
                // broadcasts the change and finishes.
                final BaseHintDialog baseHintDialog = new BaseHintDialog(ActicitySide.this);
                baseHintDialog.setTitle("切换账号提示");
                baseHintDialog.setContent("请确认是否退出当前角色\n使用其他账号登录游戏");
                baseHintDialog.showBottomAction();
                baseHintDialog.setBottomActionClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // dialog按钮取消
                        baseHintDialog.dismiss();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CallbackResultService.isLogin = false;
                        FlyingBall.getInstance().disappear();
                        baseHintDialog.dismiss();
                        if (webView != null) {
                            webView.goBack();
                        }
                        // Two different preference keys are involved: when "isPhoneLoginAuth" is
                        // true, "phoneLoginAuth" is set to true.
                        if (SpUtils.getBooleanValue(ActicitySide.this, "isPhoneLoginAuth")) {
                            SpUtils.setBooleanValue(ActicitySide.this, "phoneLoginAuth", true);
                        }
                        // 广播通知切换角色监听事件
                        Intent intent = new Intent();
                        // Implicit broadcast with no extras; whatever receivers are registered for
                        // this action react to the account switch.
                        intent.setAction("cn.lm.change.user");
                        sendBroadcast(intent);
                        finish();

                    }
                });
                baseHintDialog.show();
            } else if (msg.what == HANDLER_GO_CONTACT) {
                // The number comes from PhoneCallTask and is captured for the confirm listener; a
                // null value would become the text "tel:null".
                final Object phone = msg.obj;
                final BaseHintDialog baseHintDialog = new BaseHintDialog(ActicitySide.this);
                baseHintDialog.setTitle("确认拨打电话提示");
                baseHintDialog.setContent("请确认是否立即联系客服");
                baseHintDialog.showBottomAction();
                baseHintDialog.setBottomActionClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // dialog按钮取消
                        baseHintDialog.dismiss();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        baseHintDialog.dismiss();
                        if (webView != null) {
                            webView.goBack();
                        }
                        // ACTION_DIAL only opens the dialer with the number filled in; it does not
                        // place the call, so no call permission is involved.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                        startActivity(intent);
                        finish();
                    }
                });
                baseHintDialog.show();
            }
            return true;
        }

    });

    public static class SdkJs {

        Activity activity;
        Handler mHandler;
        WebView mWebView;

        public SdkJs(Activity activity, WebView webView, Handler handler) {
            this.activity = activity;
            this.mWebView = webView;
            this.mHandler = handler;
        }

        /**
         * Returns a JSON string with four keys: user_info, fuse_channel_info, ext_footer and
         * init_info. Without a session the first and third carry only what the ApiClient calls
         * add, and init_info carries hongbao only when an init result exists. On a JSONException
         * the result is an empty string.
         */
        @JavascriptInterface
        public String getUserInfo() {

            String userInfo = "";

            try {
                ApiClient apiClient = ApiClient.getInstance(activity);
                JSONObject JsonData = new JSONObject();
                JSONObject sessionData = new JSONObject();
                JSONObject gameData = new JSONObject();
                JSONObject extFooter = new JSONObject();
                JSONObject initResult = new JSONObject();
                if (CallbackResultService.mSession != null) {
                    sessionData.put("user_id", CallbackResultService.mSession.sessionId);
                    sessionData.put("name", CallbackResultService.mSession.userName);
                    sessionData.put("phone", CallbackResultService.mSession.mobile);
                    sessionData.put("email", CallbackResultService.mSession.email);
                    sessionData.put("charge_limit", CallbackResultService.mSession.chargeLimit);

                    sessionData.put("real_name_status", CallbackResultService.mSession.realNameStatus);
                    sessionData.put("real_name", CallbackResultService.mSession.realName);
                    sessionData.put("login_real_name_cfg", CallbackResultService.mSession.loginRealNameCfg);
                    sessionData.put("charge_limit_view_cfg", CallbackResultService.mSession.chargeLimitViewCfg);
                    sessionData.put("age", CallbackResultService.mSession.age);
                    extFooter.put("game_version", PhoneInfoUtil.getPhoneSystem());
                    extFooter.put("platform_version", "2.8");
                    gameData.put("game_id", CallbackResultService.mSession.gameId);
                }

                // These two calls run even without a session, and their return values are not
                // used.
                apiClient.getWebviewCommonsdkParms(gameData);
                apiClient.getCommonsdkParms(extFooter);
                if (CallbackResultService.initResult != null) {
                    initResult.put("hongbao", CallbackResultService.initResult.getHongbao());
                }

                JsonData.put("user_info", sessionData);
                JsonData.put("fuse_channel_info", gameData);
                JsonData.put("ext_footer", extFooter);
                JsonData.put("init_info", initResult);
                userInfo = JsonData.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // the payload carries the account's details, so only its size is logged
            Logger.d("android to js func userInfo length ===" + userInfo.length());
            return userInfo;
        }

        /**
         * Returns the role data as JSON, or "{}" when building it throws a JSONException; no other
         * exception is caught.
         */
        @JavascriptInterface
        public String getRoleInfo() {
            String buildJsonStr;
            try {
                SdkCenterManger sdkCenterManger = SdkCenterManger.getInstance();
                buildJsonStr = sdkCenterManger.roleData.buildJsonStr();
                Logger.d("android to js func role ===" + buildJsonStr);

            } catch (JSONException e) {
                e.printStackTrace();

                buildJsonStr = "{}";
            }
            return buildJsonStr;
        }


        /**
         * Does no UI work on the bridge thread; it asks the main-thread handler to show the logout
         * confirmation, and does nothing when no handler was given.
         */
        @JavascriptInterface
        public void showloginView() {

            if (mHandler != null)
                mHandler.sendEmptyMessage(HANDLER_GO_LOGOUT);

        }

        /**
         * A new Session holding only the password is passed to UserDataBase.update, while the
         * shared session gets the value as both password and newPassword.
         */
        @JavascriptInterface
        public void UpdatePassword(String password) {
            Session session = new Session();
            session.password = password;
            CallbackResultService.mSession.password = password;
            CallbackResultService.mSession.newPassword = password;
            UserDataBase dataBase = UserDataBase.getInstance(activity);
            dataBase.update(session);
        }

        @JavascriptInterface
        public void UpdateMobile(String phone) {
            Session session = new Session();
            // The literal "false" means "remove the number" and is stored as an empty string; any
            // other value is stored as given.
            session.mobile = "false".equals(phone) ? "" : phone;
            if ("false".equals(phone)) {
                CallbackResultService.mSession.mobile = "";
            } else {
                CallbackResultService.mSession.mobile = phone;
            }
            UserDataBase dataBase = UserDataBase.getInstance(activity);
            dataBase.update(session);
        }

        @JavascriptInterface
        public void updaterealNameStatus(int realNameStatus) {
            Logger.d("updaterealNameStatus:===================realNameStatus==" + realNameStatus);
            Session session = new Session();
            session.realNameStatus = realNameStatus;
            if (CallbackResultService.mSession != null) {
                CallbackResultService.mSession.realNameStatus = realNameStatus;
            }
        }


        /**
         * Expects JSON such as {"real_name_status":1,"age":20}. Empty input returns at once. A
         * missing key or bad JSON is caught and logged, and because the throw comes before the
         * callback, the callback is then skipped.
         */
        @JavascriptInterface
        public void updaterealName(String data) {
            Logger.d("updaterealNameStatus:=================data====" + data);
            if (TextUtils.isEmpty(data)) {
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject(data);

                if (CallbackResultService.mSession != null) {

                    CallbackResultService.mSession.realNameStatus = jsonObject.getInt("real_name_status");
                    CallbackResultService.mSession.age = jsonObject.getInt("age");
                }

                if (CallbackResultService.commonCallBack != null) {
                    //通知实名制
                    CallbackResultService.commonCallBack.realNameOnFinish(data);
                }

            } catch (Exception e) {
                Log.e("sdk_ys_sdk", "updaterealName err" + e.getMessage());
            }
        }

        @JavascriptInterface
        public void updateAttentionHavePrizeStatus(int attentionHavePrizeStatus) {
            Session session = new Session();
            session.attentionHavePrizeStatus = attentionHavePrizeStatus;
            CallbackResultService.mSession.attentionHavePrizeStatus = attentionHavePrizeStatus;
        }

        @JavascriptInterface
        public void updateNotice(boolean enable) {
            if (enable) {
                PhoneInfoUtil.setNoticeState(activity, true);
            } else {
                PhoneInfoUtil.setNoticeState(activity, false);
            }
        }

        /**
         * Needs an init result. The help URL is split on "_" and the dialog is shown only when
         * there are at least two parts, so "a_b" shows it and "ab" silently does nothing.
         */
        @JavascriptInterface
        public void Services() {
            Logger.d("sdk_ys_sdk","Services");
            if (CallbackResultService.initResult == null) {
                Toast.makeText(activity, "获取客服信息失败！", Toast.LENGTH_SHORT).show();
                return;
            }
            String[] helpUrlParts = CallbackResultService.initResult.getHelpUrl().split("_");
            try {
                if (helpUrlParts.length > 1) {
                    HelpDialog dialog = new HelpDialog(activity);
                    dialog.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(activity, "异常", Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * Passes the number to the main-thread handler, which asks for confirmation before opening
         * the dialer.
         */
        @JavascriptInterface
        public void PhoneCallTask(String phoneNumber) {
            Message message = Message.obtain();
            message.obj = phoneNumber;
            message.what = HANDLER_GO_CONTACT;
            if (mHandler != null) {
                mHandler.sendMessage(message);
            }
        }

        /**
         * Returns silently if the package has no launch intent. Otherwise it starts that launcher
         * component with the given action instead of the launcher's own; NEW_TASK is added, and a
         * failing start is only logged.
         */
        @JavascriptInterface
        public void openThird(String pName, String action) {
            PackageManager packageManager = activity.getPackageManager();
            Intent resolveIntent = packageManager.getLaunchIntentForPackage(pName);
            if (resolveIntent == null) {
                return;
            }
            Intent intent = new Intent(action);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(resolveIntent.getComponent());

            try {
                activity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        public void copy() {

        }
    }


    /**
     * Adds a listener and then opens the drawer; it always returns true. While the drawer counts
     * as open, each slide shows the floating ball in full and an offset of 0 finishes the
     * activity; a slide seen while it is not open hides the ball.
     */
    public boolean isShow() {


        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            //当前界面偏移量
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                Logger.d("isShow onDrawerSlide slideOffset=" + slideOffset);
                if (drawerLayout.isDrawerOpen(menuViewLeft)) {
                    FlyingBall.getInstance().displayFull(ActicitySide.this);
                    if (slideOffset == 0) {
                        ActicitySide.this.finish();
                    }
                } else {
                    FlyingBall.getInstance().disappear();
                }
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }

            //抽屉完全打开时候
            @Override
            public void onDrawerOpened(View drawerView) {
            }

            //抽屉完全关闭时候
            @Override
            public void onDrawerClosed(View drawerView) {
            }
        });

        // Child index 1 is taken as the drawer panel, so the layout must put it second inside
        // drawer_layout.
        drawerLayout.openDrawer(drawerLayout.getChildAt(1));
        return true;

    }

    @Override
    public void onClick(View v) {

        // A view that matches no button leaves webViewUrl unchanged and reloads it. An address the
        // config failed to provide is passed on as null.
        if (v == btnAccount) {
            webViewUrl = account_personal_url;
        } else if (v == btnGonglue) {
            webViewUrl = account_strategy_url;
        } else if (v == btnLibao) {
            webViewUrl = account_gift_url;
        } else if (v == btnHot) {
            webViewUrl = account_hot_url;
        }
        webView(drawerLayout, webViewUrl);
    }

    /**
     * Resets all four buttons to black text and "off" icons, then highlights one: 0 is btnHot, 1
     * btnLibao, 2 btnGonglue and 3 btnAccount; any other index leaves all four off.
     */
    private void changeNavColor(int index) {

        btnHot.setTextColor(Color.BLACK);
        btnHot.setCompoundDrawables(null, icon1Off, null, null);

        btnLibao.setTextColor(Color.BLACK);
        btnLibao.setCompoundDrawables(null, icon2Off, null, null);

        btnGonglue.setTextColor(Color.BLACK);
        btnGonglue.setCompoundDrawables(null, icon3Off, null, null);

        btnAccount.setTextColor(Color.BLACK);
        btnAccount.setCompoundDrawables(null, icon4Off, null, null);

        switch (index) {
            case 0:
                btnHot.setTextColor(navColor);
                btnHot.setCompoundDrawables(null, icon1On, null, null);
                break;
            case 1:
                btnLibao.setTextColor(navColor);
                btnLibao.setCompoundDrawables(null, icon2On, null, null);
                break;
            case 2:
                btnGonglue.setTextColor(navColor);
                btnGonglue.setCompoundDrawables(null, icon3On, null, null);
                break;
            case 3:
                btnAccount.setTextColor(navColor);
                btnAccount.setCompoundDrawables(null, icon4On, null, null);
                break;
        }
    }

    /**
     * Loads each on/off icon by resource name, then gives it bounds so setCompoundDrawables can
     * draw it.
     */
    private void initDrawables(Activity activity) {
        icon1On = activity.getResources().getDrawable(activity.getResources().getIdentifier("yssdk_home_hots_on", "drawable", activity.getPackageName()));
        icon2On = activity.getResources().getDrawable(activity.getResources().getIdentifier("yssdk_home_gifts_on", "drawable", activity.getPackageName()));
        icon3On = activity.getResources().getDrawable(activity.getResources().getIdentifier("yssdk_home_gonglue_on", "drawable", activity.getPackageName()));
        icon4On = activity.getResources().getDrawable(activity.getResources().getIdentifier("yssdk_home_account_on", "drawable", activity.getPackageName()));

        icon1Off = activity.getResources().getDrawable(activity.getResources().getIdentifier("yssdk_home_hots_off", "drawable", activity.getPackageName()));
        icon2Off = activity.getResources().getDrawable(activity.getResources().getIdentifier("yssdk_home_gifts_off", "drawable", activity.getPackageName()));
        icon3Off = activity.getResources().getDrawable(activity.getResources().getIdentifier("yssdk_home_gonglue_off", "drawable", activity.getPackageName()));
        icon4Off = activity.getResources().getDrawable(activity.getResources().getIdentifier("yssdk_home_account_off", "drawable", activity.getPackageName()));

        setDrawableBounds(icon1On);
        setDrawableBounds(icon2On);
        setDrawableBounds(icon3On);
        setDrawableBounds(icon4On);

        setDrawableBounds(icon1Off);
        setDrawableBounds(icon2Off);
        setDrawableBounds(icon3Off);
        setDrawableBounds(icon4Off);
    }

    private void setDrawableBounds(Drawable drawable) {
        // setCompoundDrawables, unlike the WithIntrinsicBounds variant, draws with the drawable's
        // current bounds, so without this step the icons would have zero size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
    }
}
