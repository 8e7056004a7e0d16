/*
 * Abstract base for non-cancelable agreement dialogs anchored to the bottom of the screen, with
 * style, layouts and ids looked up by name through ResUtils. The constructor loads the
 * user-agreement and privacy-policy URLs from an assets properties file. onCreate then picks a
 * landscape or portrait layout, runs doBase to inflate the subclass's container and wire the
 * buttons, runs doEngine, and sizes the window. Subclasses can make text tappable with setLink,
 * whose spans open those URLs in a browser chooser.
 */
package com.veltarel.base.communal.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.veltarel.base.communal.utils.various.Logger;
import com.veltarel.base.communal.utils.various.ResUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public abstract class AuthBaseDialog extends Dialog {
    private static final String CONFIG_SDK = "ys_sdk_config";  //配置文件
    //配置文件里面的key
    private static final String USER_PROTOL_URL = "userprotol";//user 协议
    private static final String PRIVACY_PROTOL_URL = "privacyprotol";//隐私协议

    /**
     * Both start empty, and initConfig fills them from the properties file. They stay empty if the
     * file cannot be read, and become null if a key is missing from the file.
     */
    protected String privacyprotol = "";//隐私协议
    protected String userprotol = "";//用户协议


    protected Context mContext;
    protected TextView tvOk;
    protected TextView tvTitle;
    protected TextView tvCancel;
    /**
     * Optional listener. Each button click notifies it before the subclass's own onClickOk or
     * onClickCancel hook runs.
     */
    private ClickCallback clickCallback;

    public ClickCallback getClickCallback() {
        return clickCallback;
    }

    public void setClickCallback(ClickCallback clickCallback) {
        this.clickCallback = clickCallback;
    }

    public AuthBaseDialog(Context context) {
        super(context, ResUtils.getInstance().getStyleResIDByName("union_sdk_customDialog"));
        mContext = context;
        Logger.d("AuthBaseDialog init");
        // Loaded in the constructor so the URLs are in place before onCreate lets a subclass build
        // links with setLink.
        initConfig(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean isHorizontal = false;
        if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isHorizontal = true;
        }
        // The chosen layout must contain rl_container, tv_ok, tv_title and tv_cancel, because
        // doBase looks all four up.
        setContentView(ResUtils.getInstance().getLayoutResByName(isHorizontal ? "union_yssdk_permission_preview_land" : "union_yssdk_permission_preview_port"));
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // doBase runs before doEngine so the subclass finds the inflated container, the title and
        // both button fields already set.
        doBase();
        doEngine();
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        if (isHorizontal) {
            // Landscape width is three quarters of the display width, and the division happens
            // first. A 1001-pixel display gives 1001 / 4 = 250, and 250 * 3 = 750.
            layoutParams.width = (display.getWidth() / 4) * 3;
            layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        } else {

            layoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
            layoutParams.width = display.getWidth();
        }
        getWindow().setAttributes(layoutParams);
    }


    public int findId(String idStr) {
        return ResUtils.getInstance().getIdResByName(idStr);
    }

    public int findLayout(String layStr) {
        return ResUtils.getInstance().getLayoutResByName(layStr);
    }

    /**
     * Empty hooks a subclass can override. doBase calls them after the ClickCallback, if one is
     * set.
     */
    public void onClickOk() {

    }
    public void onClickCancel() {

    }

    public void doBase() {
        ViewGroup rl_container = (ViewGroup) findViewById(findId("rl_container"));
        // The subclass's container layout is inflated without a parent, then added to rl_container
        // at full width and wrap-content height.
        View view_child = View.inflate(mContext, findLayout(getContainerLayout()), null);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rl_container.addView(view_child, layoutParams);
        tvOk = (TextView) findViewById(findId("tv_ok"));
        tvTitle = (TextView) findViewById(findId("tv_title"));
        tvTitle.setText(getTitle());
        tvCancel = (TextView) findViewById(findId("tv_cancel"));
        tvOk.setSelected(true);
        tvCancel.setSelected(true);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(clickCallback != null) {
                    clickCallback.onClickCancel();
                }
                onClickCancel();
            }
        });

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(clickCallback != null) {
                    clickCallback.onClickOk();
                }
                onClickOk();
            }
        });
    }


    /**
     * Acts only when the context is an Activity. It finishes the activity, then ends the process
     * with status 0. Other contexts are left untouched.
     */
    public  void exit(){
        if( mContext instanceof Activity){
            ((Activity)mContext).finish();
            System.exit(0);
        }
    }


    @Override
    public void show() {
        // The dialog is not shown on an activity that is finishing. For a non-Activity context it
        // is always shown.
        if (mContext instanceof Activity) {
            if (!((Activity) mContext).isFinishing()) {
                super.show();
            }
        } else {
            super.show();
        }

    }


    /**
     * Link span that draws without an underline and in a fixed color. As an inner class, it opens
     * its URL through the dialog's mContext.
     */
    public class URLSpanNoUnderline extends URLSpan {
        public URLSpanNoUnderline(String url) {
            super(url);
        }

        @Override
        public void onClick(View widget) {
            String url = getURL();
            Logger.i("url "+ url);
            // An empty or null URL, as left when the properties file is missing or lacks the key,
            // makes the click do nothing.
            if (TextUtils.isEmpty(url)) {
                return;
            }
            openBrowser(mContext, url);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
            ds.setColor(Color.parseColor("#f59a23"));
        }
    }

    /**
     * Turns 《用户协议》 and 《隐私政策》 in source into links to userprotol and privacyprotol. The end offset
     * adds 6, the length of each bracketed title, so each span also covers its brackets. source is
     * expected to contain both titles, since indexOf gives -1 when one is absent.
     * LinkMovementMethod lets taps reach the spans.
     */
    public SpannableString setLink(TextView tv, String source) {
        SpannableString spannableString = new SpannableString(source);
        spannableString.setSpan(new URLSpanNoUnderline(userprotol),
                source.indexOf("《用户协议》"),
                source.indexOf("《用户协议》") + 6,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new URLSpanNoUnderline(privacyprotol),
                source.indexOf("《隐私政策》"),
                source.indexOf("《隐私政策》") + 6,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(spannableString);
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        //避免点击文本时背景色变化。
        tv.setHighlightColor(Color.TRANSPARENT);
        return spannableString;
    }

    /**
     * 打开浏览器
     *
     * @param url 地址
     */
    public void openBrowser(Context context, String url) {
        // The VIEW intent is wrapped in a chooser only when some activity can handle it. Otherwise
        // a short toast is shown and nothing is started.
        final Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            intent.resolveActivity(context.getPackageManager());
            context.startActivity(Intent.createChooser(intent, "请选择浏览器"));
        } else {
            Toast.makeText(context, "链接错误或无浏览器", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Reads the URLs only while both fields are still empty, so once either one holds a value, a
     * later call keeps the current values. A null Properties is logged and leaves the fields as
     * they were.
     */
    public void initConfig(Context context) {
        Properties properties = readProperties(context);
        if (properties == null) {
            Log.e("lmgame_sdk", CONFIG_SDK + " is null!");
            return;
        }
        if (TextUtils.isEmpty(userprotol) && TextUtils.isEmpty(privacyprotol)) {
            userprotol = properties.getProperty(USER_PROTOL_URL);
            privacyprotol = properties.getProperty(PRIVACY_PROTOL_URL);
            Log.e("lmgame_sdk", CONFIG_SDK + " config: userprotol: " + userprotol + ", " + "privacyprotol: " + privacyprotol);
        }


    }

    /**
     * Returns null when the asset cannot be opened. If load fails after the file is opened, the
     * Properties object already created is returned, empty or partly filled.
     */
    private Properties readProperties(Context context) {
        Properties properties = null;
        try {
            InputStream inputStream = context.getResources().getAssets().open(CONFIG_SDK);
            properties = new Properties();
            properties.load(inputStream);
            inputStream.close();
            return properties;
        } catch (IOException e) {
            e.printStackTrace();
        }

        return properties;
    }

    /**
     * Called from onCreate after doBase, for subclass-specific setup of the inflated views.
     */
    public abstract void doEngine();

    public abstract String getTitle();

    /**
     * A layout name, resolved through ResUtils and inflated into rl_container by doBase.
     */
    public abstract String getContainerLayout();

    public static interface ClickCallback{
        void onClickOk();
        void onClickCancel();
    }

    /**
     * No-op ClickCallback, so a caller can override just one of the two methods.
     */
    public static class ClickCallbackAdapter implements ClickCallback{
        @Override
        public void onClickOk() {

        }

        @Override
        public void onClickCancel() {

        }
    }

}
