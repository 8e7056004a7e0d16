/*
 * Slide-in side menu for an Activity that hosts a WebView page and links that page to the SDK's
 * session, role and account actions. setMenuView inflates the menu, adds this view to the
 * Activity's content frame, moves its content off-screen with a scroll, and starts a background
 * config fetch in initView. That fetch picks the page URL and posts to the handler, which loads
 * the WebView and registers SdkJs under the name "GAMESDK". show and dismiss animate the
 * horizontal scroll through the Scroller and computeScroll. Calls from the page that need a dialog
 * go through the handler, and dismiss clears the handler and the shared instance, so the next
 * getInstance builds a fresh menu.
 */
package com.veltarel.sdk.ui.floatView;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;
import android.widget.Toast;

import com.veltarel.base.communal.urlRequest.PolymerUrls;
import com.veltarel.base.communal.utils.various.AppInfo;
import com.veltarel.base.communal.utils.various.Logger;
import com.veltarel.sdk.CallbackResultService;
import com.veltarel.sdk.SdkCenterManger;
import com.veltarel.sdk.apiAndCallback.ApiClient;
import com.veltarel.sdk.db.UserDataBase;
import com.veltarel.sdk.download.ThreadManager;
import com.veltarel.sdk.entry.Session;
import com.veltarel.sdk.ui.BaseHintDialog;
import com.veltarel.sdk.ui.HelpDialog;
import com.veltarel.sdk.util.HttpUtil;
import com.veltarel.sdk.util.PhoneInfoUtil;
import com.veltarel.sdk.util.ResourceUtil;
import com.veltarel.sdk.util.ScreenInfoUtils;
import com.veltarel.sdk.util.ScreenOrientationUtil;
import com.veltarel.sdk.util.SpUtils;
import com.veltarel.sdk.util.WebSettingsUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class FloatSlideView extends RelativeLayout {

    /**
     * Kept from init; used by copyContent to reach the clipboard service.
     */
    private Context mContext;
    /**
     * Runs the slide animation; computeScroll reads it on each frame while it is running.
     */
    private Scroller mScroller = null;

    /**
     * Set from the screen in init, then replaced by the inflated menu's measured width once layout
     * has run; show and dismiss scroll by this amount.
     */
    private int mMenuWidth = 0;
    private int mScreenWidth = 0;

    private View mMaskView;
    /**
     * True while the Scroller still has frames to play; lets show and dismiss act during an
     * animation even if mShow already matches.
     */
    private boolean mIsMoving = false;
    private View mMenuView;
    /**
     * Logical open state: set before the slide-in finishes and cleared before the slide-out
     * finishes.
     */
    private boolean mShow = false;


    /**
     * Slide time in milliseconds; dismiss also waits this long before it takes the view out of its
     * parent.
     */
    private int mDuration = 600;

    /**
     * Shared menu; dismiss sets it back to null.
     */
    private static FloatSlideView instance;

    /**
     * Double-checked lazy creation; the context must be an Activity, and the menu is always built
     * on the LEFT side here.
     */
    public static FloatSlideView getInstance(Context context) {
        if (instance == null) {
            synchronized (FloatSlideView.class) {
                if (instance == null) {
                    instance = FloatSlideView.create((Activity) context, Positon.LEFT);
                }
            }
        }
        return instance;

    }

    /**
     * Which edge the menu enters from; chooses the sign of every scroll in setMenuView, show and
     * dismiss.
     */
    private Positon mPositon = Positon.LEFT;

    public enum Positon {
        LEFT, RIGHT
    }


    /**
     * True after setMenuView has attached the menu, false again after dismiss.
     */
    private boolean mIsCreate = false;

    private WebView webView;
    private Activity mActivity;
    private static final int HANDLER_INIT_VIEW = 1;
    private static final int HANDLER_GO_LOGOUT = 2;
    private static final int HANDLER_GO_CONTACT = 3;
    /**
     * Filled on the config thread in initView and read on the handler's thread when the page
     * loads.
     */
    private String account_personal_url;
    private String account_strategy_url;
    private String account_gift_url;
    private String account_hot_url;
    /**
     * Static, so the last URL chosen for the page outlives any single menu instance.
     */
    public static String webViewUrl;
    private FloatSlideView.floatCloseClick _floaCloseClick = null;

    Mongolian mMonggoView = null;

    LinearLayout mSlideView = null;

    public FloatSlideView(Context context) {
        this(context, null);
    }

    public FloatSlideView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatSlideView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Runs from every constructor, after field initializers such as handler and flag have already
     * been set.
     */
    private void init(Context context) {
        mContext = context;
        // Software layer rendering for the whole menu and its children, WebView included.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        setFocusable(true);

        mScroller = new Scroller(context);
        // Index 0 of the returned pair is used as the width.
        mScreenWidth = ScreenInfoUtils.getScreenWidthAndHeight(context)[0];

        //计算侧滑栏宽度
        if (!ScreenOrientationUtil.isVertialScreen(context)) {
            // Integer division happens before the multiply, e.g. a 2340 px landscape width gives
            // 2340 / 5 = 468, then 468 * 3 = 1404 px; a 1080 px portrait width gives 1080 / 9 * 8
            // = 960 px.
            mMenuWidth = mScreenWidth / 5 * 3;
        } else {
            //计算侧滑栏宽度
            mMenuWidth = mScreenWidth / 9 * 8;
        }
        // Cast fails with ClassCastException if the menu is built from a non-Activity context.
        mActivity = (Activity) context;
    }

    /**
     * Puts a hidden, clickable mask into the first child of the content frame, with that child's
     * own layout params; a tap while the menu is open hides the keyboard, reports type 1 to the
     * close listener and dismisses.
     */
    private void attachToContentView(Activity activity) {
        mActivity = activity;
        ViewGroup contentView = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content))
                .getChildAt(0);
        Logger.d("attachToContentView contentView=" + contentView.getChildCount());
        mMaskView = new View(activity);
        mMaskView.setBackgroundColor(activity.getResources().getColor(ResourceUtil
                .getColorId(activity, "slideview_transparent")));
        contentView.addView(mMaskView, contentView.getLayoutParams());
        Logger.d("attachToContentView mMaskView contentView=" + contentView.getChildCount());
        mMaskView.setVisibility(View.GONE);
        mMaskView.setClickable(true);
        mMaskView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Logger.d("mMaskView onClick");
                if (isShow()) {
                    Logger.d("mMaskView isShow onClick");
                    AppInfo.getInstance();
                    AppInfo.hideInput(mActivity);
                    if (_floaCloseClick != null) {
                        _floaCloseClick.OnClick(1);
                    }
                    dismiss();
                }
            }
        });
    }


    /**
     * Only one close listener is kept; a later call replaces it. Returns this for chaining.
     */
    public FloatSlideView addFloatMenuCloseClick(FloatSlideView.floatCloseClick click) {
        this._floaCloseClick = click;
        return this;
    }

    public interface floatCloseClick {
        void OnClick(int type);
    }


    /**
     * Must follow setMenuView, because mSlideView is null until then.
     */
    public FloatSlideView setMenuWidth(int width) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mSlideView.getLayoutParams();
        lp.width = width;
        mMenuWidth = width;
        mSlideView.setLayoutParams(lp);
        return this;
    }

    /**
     * Builds and attaches the menu; call it once per instance, since every call adds another menu
     * view and adds this view to the content frame again.
     */
    public FloatSlideView setMenuView(String layoutResId) {
        Logger.d("setMenuView");

        // The config fetch starts first and runs in parallel with inflation; its result reaches
        // the WebView only through the handler.
        initView();

        mMenuView = LayoutInflater.from(mActivity).inflate(
                ResourceUtil.getLayoutId(mActivity, layoutResId), null);
        mSlideView = mMenuView.findViewById(
                ResourceUtil.getId(mActivity, "lm_slide_webview"));
        // The layout's own params for the slide container must be RelativeLayout params for this
        // cast to work.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mSlideView.getLayoutParams();
        lp.width = mMenuWidth;
        mSlideView.setLayoutParams(lp);
        mMonggoView = mMenuView
                .findViewById(ResourceUtil.getId(mActivity, "mongolian"));

        // Taps on this view close the menu just as the mask does: hide the keyboard, report type
        // 1, then dismiss.
        mMonggoView.setMongoClickListener(new Mongolian.OnClickMongoListener() {
            @Override
            public void onMongoClick() {
                Logger.d("mMonggoView onClick");
                if (isShow()) {
                    Logger.d("mMonggoView isShow onClick");
                    AppInfo.getInstance();
                    AppInfo.hideInput(mActivity);
                    if (_floaCloseClick != null) {
                        _floaCloseClick.OnClick(1);
                    }
                    dismiss();
                }
            }
        });

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        addView(mMenuView, params);

        // Deferred until after layout, so getWidth returns the real width; the scroll then moves
        // the content a full screen width out of view, to the left for LEFT and to the right for
        // RIGHT.
        mMenuView.post(new Runnable() {

            @Override
            public void run() {
                mMenuWidth = mMenuView.getWidth();
                switch (mPositon) {
                    case LEFT:
                        scrollTo(mScreenWidth, 0);
                        break;
                    case RIGHT:
                        scrollTo(-mScreenWidth, 0);
                        break;
                }
            }
        });

        ((ViewGroup) mActivity.findViewById(android.R.id.content)).addView(this);
        // Non-null here because adding to the content FrameLayout just gave this view default
        // FrameLayout params.
        FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams) getLayoutParams();
        switch (mPositon) {
            case LEFT:
                params1.gravity = Gravity.LEFT;
                params1.leftMargin = 0;
                break;
            case RIGHT:
                params1.gravity = Gravity.RIGHT;
                params1.rightMargin = 0;
                break;
        }
        //有标题栏或透明状态栏时，向下偏移状态栏高度
        TextView title = mActivity.findViewById(android.R.id.title);
        if (title != null) {
            // A title bar or a translucent status bar both give the same offset, so the menu
            // starts below the status bar.
            params1.topMargin = ScreenInfoUtils.getStatusBarHeight(mActivity);
        }
        if ((mActivity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                == WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) {
            params1.topMargin = ScreenInfoUtils.getStatusBarHeight(mActivity);
        }
        setLayoutParams(params1);

        // Marked created before the post above has run, so mMenuWidth may still be the
        // screen-based value at this point.
        mIsCreate = true;
        return this;
    }

    /**
     * Network work runs on a ThreadManager thread; only the handler message touches views.
     */
    public void initView() {
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String res = HttpUtil.executeHttpGet("https://account.example/sdk/sdk_conf.json");
                // The personal page URL is picked from the init result: a hongbao value of 1
                // selects TYPE_HB, anything else, including a missing init result, selects
                // TYPE_USER.
                if (CallbackResultService.initResult != null && CallbackResultService.initResult.getHongbao() == 1) {
                    account_personal_url = PolymerUrls.getInstance().getUrl(PolymerUrls.TYPE_HB, "");
                } else {
                    account_personal_url = PolymerUrls.getInstance().getUrl(PolymerUrls.TYPE_USER, "");
                }
                Logger.d("account_personal_url=" + account_personal_url);
                if (res != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(res);
                        // The "account" value is itself a JSON string, so it is read as text and
                        // parsed a second time.
                        String notice = jsonObject.getString("account");
                        Logger.d("notice=" + notice);
                        JSONObject account = new JSONObject(notice);

                        account_strategy_url = account.getString("strategy");
                        account_gift_url = account.getString("gift");
                        account_hot_url = account.getString("hot");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                Message msg = Message.obtain();
                msg.obj = res;
                msg.what = HANDLER_INIT_VIEW;
                // Copied to a local so that dismiss clearing the field between the check and the
                // send cannot cause a NullPointerException; the message is still sent when the
                // fetch returned null.
                Handler h = handler;
                if (h != null)
                    h.sendMessage(msg);
                else Logger.d("handler is null!");
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While open, the menu takes every press that reaches it, so views behind it in the
        // content frame do not get the gesture.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (isShow()) {
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    public void show() {
        // An already-open menu is left alone unless it is still animating, when the slide
        // restarts.
        if (isShow() && !mIsMoving) {
            return;
        }
        Logger.d("显示侧滑菜单View " + mMenuWidth);
        switch (mPositon) {
            case LEFT:
                // For LEFT the scroll runs from mMenuWidth down to 0, e.g. 960 to 0 over 600 ms,
                // bringing the menu into view.
                startScroll(mMenuWidth, -mMenuWidth, mDuration);
                break;
            case RIGHT:
                startScroll(-mMenuWidth, mMenuWidth, mDuration);
                break;
        }

        switchMaskView(true);

        mShow = true;
    }

    /**
     * Toggles the tap-to-close view together with the open state; mMonggoView must already exist
     * from setMenuView.
     */
    private void switchMaskView(boolean isShow) {
        if (isShow) {
            mMonggoView.setVisibility(VISIBLE);
        } else {
            mMonggoView.setVisibility(GONE);
        }
    }

    public void dismiss() {
        if (!isShow() && !mIsMoving) {
            return;
        }
        switch (mPositon) {
            case LEFT:
                // Slides from wherever the scroll is now by one menu width, e.g. 0 to 960 for
                // LEFT, so a dismiss during a slide-in starts from the mid-way position.
                startScroll(getScrollX(), mMenuWidth, mDuration);
                break;
            case RIGHT:
                startScroll(getScrollX(), -mMenuWidth, mDuration);
                break;
        }

        switchMaskView(false);

        mShow = false;

        // Pending dialog and load messages are dropped and the handler is cleared, so this menu
        // opens no more dialogs from its own handler field.
        if (handler != null) {
            handler.removeMessages(HANDLER_INIT_VIEW);
            handler.removeMessages(HANDLER_GO_LOGOUT);
            handler.removeMessages(HANDLER_GO_CONTACT);
            handler = null;
        }
        mIsCreate = false;
        instance = null;
        // the next getInstance makes a new menu: this one leaves the content view once it has slid away
        final ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            // Removal waits for the slide-out; removing at once would cut the animation off.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    parent.removeView(FloatSlideView.this);
                }
            }, mDuration);
        }
    }

    public boolean isCreate() {
        return mIsCreate;
    }

    public boolean isShow() {
        return mShow;
    }

    /**
     * Called on each draw pass; it keeps asking for frames through postInvalidate until the
     * Scroller ends, then clears mIsMoving.
     */
    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
            mIsMoving = true;
        } else {
            mIsMoving = false;
        }
        super.computeScroll();

    }

    /**
     * Vertical position always stays 0; the invalidate starts the computeScroll loop.
     */
    public void startScroll(int startX, int dx, int duration) {
        mIsMoving = true;
        mScroller.startScroll(startX, 0, dx, 0, duration);
        invalidate();

    }

    public static FloatSlideView create(Activity activity) {
        return new FloatSlideView(activity);
    }

    /**
     * The position must be set before setMenuView, which reads it when it places and scrolls the
     * menu.
     */
    public static FloatSlideView create(Activity activity, Positon position) {
        FloatSlideView fb = new FloatSlideView(activity);
        fb.mPositon = position;
        return fb;
    }

    /**
     * Created during construction with no Looper argument, so it runs on the constructing thread's
     * Looper; config loads, logout and dial requests all arrive here.
     */
    Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == HANDLER_INIT_VIEW) {
                // flag starts at 0, and in that case the page uses the personal URL picked in
                // initView; otherwise the static webViewUrl is kept.
                if (flag == 0) {
                    webViewUrl = account_personal_url;
                }
                initWebView(webViewUrl);
            } else if (msg.what == HANDLER_GO_LOGOUT) {
                final BaseHintDialog dialog = new BaseHintDialog(mActivity);
                dialog.setTitle("切换账号提示");
                dialog.setContent("请确认是否退出当前角色\n使用其他账号登录游戏");
                dialog.showBottomAction();
                dialog.setBottomActionClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // On confirm the SDK marks the user logged out, hides the floating ball,
                        // and signals an account switch through the "cn.lm.change.user" broadcast
                        // before closing the menu.
                        CallbackResultService.isLogin = false;
                        FlyingBall.getInstance().disappear();
                        dialog.dismiss();
                        if (webView != null) {
                            webView.goBack();
                        }
                        // A stored "isPhoneLoginAuth" flag sets the separate "phoneLoginAuth" key,
                        // for the phone login that follows.
                        if (SpUtils.getBooleanValue(mActivity, "isPhoneLoginAuth")) {
                            SpUtils.setBooleanValue(mActivity, "phoneLoginAuth", true);
                        }
                        Intent it = new Intent();
                        it.setAction("cn.lm.change.user");
                        mActivity.sendBroadcast(it);
                        dismiss();
                    }
                });
                dialog.show();
            } else if (msg.what == HANDLER_GO_CONTACT) {
                // The number comes from the page as msg.obj and is appended after "tel:", so the
                // dialer opens with it filled in and nothing is dialed without the user.
                final Object phone = msg.obj;
                final BaseHintDialog dialog = new BaseHintDialog(mActivity);
                dialog.setTitle("确认拨打电话提示");
                dialog.setContent("请确认是否立即联系客服");
                dialog.showBottomAction();
                dialog.setBottomActionClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        if (webView != null) {
                            webView.goBack();
                        }
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mActivity.startActivity(intent);
                        dismiss();
                    }
                });
                dialog.show();
            }
            return true;
        }
    });
    /**
     * Read only by the INIT_VIEW branch above.
     */
    private int flag = 0;

    /**
     * Bridge object the page reaches as GAMESDK; each annotated method runs on the WebView's
     * bridge thread, not the UI thread, which is why dialog work is handed to the handler.
     */
    public static class SdkJs {
        Activity activity;
        WebView webView;
        /**
         * Handler given at registration; it is kept even after dismiss clears the outer field.
         */
        Handler handler;


        public SdkJs(Activity activity, WebView webView, Handler handler) {
            this.activity = activity;
            this.webView = webView;
            this.handler = handler;
        }

        public void copy() {
        }


        /**
         * Returns a JSON object with user_info, fuse_channel_info, ext_footer and init_info; the
         * user and game fields are filled only when a session exists, so without one the first
         * three hold only what ApiClient adds. Returns an empty string on JSONException.
         */
        @JavascriptInterface
        public String getUserInfo() {
            String res = "";
            try {
                ApiClient apiClient = ApiClient.getInstance(activity);
                JSONObject user_info = new JSONObject();
                JSONObject fuseChannelInfo = new JSONObject();
                JSONObject extFooter = new JSONObject();
                JSONObject initResult = new JSONObject();
                JSONObject jsonObject = new JSONObject();
                if (CallbackResultService.mSession != null) {
                    user_info.put("user_id", CallbackResultService.mSession.sessionId);
                    user_info.put("name", CallbackResultService.mSession.userName);
                    user_info.put("phone", CallbackResultService.mSession.mobile);
                    user_info.put("email", CallbackResultService.mSession.email);
                    user_info.put("charge_limit", CallbackResultService.mSession.chargeLimit);
                    //添加实名认证
                    user_info.put("real_name_status", CallbackResultService.mSession.realNameStatus);
                    user_info.put("real_name", CallbackResultService.mSession.realName);
                    user_info.put("login_real_name_cfg", CallbackResultService.mSession.loginRealNameCfg);
                    user_info.put("charge_limit_view_cfg", CallbackResultService.mSession.chargeLimitViewCfg);
                    user_info.put("age", CallbackResultService.mSession.age);
                    //添加游戏版本信息
                    extFooter.put("game_version", PhoneInfoUtil.getPhoneSystem());


                    extFooter.put("platform_version", "2.8");
                    fuseChannelInfo.put("game_id", CallbackResultService.mSession.gameId);
                }

                // ApiClient adds its common parameters into the same objects before they are
                // nested.
                apiClient.getWebviewCommonsdkParms(fuseChannelInfo);
                apiClient.getCommonsdkParms(extFooter);

                if (CallbackResultService.initResult != null) {
                    initResult.put("n_hb", CallbackResultService.initResult.getHongbao());
                }

                jsonObject.put("user_info", user_info);
                jsonObject.put("fuse_channel_info", fuseChannelInfo);
                jsonObject.put("ext_footer", extFooter);
                jsonObject.put("init_info", initResult);
                res = jsonObject.toString();
                Logger.d("GetUserInfo:" + res);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Logger.d("android to js func userInfo ===" + res);
            return res;
        }

        @JavascriptInterface
        public String getRoleInfo() {
            // The role data's own JSON; "{}" if building it throws.
            try {
                String roleStr = SdkCenterManger.getInstance().roleData.buildJsonStr();
                Logger.d("android to js func role ===" + roleStr);
                return roleStr;
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return "{}";
        }

        /**
         * Posts the logout confirmation; ignored if no handler was given.
         */
        @JavascriptInterface
        public void showloginView() {
            if (handler != null)
                handler.sendEmptyMessage(HANDLER_GO_LOGOUT);
        }

        /**
         * The stored record gets only the password set; the in-memory session gets it both as
         * password and newPassword.
         */
        @JavascriptInterface
        public void UpdatePassword(String password) {
            Session session = new Session();
            session.password = password;
            CallbackResultService.mSession.password = password;
            CallbackResultService.mSession.newPassword = password;
            UserDataBase.getInstance(activity).update(session);
        }

        /**
         * The page sends the string "false" to clear the number; in that case an empty string is
         * stored in the database record and the session.
         */
        @JavascriptInterface
        public void UpdateMobile(String phone) {
            Session session = new Session();
            session.mobile = "false".equals(phone) ? "" : phone;
            if ("false".equals(phone)) {
                CallbackResultService.mSession.mobile = "";
            } else {
                CallbackResultService.mSession.mobile = phone;
            }
            UserDataBase.getInstance(activity).update(session);
        }

        @JavascriptInterface
        public void updaterealNameStatus(int realNameStatus) {
            Logger.d("updaterealNameStatus:===================realNameStatus==" + realNameStatus);

            Session session = new Session();
            session.realNameStatus = realNameStatus;
            if (CallbackResultService.mSession != null)
                CallbackResultService.mSession.realNameStatus = realNameStatus;
        }

        @JavascriptInterface
        public void updaterealName(String realNameData) {
            Logger.d("updaterealNameStatus:=================data====" + realNameData);
            if (TextUtils.isEmpty(realNameData))
                return;
            try {
                JSONObject jsonObject = new JSONObject(realNameData);
                if (CallbackResultService.mSession != null) {
                    CallbackResultService.mSession.realNameStatus = jsonObject.getInt("real_name_status");
                    CallbackResultService.mSession.age = jsonObject.getInt("age");
                }
                if (CallbackResultService.commonCallBack != null)
                    CallbackResultService.commonCallBack.realNameOnFinish(realNameData);
            } catch (Exception e) {
                Log.e("lmgame_sdk", "updaterealName err" + e.getMessage());
            }
        }

        /**
         * 是否有关注有礼
         */
        @JavascriptInterface
        public void updateAttentionHavePrizeStatus(int res) {
            Session session = new Session();
            session.attentionHavePrizeStatus = res;
            CallbackResultService.mSession.attentionHavePrizeStatus = res;
        }

        /**
         * Stores the notice setting as given; both branches call the same method with the flag's
         * value.
         */
        @JavascriptInterface
        public void updateNotice(boolean flag) {
            if (flag) {
                PhoneInfoUtil.setNoticeState(activity, true);
            } else {
                PhoneInfoUtil.setNoticeState(activity, false);
            }
        }

        @JavascriptInterface
        public void Services() {
            Logger.d("lmgame_sdk", "Services：" + CallbackResultService.initResult);
            if (CallbackResultService.initResult == null) {
                Toast.makeText(activity, "获取客服信息失败！", Toast.LENGTH_SHORT).show();
                return;
            }
            String helpUrl = CallbackResultService.initResult.getHelpUrl();
            String[] helpUrlParts = helpUrl.split("_");
            try {
                if (helpUrlParts.length > 1) {
                    HelpDialog help_dialog = new HelpDialog(activity);
                    help_dialog.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(activity, "异常", Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * Goes through the handler so the confirmation dialog is built on its thread; dropped if
         * there is no handler.
         */
        @JavascriptInterface
        public void PhoneCallTask(String phone) {
            Message msg = Message.obtain();
            msg.obj = phone;
            msg.what = HANDLER_GO_CONTACT;
            if (handler != null)
                handler.sendMessage(msg);
        }

        @JavascriptInterface
        public void openThird(String packageName, String gamePackageName) {
            PackageManager packageManager = activity.getPackageManager();
            Intent intent = packageManager.getLaunchIntentForPackage(packageName);
            if (intent == null) {
                return;
            }
            Intent gameIntent = new Intent(gamePackageName);
            gameIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            gameIntent.setComponent(intent.getComponent());
            try {
                activity.startActivity(gameIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Puts the text on the system clipboard as plain text under a fixed label.
     */
    private void copyContent(String content) {
        ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Label", content);
        cmb.setPrimaryClip(clip);
    }

    /**
     * 密文明文切换
     */
    protected void setPasswordTransformat(EditText et, ImageView iv, String shownIconName, String hiddenIconName) {
        // 判断当前状态，切换显示状态
        if (et.getTransformationMethod() == PasswordTransformationMethod
                .getInstance()) {
            et.setTransformationMethod(HideReturnsTransformationMethod
                    .getInstance());
            iv.setImageResource(ResourceUtil.getDrawableId(mActivity, shownIconName));
            // 切换后将EditText光标置于末尾
            et.setSelection(et.getText().toString().length());
        } else {
            et.setTransformationMethod(PasswordTransformationMethod
                    .getInstance());
            iv.setImageResource(ResourceUtil.getDrawableId(mActivity, hiddenIconName));
            // 切换后将EditText光标置于末尾
            et.setSelection(et.getText().toString().length());
        }
    }

    /**
     * Builds the WebView only once per menu; later config messages leave the loaded page and its
     * bridge as they are.
     */
    private void initWebView(String url) {
        if (webView == null) {
            webView = mSlideView.findViewById(
                    ResourceUtil.getId(mActivity, "lm_account_webview"));
            WebSettingsUtils.webSettings(mActivity, webView, url);
            webView.setHorizontalScrollBarEnabled(false);
            webView.setVerticalScrollBarEnabled(false);
            // The bridge gets the handler as it is now; a reload after dismiss would never reach
            // here, because the handler field is null by then.
            webView.addJavascriptInterface(new SdkJs(mActivity, webView, handler), "GAMESDK");
        }
    }


    /**
     * Truncates rather than rounds, e.g. 3 dp at density 2.75 gives 8.25, stored as 8 px.
     */
    private int dp2px(int dp) {
        float density = getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * density);
    }
}
