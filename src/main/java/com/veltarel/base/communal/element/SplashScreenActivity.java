/*
 * Shows a launch screen that gets the user's agreement to the policy before handing off to a game
 * entry activity named in manifest metadata. onCreate reads two manifest flags and the stored
 * agreement, calls dealSplash, and shows the policy dialog when nothing has been stored; the
 * policy and tips dialogs open each other until the user accepts. dealSplash starts the channel
 * plugin's welcome hook when the plugin implements IwelcomeActivityProxy, and can fade in a
 * picture. Several paths reach goCpLauncherActivity, and hasEnter makes only the first call try to
 * start the game. Each lifecycle callback is passed on to the proxy once dealSplash has stored it.
 */
package com.veltarel.base.communal.element;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;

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

/**
 *
 *  启动画面Splash
 *
 */
public class SplashScreenActivity extends Activity {

    private String TAG = "ys_game_sdk";
    /**
     * Read from the "sdk_xy_splash_pic" meta flag, false by default; when true, the end of the
     * fade animation decides the handoff instead of the plugin callback or the direct call in
     * dealSplash.
     */
    private boolean hasPic = false;
    /**
     * Read from the "sdk_xy_skip_agree" meta flag; when true, the policy dialog is never shown and
     * agreement is stored as given.
     */
    private boolean isSkipAgree = false;

    private UserAuthPolicyDesDialog userAuthPolicyDesDialog;
    private UserAuthTipsDialog userAuthTipsDialog;

    CommonInterface channelPlugin;
    private IwelcomeActivityProxy.IwelcomeActivityLifeCycle proxy;
    /**
     * Only permission results carrying this code re-run dealSplash; other codes are only passed on
     * to the proxy.
     */
    private final int mRequestCode = 100;
    /**
     * Guard against starting the entry activity twice, since the plugin callback, the animation
     * end and the direct call in dealSplash can all fire.
     */
    private boolean hasEnter = false;
    /**
     * "1" means agreed and "" means not yet asked; any other value shows no dialog and never hands
     * off.
     */
    String isAgree = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
          /** 无标题栏 */
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The channel plugin is fetched right after super.onCreate because dealSplash, called
        // below, checks it for the proxy interface.
        super.onCreate(savedInstanceState);
        channelPlugin = ModuleFactory.getInstance().getChannelModule( this );
        Logger.e( TAG, "onCreate" );
        // Calls getModuleName without a null check, so the factory has to return a module here.
        Logger.e( TAG,"" + channelPlugin.getModuleName() );
        hasPic = ManifestUtil.getMetaBoolean( this, "sdk_xy_splash_pic", false );
        Logger.e( TAG, "" + hasPic );
        isSkipAgree = ManifestUtil.getMetaBoolean( this, "sdk_xy_skip_agree", false );
        if(isSkipAgree){
            // The skip flag also writes "1" to preferences, so later reads of the stored value
            // agree with it.
            SharePreferencesUtil.setString( this, "fusion_isAgree", "1" );
            isAgree = "1";
        }else{
            isAgree = SharePreferencesUtil.getString( this, "fusion_isAgree", "" );
        }
        /** 通道方适配 */
        Logger.e( TAG,"isAgree=" + isAgree );
        // Runs before any dialog appears, so on a first launch (isAgree "") it only starts the
        // proxy hook and the picture; none of its handoff checks pass, and the game starts from
        // onClickOk instead.
        dealSplash( isAgree );
        if (isAgree != null && isAgree.equals("")) {
            if( userAuthPolicyDesDialog==null ) {
                userAuthPolicyDesDialog = new UserAuthPolicyDesDialog( this );
                userAuthPolicyDesDialog.setClickCallback(new AuthBaseDialog.ClickCallback() {
                    @Override
                    public void onClickCancel() {
                        // Declining the policy swaps to the tips dialog; that dialog is created
                        // later in this same onCreate, before the user can click.
                        userAuthPolicyDesDialog.dismiss();
                        userAuthTipsDialog.show();
                    }
                    @Override
                    public void onClickOk() {
                        // Stores "1" so the next launch skips the dialog; the isAgree field is not
                        // updated, so the animation and plugin callbacks still see "" and the
                        // handoff is made directly below.
                        SharePreferencesUtil.setString( SplashScreenActivity.this, "fusion_isAgree", "1" );
                        // The OAID helper is started only after consent is given.
                        OaidUtils.getInstance( SplashScreenActivity.this ).init();
                        userAuthPolicyDesDialog.dismiss();
                        goCpLauncherActivity();
                    }
                });
            }
            userAuthPolicyDesDialog.show();
            if( userAuthTipsDialog==null ){
                userAuthTipsDialog = new UserAuthTipsDialog( this );
                userAuthTipsDialog.setClickCallback( new AuthBaseDialog.ClickCallback() {
                    // Declining on the tips dialog does nothing, so it stays open until the user
                    // presses OK.
                    @Override
                    public void onClickCancel() {

                    }
                    @Override
                    public void onClickOk() {
                        // Accepting the tips sends the user back to the policy dialog, which is
                        // the only place consent is stored.
                        userAuthTipsDialog.dismiss();
                        userAuthPolicyDesDialog.show();
                    }
                } );
            }
        } else if (isAgree != null && isAgree.length() > 0 && isAgree.equals( "1" ) ) {
            // Already agreed: dealSplash above has handled, or will handle, the handoff.
            Logger.d( TAG, "获取 fusion_isAgree isAgree" );
        } else {
            // Any value other than "" or "1" only logs; no dialog is shown and no path starts the
            // game.
            Logger.d( TAG, "获取 fusion_isAgree failed" );
        }
    }



    /**
     * 时序封装
     */
    public void dealSplash(String isAgree) {
        /** Channel - 中间件代码块 */
        Logger.e( TAG, "channelPlugin=" + channelPlugin );
        // instanceof is false for null, so the plugin only needs to implement
        // IwelcomeActivityProxy to take part.
        if (channelPlugin != null && channelPlugin instanceof IwelcomeActivityProxy) {
            IwelcomeActivityProxy welcomeActivityProxy = (IwelcomeActivityProxy) channelPlugin;
            Logger.d( "welcomeActivityProxy", String.valueOf( welcomeActivityProxy ) );
            if (welcomeActivityProxy != null){
                // Storing the proxy here switches on all the lifecycle forwarding below; it is
                // used without a null check.
                proxy = welcomeActivityProxy.getProxy();
                Logger.d( "welcomeActivityProxy", String.valueOf( proxy ) );
                // Both outcomes act the same: hand off only when there is no picture and the user
                // has agreed; with a picture, the animation end does it.
                proxy.welcomeActivityOnCreate( this, new ICommonCallBack() {      //调用
                    @Override
                    public void onSuccess(int code, String msg) {
                        Logger.d( TAG, "code:" + code + " msg:" + msg );
                        //回调
                        if (!hasPic && "1".equals(isAgree)) {
                            goCpLauncherActivity();
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        Logger.e( TAG, "code:" + code + " msg:" + msg );
                        if (!hasPic && "1".equals(isAgree)) {
                            goCpLauncherActivity();
                        }
                    }
                } );
            }
        }
        /** Pic - 图片Splash显示 [横竖屏] */
        if (hasPic) {
            // Fades from half to full opacity over 1500 ms; the handoff waits for the end.
            AlphaAnimation alphaAnimation = new AlphaAnimation(0.5f, 1.0f);
            alphaAnimation.setDuration(1500);
            alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    //空
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    Logger.d( TAG, "onAnimationEnd" );
                    // Uses the isAgree parameter captured when dealSplash ran, not a value updated
                    // later.
                    if (isAgree != null && isAgree.length() > 0 && isAgree.equals( "1" )) {
                        goCpLauncherActivity();
                    }
                }
                @Override
                public void onAnimationRepeat(Animation animation) {
                    //空
                }
            });
            Drawable drawable = null;
            // Orientations other than landscape or portrait leave drawable null and end at the
            // return below.
            int ori = getResources().getConfiguration().orientation;   //获取屏幕方向
            Logger.d( TAG, "" + ori );
            if (ori == Configuration.ORIENTATION_LANDSCAPE) {
                // 横屏
                drawable = ResUtils.getInstance().getDrawable( "fusion_commonsdk_welecome_land" );
            } else if (ori == Configuration.ORIENTATION_PORTRAIT) {
                drawable = ResUtils.getInstance().getDrawable( "fusion_commonsdk_welecome" );
            }
            if (drawable == null) {
                Logger.e( TAG, "drawable == null" );
                // Returning skips setContentView and the animation, so onAnimationEnd never fires
                // for this call.
                return;
            }
            Logger.e( TAG, "drawable:" + drawable );
            FrameLayout mFrameLayout = new FrameLayout( this );
            mFrameLayout.setBackground( drawable );
            // With no start time set, the animation begins when the layout is first drawn after
            // setContentView.
            mFrameLayout.setAnimation( alphaAnimation );
            setContentView( mFrameLayout );
        } else {
            Logger.e( TAG, " this channel hasPic :false " );
            // Without a picture an agreed user is sent on at once; if the plugin callback also
            // fires, hasEnter blocks the second start.
            if (isAgree != null && isAgree.length() > 0 && isAgree.equals( "1" )) {
                goCpLauncherActivity();
            }
        }
    }



    /**
     * 跳转到游戏入口Activity
     */
    private void goCpLauncherActivity() {
        try {
            //仅用作防重
            if (hasEnter) {
                Logger.e( TAG, "goCpLauncherActivity return!" );
                return;
            }
            // Set before the class lookup, so a failed lookup also blocks every later attempt in
            // this activity.
            hasEnter = true;
            Logger.e( TAG, "goCpLauncherActivity return!" + ManifestUtil.getMetaString( SplashScreenActivity.this, "sdk_xy_entryactivity" ) );
            // The entry class name comes from the "sdk_xy_entryactivity" meta value; a missing or
            // wrong name throws into the catch, and the splash stays open.
            Class<?> launcherActivity = Class.forName( ManifestUtil.getMetaString( SplashScreenActivity.this, "sdk_xy_entryactivity" ) );
            Logger.e( TAG, "" + launcherActivity );
            Intent entryIntent = new Intent();
            entryIntent.setClass( SplashScreenActivity.this, launcherActivity );
            SplashScreenActivity.this.startActivity( entryIntent );
            // Finishing removes the splash so Back from the game does not come back to it.
            SplashScreenActivity.this.finish();
        } catch (Exception e) {
            Logger.Ex( TAG, e );
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        Logger.e( TAG, "onStart" );
        // proxy stays null until dealSplash finds a plugin with the proxy interface, so every
        // forward checks it.
        if (proxy != null) {
            proxy.welcomeActivityOnStart( this );
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.e( TAG, "welcomeActivityOnResume" );
        if (proxy != null) {
            proxy.welcomeActivityOnResume( this );
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.e( TAG, "onPause" );
        if (proxy != null) {
            proxy.welcomeActivityOnPause( this );
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.e( TAG, "onStop" );
        if (proxy != null) {
            proxy.welcomeActivityOnStop( this );
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Logger.e( TAG, "onRestart" );
        if (proxy != null) {
            proxy.welcomeActivityOnRestart( this );
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (proxy != null) {
            proxy.welcomeActivityOnDestroy( this );
        }
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, then the proxy is told.
        super.onBackPressed();
        if (proxy != null) {
            proxy.onBackPressed( this );
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult( requestCode, permissions, grantResults );
        // Both branches below do the same thing: dealSplash runs again whatever was granted,
        // starting the proxy hook and picture again, while hasEnter still allows only one start.
        if (mRequestCode == requestCode) {
            boolean hasNoPermission = false;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    hasNoPermission = true;
                }
            }
            if (hasNoPermission) {
                //有未授予的权限
                dealSplash( isAgree);
            } else {
                //权限全部同意通过
                dealSplash( isAgree);
            }
        }

        // The proxy gets every permission result, including ones with other request codes.
        if (proxy != null) {
            proxy.welcomeActivityOnRequestPermissionResult( this, requestCode, permissions, grantResults );
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent( intent );
        if (proxy != null) {
            proxy.welcomeActivityOnNewIntent( this, intent );
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged( hasFocus );
        if (proxy != null) {
            proxy.welcomeActivityOnWindowFocusChanged( this, hasFocus );
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged( newConfig );
        if (proxy != null) {
            proxy.welcomeActivityOnConfigurationChanged( this, newConfig );
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult( requestCode, resultCode, data );
        if (proxy != null) {
            proxy.welcomeActivityOnActivityResult( this, requestCode, resultCode, data );
        }
    }

    /**
     * Builds a new PermissionDialog on each call and shows it over the given activity.
     */
    private void showPermissionDialog(Activity activity) {
        //展示权限弹框
        PermissionDialog permissionDialog = new PermissionDialog( activity );
        permissionDialog.show();
    }

}
