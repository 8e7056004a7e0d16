/*
 * Caches the floating ball's logo images and passes display commands on to a bound
 * FloatBallService. load and reload read the init result: when its display flag is "1" they derive
 * a cache path for each PNG logo URL from the URL's MD5 hash, store those paths for the getters,
 * and queue background downloads for files not yet cached. init binds the service, but the
 * reference only arrives later in onServiceConnected, and until then every forwarding call does
 * nothing. destroy tears the service down, unbinds and clears the shared instance so that the next
 * getInstance starts fresh.
 */
package com.veltarel.sdk.ui.floatView;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;

import com.veltarel.base.communal.utils.various.Logger;
import com.veltarel.sdk.download.SmallFileDownLoader;
import com.veltarel.sdk.download.ThreadManager;
import com.veltarel.sdk.entry.InitResult;
import com.veltarel.sdk.util.EncoderUtil;
import com.veltarel.sdk.util.FileUtil;

import java.io.File;

public  class FlyingBall {
    /**
     * Set in onServiceConnected and cleared on disconnect; every forwarding method checks it for
     * null, so calls made before the bind completes are dropped.
     */
    private FloatBallService flyingBallService = null;
    private static FlyingBall flyingBall;
    /**
     * Activity passed to init, used again for the service's init callback and for unbindService in
     * destroy.
     */
    private Activity mContext = null;
    private Intent intent = null;

    /**
     * Absolute cache paths set by load or reload. Each stays null until a matching PNG URL is
     * seen, and is left unchanged when a later call returns early because display is off. A set
     * path may not exist on disk yet while its download is still running.
     */
    private String lightLogoPath;
    private String darkLogoPath;
    private String leftLogoPath;
    private String rightLogoPath;
    private boolean hasOnlineLogo;


    public String getLightLogoPath() {
        return lightLogoPath;
    }

    public String getDarkLogoPath() {
        return darkLogoPath;
    }

    public String getLeftLogoPath() {
        return leftLogoPath;
    }

    public String getRightLogoPath() {
        return rightLogoPath;
    }

    public boolean hasOnlineLogo() {
        return hasOnlineLogo;
    }

    private FlyingBall() {
    }

    /**
     * Lazily creates the shared instance; destroy sets it back to null, so the next call yields a
     * new instance with no paths and no service.
     */
    public static FlyingBall getInstance() {
        if (flyingBall == null) {
            synchronized (FlyingBall.class) {
                flyingBall = new FlyingBall();
            }
        }
        return flyingBall;
    }

    /**
     * The cache folder is created before the display check, so it exists even when logos are
     * turned off. Each of the four ball logos gets its path stored only if buildFile accepts the
     * URL, and then a download is queued; the method returns before any download finishes.
     */
    public void load(final Activity context, final InitResult initResult) {
        final File imgDir = new File(context.getCacheDir(), "imgcache");
        if (!imgDir.exists()) {
            imgDir.mkdir();
        }

        if ("1".equals(initResult.getIsdisplay())) {
            hasOnlineLogo = true;
        } else {
            hasOnlineLogo = false;
            return;
        }

        File lightLogoFile = buildFile(imgDir, initResult.getLight_logo());
        if (null != lightLogoFile) {
            lightLogoPath = lightLogoFile.getAbsolutePath();
            loadImage(context, initResult.getLight_logo());
        }

        File darkLogoFile = buildFile(imgDir, initResult.getDark_logo());
        if (null != darkLogoFile) {
            darkLogoPath = darkLogoFile.getAbsolutePath();
            loadImage(context, initResult.getDark_logo());
        }

        File leftLogoFile = buildFile(imgDir, initResult.getLeft_logo());
        if (null != leftLogoFile) {
            leftLogoPath = leftLogoFile.getAbsolutePath();
            loadImage(context, initResult.getLeft_logo());
        }

        File rightLogoFile = buildFile(imgDir, initResult.getRight_logo());
        if (null != rightLogoFile) {
            rightLogoPath = rightLogoFile.getAbsolutePath();
            loadImage(context, initResult.getRight_logo());
        }

        //预加载登录页面logo
        loadImage(context, initResult.getLogin_logo());
    }

    /**
     * Returns null for an empty URL or one not ending in "png". Otherwise the name is the MD5 of
     * the whole URL plus ".png", so the same URL always maps to the same file, and two different
     * URLs that both end in logo.png map to two different files.
     */
    private File buildFile(File imgDir, String url) {
        if (!TextUtils.isEmpty(url) && url.endsWith("png")) {
            String md5 = EncoderUtil.encodeByMD5(url);
            return new File(imgDir, md5 + ".png");
        }
        return null;
    }

    /**
     * Uses the same URL filter and naming as buildFile. An existing PNG counts as already
     * downloaded, so nothing is fetched again even if the content behind that URL has changed.
     */
    private void loadImage(final Activity activity, final String url) {
        if (!TextUtils.isEmpty(url) && url.endsWith("png")) {
            String md5 = EncoderUtil.encodeByMD5(url);
            File imgDir = new File(activity.getCacheDir(), "imgcache");
            if (!imgDir.exists()) {
                imgDir.mkdir();
            }
            final File imgPng = new File(imgDir, md5 + ".png");
            if (imgPng.exists()) {
                return;
            }

            // The download goes to a temporary name and is renamed only on completion, so a file
            // under the PNG name is never a partial download and the existence check above can
            // rely on it. A leftover temporary file from an earlier attempt is removed first.
            final File tmpFile = new File(imgDir, md5 + ".tmpl");

            if (tmpFile.exists()) {
                tmpFile.delete();
            }

            SmallFileDownLoader smallFileDownLoader = new SmallFileDownLoader(url,
                    tmpFile.getAbsolutePath(), new SmallFileDownLoader.DownLoadListener() {
                @Override
                public void progress(int progress) {
                    Logger.d("progress:" + progress);
                }

                @Override
                public void onComplete() {
                    Logger.d("download onComplete:");
                    tmpFile.renameTo(imgPng);
                }

                @Override
                public void onFailure() {
                    //删除当前文件，以便下次重新下载
                    tmpFile.delete();
                }
            });
            // Handed to ThreadManager; nothing here waits for the result.
            ThreadManager.getInstance().execute(smallFileDownLoader);
        }

    }

    /**
     * Follows the same path and download steps as load, through reloadImage, with one addition: an
     * already bound service is told to reload at the end. That call comes right after the
     * downloads are queued, so it may see paths whose files are not on disk yet.
     */
    public void reload(final Activity context, final InitResult initResult) {
        File imgDir = new File(context.getCacheDir(), "imgcache");
        if (!imgDir.exists()) {
            imgDir.mkdir();
        }

        Logger.d("imgDir=" + imgDir.getAbsolutePath());

        if ("1".equals(initResult.getIsdisplay())) {
            hasOnlineLogo = true;
        } else {
            hasOnlineLogo = false;
            return;
        }

        File lightLogoFile = buildFile(imgDir, initResult.getLight_logo());
        if (null != lightLogoFile) {
            lightLogoPath = lightLogoFile.getAbsolutePath();
            reloadImage(context, initResult.getLight_logo());
        }

        File darkLogoFile = buildFile(imgDir, initResult.getDark_logo());
        if (null != darkLogoFile) {
            darkLogoPath = darkLogoFile.getAbsolutePath();
            reloadImage(context, initResult.getDark_logo());
        }

        File leftLogoFile = buildFile(imgDir, initResult.getLeft_logo());
        if (null != leftLogoFile) {
            leftLogoPath = leftLogoFile.getAbsolutePath();
            reloadImage(context, initResult.getLeft_logo());
        }

        File rightLogoFile = buildFile(imgDir, initResult.getRight_logo());
        if (null != rightLogoFile) {
            rightLogoPath = rightLogoFile.getAbsolutePath();
            reloadImage(context, initResult.getRight_logo());
        }

        //预加载登录页面logo
        reloadImage(context, initResult.getLogin_logo());

        if (null != flyingBallService) { //更换logo
            flyingBallService.reload(context);
        }
    }

    /**
     * Identical to loadImage apart from extra logging of the URL and of whether the cached PNG
     * already exists.
     */
    private void reloadImage(final Activity activity, final String url) {
        Logger.d("logoUrl:" + url);
        if (!TextUtils.isEmpty(url) && url.endsWith("png")) {
            String md5 = EncoderUtil.encodeByMD5(url);
            File imgDir = new File(activity.getCacheDir(), "imgcache");
            if (!imgDir.exists()) {
                imgDir.mkdir();
            }
            final File imgPng = new File(imgDir, md5 + ".png");
            Logger.d("imgPng.exists():" + imgPng.exists());
            if (imgPng.exists()) {
                return;
            }

            final File tmpFile = new File(imgDir, md5 + ".tmpl");

            if (tmpFile.exists()) {
                tmpFile.delete();
            }

            SmallFileDownLoader smallFileDownLoader = new SmallFileDownLoader(url,
                    tmpFile.getAbsolutePath(), new SmallFileDownLoader.DownLoadListener() {
                @Override
                public void progress(int progress) {
                    Logger.d("progress:" + progress);
                }

                @Override
                public void onComplete() {
                    Logger.d("download onComplete:");
                    tmpFile.renameTo(imgPng);
                }

                @Override
                public void onFailure() {
                    //删除当前文件，以便下次重新下载
                    tmpFile.delete();
                }

            });
            ThreadManager.getInstance().execute(smallFileDownLoader);
        }

    }

    /**
     * Binds with BIND_AUTO_CREATE using the given activity. When the service is already connected,
     * only the stored activity changes; each call made while the reference is still null issues
     * another bindService.
     */
    public void init(Activity context) {
        this.mContext = context;
        if (null == flyingBallService) {
            synchronized (FlyingBall.class) {
                intent = new Intent(mContext, FloatBallService.class);
                mContext.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
            }
        }
    }

    /**
     * The binder is cast to FloatBallService's own binder type, which works only for a service in
     * this process. The service is then initialised with the activity stored by the latest init
     * call.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            flyingBallService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            FloatBallService.FlyingBallServiceBinder flyingBallServiceBinder = (FloatBallService.FlyingBallServiceBinder) service;
            flyingBallService = flyingBallServiceBinder.getService();
            flyingBallService.init(mContext);
        }
    };

    public void displayFull(Activity activity) {
        if (null != flyingBallService)
            flyingBallService.displayFull(activity);
    }

    public void displaySmall() {
        if (null != flyingBallService)
            flyingBallService.displaySmall();
    }

    public void disappear() {
        if (null != flyingBallService)
            flyingBallService.disappear();
    }

    /**
     * The singleton is cleared only when init has run, because intent is set there; unbinding uses
     * the activity that init stored.
     */
    public void destroy() {
        if (null != flyingBallService) {
            flyingBallService.destroy();
        }
        if (null != intent) {
            mContext.unbindService(serviceConnection);
            flyingBall = null;
        }
    }

    /**
     * With no bound service, the ball counts as disappeared.
     */
    public boolean isDisappear() {
        return null != flyingBallService ? flyingBallService.isDisappear() : true;
    }

    public void hidePopupWindow() {
        if (null != flyingBallService) {
            flyingBallService.hidePopupWindow();
        }
    }


    /**
     * 显示或隐藏悬浮球中的小红点
     */
    public void displayRedDot(boolean hasActivityRed, boolean hasUserCenterRed) {
        if (flyingBallService != null) {
            flyingBallService.displayRedDot(hasActivityRed, hasUserCenterRed);
        }
    }


    /**
     * 隐藏悬浮球中的小红点
     */
    public void hideRedDot() {
        if (flyingBallService != null) {
            flyingBallService.hideRedDot();
        }
    }

}
