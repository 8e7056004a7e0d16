/*
 * Entry splash screen that holds the game back until the user accepts the privacy policy, then
 * launches the game activity named by the manifest meta-data key sdk_xy_entryactivity. onCreate
 * loads the channel module and reads the splash-picture flag and the stored consent. It then calls
 * dealSplash, which hands creation to the channel's welcome proxy and either fades in a picture or
 * navigates at once. Without stored consent, onCreate shows the policy dialog: declining loops
 * through the tips dialog back to it, and accepting saves consent and navigates. Each later
 * lifecycle callback is forwarded to the proxy when one exists, and goCpLauncherActivity launches
 * at most once per instance through hasEnter.
 */
package com.veltarel.sdk.channel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.veltarel.base.communal.element.IwelcomeActivityProxy;
import com.veltarel.base.communal.ui.PermissionDialog;
import com.veltarel.base.communal.ui.UserAuthPolicyDesDialog;
import com.veltarel.base.communal.ui.UserAuthTipsDialog;
import com.veltarel.base.communal.ui.view.AuthBaseDialog;
import com.veltarel.base.communal.utils.oaid.OaidUtils;
import com.veltarel.base.communal.utils.various.Logger;
import com.veltarel.base.communal.utils.various.ManifestUtil;
import com.veltarel.base.communal.utils.various.ResUtils;
import com.veltarel.base.communal.utils.various.SharePreferencesUtil;
import com.veltarel.base.means.callback.ICommonCallBack;
import com.veltarel.base.means.module.CommonInterface;
import com.veltarel.base.means.module.ModuleFactory;

public class SplashScreenActivity extends Activity {

    /**
     * Log tag used by most log calls here; the welcome-proxy logs in dealSplash use their own tag.
     */
    private String TAG = "ys_game_sdk";
    /**
     * Set from the boolean meta-data sdk_xy_splash_pic, which defaults to false. When true,
     * navigation after consent waits for the 1.5 s fade instead of happening directly in
     * dealSplash.
     */
    private boolean hasPic = false;

    CommonInterface channelPlugin;
    /**
     * Request code compared in onRequestPermissionsResult; only results carrying 100 rerun
     * dealSplash.
     */
    private final int mRequestCode = 100;
    /**
     * Consent value read once in onCreate from the preference fusion_isAgree: "" means no decision
     * stored and "1" means accepted. It is not updated when the user accepts later; onClickOk
     * writes the preference and navigates by itself.
     */
    String isAgree = "";

    private UserAuthPolicyDesDialog userAuthPolicyDesDialog;
    private UserAuthTipsDialog userAuthTipsDialog;

    /**
     * Set by the first goCpLauncherActivity call so that later calls return early. Several paths
     * can reach that method: the proxy callbacks, the no-picture branch, the animation end and the
     * policy accept.
     */
    private boolean hasEnter=false;

    /**
     * Lifecycle hooks of the channel module. It stays null when the module does not implement
     * IwelcomeActivityProxy, which is why every forwarder checks it.
     */
    private IwelcomeActivityProxy.IwelcomeActivityLifeCycle proxy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Title removal has to be requested before any content view is set, and dealSplash may set
        // one later in this call.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        //上下文已经在sdk 中有了，着手实例化

        channelPlugin = ModuleFactory.getInstance().getChannelModule(SplashScreenActivity.this);
        Logger.e(TAG,"onCreate");
        Logger.e(TAG,"渠道sdk对接实例化成功,类名:" + channelPlugin.getModuleName());

        hasPic = ManifestUtil.getMetaBoolean(SplashScreenActivity.this,"sdk_xy_splash_pic",false);
        Logger.e(TAG,"hasPic="+hasPic);

        isAgree = SharePreferencesUtil.getString(SplashScreenActivity.this, "fusion_isAgree", "");
        Logger.e(TAG,"isAgree="+isAgree);

        // dealSplash runs before the consent branch below. With no stored consent it only sets up
        // the proxy and the splash view and does not navigate; with "1" it may navigate right
        // away.
        dealSplash(isAgree);

        // No decision stored, so the policy dialog is shown. The tips dialog is built just after
        // show(), still inside onCreate, so it exists before any click can reach onClickCancel,
        // which shows it.
        if (isAgree != null && isAgree.equals("")) {
            if (userAuthPolicyDesDialog == null) {
                userAuthPolicyDesDialog = new UserAuthPolicyDesDialog(SplashScreenActivity.this);
                userAuthPolicyDesDialog.setClickCallback(new AuthBaseDialog.ClickCallback() {
                    @Override
                    public void onClickCancel() {
                        //不同意
                        userAuthPolicyDesDialog.dismiss();
                        // Declining swaps to the tips dialog, whose OK reshows the policy dialog,
                        // so the user cycles between the two until accepting.
                        userAuthTipsDialog.show();
                    }

                    // Consent is written before navigating, so the next launch takes the "1" path
                    // and skips the dialogs. OAID collection starts only after consent.
                    @Override
                    public void onClickOk() {
                        //同意
                        SharePreferencesUtil.setString(SplashScreenActivity.this, "fusion_isAgree", "1");
                        //初始化oaid信息
                        OaidUtils.getInstance(SplashScreenActivity.this).init();
                        userAuthPolicyDesDialog.dismiss();
                        goCpLauncherActivity();
                    }
                });
            }
            userAuthPolicyDesDialog.show();
            if (userAuthTipsDialog == null) {
                userAuthTipsDialog = new UserAuthTipsDialog(SplashScreenActivity.this);
                userAuthTipsDialog.setClickCallback(new AuthBaseDialog.ClickCallback() {
                    @Override
                    public void onClickCancel() {
                        //用不到
                    }

                    @Override
                    public void onClickOk() {
                        //同意
                        userAuthTipsDialog.dismiss();

                        //重新显示隐私政策弹窗
                        userAuthPolicyDesDialog.show();
                    }
                });
            }

        } else if (isAgree != null && isAgree.length() > 0 && isAgree.equals("1")) {
            // Consent is already stored, so navigation is left to dealSplash, which was called
            // above.
            Logger.d(TAG, "获取 fusion_isAgree isAgree" );

        } else {
            // Any other stored value (null or not "1") neither shows a dialog nor navigates, since
            // dealSplash and the proxy callbacks also require "1".
            Logger.d(TAG, "获取 fusion_isAgree failed");
        }


    }

    /**
     * Passes creation to the channel's welcome proxy, then either sets a fading splash picture or,
     * without a picture, navigates when consent is "1". It can run more than once, because
     * onRequestPermissionsResult calls it again, and each run calls welcomeActivityOnCreate anew.
     * The parameter shadows the field, and the callbacks below test the value that was passed in.
     */
    public void dealSplash(String isAgree) {
        Logger.e(TAG,"channelPlugin="+channelPlugin);
        // instanceof already excludes null; modules that are not welcome proxies go straight to
        // the splash handling.
        if (channelPlugin != null && channelPlugin instanceof IwelcomeActivityProxy) {
            IwelcomeActivityProxy welcomeActivityProxy = (IwelcomeActivityProxy)channelPlugin;
            Logger.d("welcomeActivityProxy",welcomeActivityProxy+"");
            if (welcomeActivityProxy != null) {
                proxy = welcomeActivityProxy.getProxy();
                Logger.d("welcomeActivityProxy",proxy+"");
                // Success and failure are treated alike; without a picture the proxy's callback
                // navigates once consent is stored, while with a picture navigation waits for the
                // animation end.
                proxy.welcomeActivityOnCreate(SplashScreenActivity.this, new ICommonCallBack() {
                    @Override
                    public void onSuccess(int code, String msg) {
                        Logger.d(TAG, "code:" + code + " msg:" + msg);
                        if (!hasPic && "1".equals(isAgree)) {
                            goCpLauncherActivity();
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        Logger.e(TAG, "code:" + code + " msg:" + msg);
                        if (!hasPic && "1".equals(isAgree)) {
                            goCpLauncherActivity();
                        }
                    }
                });
            }
        }

        // Picture path: a 0.5 to 1.0 alpha fade over 1500 ms on a full-screen FrameLayout. When
        // the fade ends, the launch goes ahead only if consent was "1" when dealSplash was called.
        if(hasPic) {
            Animation animation=new AlphaAnimation(0.5f, 1.0f);
            animation.setDuration(1500);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    Logger.d(TAG,"onAnimationEnd");
                    if (isAgree != null && isAgree.length() > 0 && isAgree.equals("1")) {
                        goCpLauncherActivity();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            Drawable drawable = null;
            // The picture name depends on orientation: landscape loads
            // fusion_commonsdk_welecome_land and portrait loads fusion_commonsdk_welecome. Any
            // other orientation value leaves drawable null.
            int ori = getResources().getConfiguration().orientation;
            Logger.d(TAG, "ori:" + ori);
            //获取屏幕方向
            if (ori == Configuration.ORIENTATION_LANDSCAPE) {
                //横屏
                drawable = ResUtils.getInstance().getDrawable("fusion_commonsdk_welecome_land");
            } else if (ori == Configuration.ORIENTATION_PORTRAIT) {
                //竖屏
                drawable = ResUtils.getInstance().getDrawable("fusion_commonsdk_welecome");
            }
            // Without a drawable, no view or animation is set, so onAnimationEnd never fires. With
            // hasPic true the proxy callbacks do not navigate either, which leaves the policy
            // accept as the only path that launches.
            if (drawable == null) {
                Logger.e(TAG, "drawable == null");
                return;
            }
            Logger.e(TAG, "drawable:" + drawable);
            FrameLayout frameLayout = new FrameLayout(SplashScreenActivity.this);
            frameLayout.setBackground(drawable);
            // The animation is attached here, not started; it plays when the layout is first drawn
            // after setContentView.
            frameLayout.setAnimation(animation);
            setContentView(frameLayout);
        } else {
            Logger.e(TAG," this channel hasPic :false ");
            // No picture, so navigate now if consent was given. The proxy callback may also call
            // goCpLauncherActivity, and hasEnter turns the second call into an early return.
            if (isAgree != null && isAgree.length() > 0 && isAgree.equals("1")) {
                goCpLauncherActivity();
            }
        }
    }

    /**
     * Launches the entry activity whose class name is the manifest meta-data sdk_xy_entryactivity,
     * then finishes the splash. hasEnter is set before the lookup, so if Class.forName or
     * startActivity throws, the exception is only logged and later calls still return early.
     */
    private void goCpLauncherActivity() {
        try {

            if(hasEnter){
                Logger.e(TAG,"goCpLauncherActivity return!");
                return;
            }
            hasEnter=true;

            Class cls= Class.forName(ManifestUtil.getMetaString(SplashScreenActivity.this,"sdk_xy_entryactivity"));
            Intent intent=new Intent();
            intent.setClass(SplashScreenActivity.this, cls);
            SplashScreenActivity.this.startActivity(intent);

            // Finishing takes the splash off the back stack, so pressing Back in the game does not
            // return here.
            SplashScreenActivity.this.finish();
        }catch (Exception e){
            Logger.Ex(TAG,e);
        }

    }


    /**
     * From here on, each callback is passed to the channel proxy after the framework's own
     * handling; the null check covers modules without a proxy.
     */
    @Override
    protected void onStart() {
        super.onStart();
        Logger.e(TAG,"onStart");
        if(proxy!=null){
            proxy.welcomeActivityOnStart(SplashScreenActivity.this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.e(TAG,"welcomeActivityOnResume");
        if(proxy!=null){
            proxy.welcomeActivityOnResume(SplashScreenActivity.this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.e(TAG,"onPause");
        if(proxy!=null){
            proxy.welcomeActivityOnPause(SplashScreenActivity.this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.e(TAG,"onStop");
        if(proxy!=null){
            proxy.welcomeActivityOnStop(SplashScreenActivity.this);
        }
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        Logger.e(TAG,"onRestart");

        if(proxy!=null){
            proxy.welcomeActivityOnRestart(SplashScreenActivity.this);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] perms, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, perms, grantResults);
        new AlertDialog.Builder(this)
                .setMessage("需要相机权限来拍照，请允许该权限以继续使用该功能。");

        // Only request code 100 is handled here. denied becomes true if any entry is
        // PERMISSION_DENIED and stays false for an empty grantResults. Both outcomes rerun
        // dealSplash with the consent value from onCreate, which redoes proxy creation and the
        // splash view.
        if (mRequestCode == requestCode) {
            boolean denied = false;
            for (int grantResult : grantResults) {
                if (grantResult == PackageManager.PERMISSION_DENIED) {
                    denied = true;
                }
            }
            if (denied) {
                dealSplash(isAgree);
            } else {
                dealSplash(isAgree);
            }
        }
        // The proxy receives every permission result, including codes other than 100.
        if(proxy!=null){
            proxy.welcomeActivityOnRequestPermissionResult(SplashScreenActivity.this,requestCode,perms,grantResults);
        }
    }


    @Override
    public void onBackPressed() {
        // super.onBackPressed by default finishes the activity before the proxy hears of the
        // press.
        super.onBackPressed();
        if(proxy!=null){
            proxy.onBackPressed(SplashScreenActivity.this);
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if(proxy!=null){
            proxy.welcomeActivityOnNewIntent(SplashScreenActivity.this,intent);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(proxy!=null){
            proxy.welcomeActivityOnDestroy(SplashScreenActivity.this);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if(proxy!=null){
            proxy.welcomeActivityOnWindowFocusChanged(SplashScreenActivity.this,hasFocus);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if(proxy!=null){
            proxy.welcomeActivityOnConfigurationChanged(SplashScreenActivity.this,newConfig);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(proxy!=null){
            proxy.welcomeActivityOnActivityResult(SplashScreenActivity.this,requestCode,resultCode,data);
        }
    }

    /**
     * 显示权限弹窗
     *
     * @param activity
     */
    private void showPermissionDialog(Activity activity) {

        PermissionDialog permissionDialog = new PermissionDialog(activity);
        permissionDialog.show();
    }
}
