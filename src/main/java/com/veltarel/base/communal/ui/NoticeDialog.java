/*
 * Builds and shows one of four AlertDialog styles around a title, a message and a second label,
 * and reports clicks and dismissal to a dialogListener. show() creates the dialog lazily for the
 * requested type and keeps it in mDialog. Each builder installs a dismiss listener that calls
 * onDismiss and clears mDialog, so the next show() builds afresh. Button handlers fire
 * clickConfirm or clickCancel first and then dismiss, so onDismiss comes after the click callback.
 */
package com.veltarel.base.communal.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veltarel.base.communal.primary.listenercallbacks.dialogListener;
import com.veltarel.base.communal.utils.various.Logger;
import com.veltarel.base.communal.utils.various.ResUtils;

public class NoticeDialog {

    /**
     * Placeholder defaults; the only constructor overwrites all three.
     */
    private String title = "你瞅啥?";
    private String msg = "瞅你咋的!";
    private String msg2 = "你再瞅试试?";
    /**
     * Set from creation in show() until its dismiss listener runs; while it is set, the type
     * passed to show() is ignored.
     */
    private AlertDialog mDialog;
    private Activity mActivity;
    private dialogListener listener;


    /**
     * Types accepted by show(); TYPE_EXIT is the only style that uses msg2.
     */
    public static final int TYPE_NORMAL = 1;//通用
    public static final int TYPE_WARNING = 2;//警告
    public static final int TYPE_EXIT = 3;//退出游戏
    public static final int TYPE_AGREEMENT = 4;//用户协议
    /**
     * activity is the context for every builder and inflated view; listener may be null, and each
     * callback checks for it.
     */
    public NoticeDialog(Activity activity,String title, String con1,String con2, dialogListener listener) {
        this.title = title;
        this.msg = con1;
        this.msg2 = con2;
        this.mActivity = activity;
        this.listener = listener;
    }

    public void show(int type){
        if(mDialog == null){
            if(type == TYPE_NORMAL)
                mDialog = initNormalDialog();
            else if(type == TYPE_WARNING)
                mDialog = initWainningDialog();
            else if(type == TYPE_EXIT)
                mDialog = initExitDialog();
            else if(type == TYPE_AGREEMENT)
                mDialog = initAgreementDialog();
        }
        // For a type outside these constants mDialog stays null and isShowing() throws; that
        // exception, and any failure from show(), is caught and logged rather than passed to the
        // caller.
        try {
            // A second show() while the dialog is visible only logs and does not reopen it.
            if (!mDialog.isShowing()) {
                mDialog.show();
            } else {
                Logger.d("ys_game_sdk", "dialog is showing...");
            }
        }catch (Exception e){
            Logger.Ex("ys_game_sdk",e);
        }
    }

    public void disMiss() {
        // Dismissing fires the dismiss listener, which reports onDismiss and clears mDialog.
        if (mDialog != null && mDialog.isShowing()){
            Logger.v("ys_game_sdk","disMiss");
            mDialog.dismiss();
        }
    }

    private AlertDialog initExitDialog(){
        AlertDialog.Builder builder;
        // Material light alert theme from API 21 (LOLLIPOP), holo light below; every builder
        // repeats the same choice.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            builder = new AlertDialog.Builder(mActivity,android.R.style.Theme_Material_Light_Dialog_Alert);
        }else{
            builder = new AlertDialog.Builder(mActivity,AlertDialog.THEME_HOLO_LIGHT);
        }

        // The title is shown as the message body, with no setTitle call.
        builder.setMessage(title);
        // Cancelling with back reports only onDismiss, with no click callback.
        builder.setCancelable(true);
        // The positive button, labelled with msg, reports clickCancel, while the neutral button
        // labelled msg2 reports clickConfirm.
        builder.setPositiveButton(msg,new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if(listener != null){
                    listener.clickCancel();
                }
                mDialog.dismiss();
            }
        });
        builder.setNeutralButton(msg2,new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if(listener != null){
                    listener.clickConfirm();
                }
                mDialog.dismiss();
            }
        });
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if(listener != null)
                    listener.onDismiss();
                // Clearing the reference lets the next show() build a new dialog, possibly of
                // another type.
                mDialog = null;
            }
        });

        return builder.create();
    }

    private AlertDialog initWainningDialog(){
        AlertDialog.Builder builder;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            builder = new AlertDialog.Builder(mActivity,android.R.style.Theme_Material_Light_Dialog_Alert);
        }else{
            builder = new AlertDialog.Builder(mActivity,AlertDialog.THEME_HOLO_LIGHT);
        }
        // The layout and view ids are resolved by name through ResUtils, so these names must exist
        // in the app's resources.
        View view = View.inflate(mActivity, ResUtils.getInstance().getLayoutResByName("union_yssdk_commonsdk_wdialog"),null);
        TextView titleView = (TextView)view.findViewById(ResUtils.getInstance().getIdResByName("tv_title"));
        // Fake bold thickens the drawn text without needing a bold typeface.
        titleView.getPaint().setFakeBoldText(true);
        titleView.setText(title);
        TextView content = (TextView)view.findViewById(ResUtils.getInstance().getIdResByName("tv_msg"));
        // Two tab characters indent the first line of the message.
        content.setText("\t\t"+msg);
        TextView confirmView = (TextView)view.findViewById(ResUtils.getInstance().getIdResByName("confi"));
        confirmView.getPaint().setFakeBoldText(true);
        confirmView.setText("确定");
        RelativeLayout rlConfirm  = (RelativeLayout)view.findViewById(ResUtils.getInstance().getIdResByName("rl_confrim"));

        builder.setView(view);
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if(listener != null)
                    listener.onDismiss();
                mDialog = null;
            }
        });

        // The click is taken on the rl_confrim container rather than the confi text, so the whole
        // row acts as the button.
        rlConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.clickConfirm();
                }
                mDialog.dismiss();
            }
        });
        return builder.create();

    }

    private AlertDialog initNormalDialog(){
        AlertDialog.Builder builder;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            builder = new AlertDialog.Builder(mActivity,android.R.style.Theme_Material_Light_Dialog_Alert);
        }else{
            builder = new AlertDialog.Builder(mActivity,AlertDialog.THEME_HOLO_LIGHT);
        }
        // Single-button variant: only a confirm view, wired to clickConfirm.
        View view = View.inflate(mActivity,ResUtils.getInstance().getLayoutResByName("union_yssdk_commonsdk_ndialog"),null);
        TextView titleView = (TextView) view.findViewById(ResUtils.getInstance().getIdResByName("fusion_commonsdk_tv_title"));
        titleView.setText(title);
        TextView contentView = (TextView)view.findViewById(ResUtils.getInstance().getIdResByName("fusion_commonsdk_tv_content"));
        contentView.setText(msg);
        TextView confirmVIew = (TextView)view.findViewById(ResUtils.getInstance().getIdResByName("fusion_commonsdk_tv_comfi"));
        confirmVIew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.clickConfirm();
                }
                mDialog.dismiss();
            }
        });
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if(listener != null)
                    listener.onDismiss();
                mDialog = null;
            }
        });

        builder.setView(view);
        return builder.create();
    }

    private AlertDialog initAgreementDialog(){
        AlertDialog.Builder builder;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            builder = new AlertDialog.Builder(mActivity,android.R.style.Theme_Material_Light_Dialog_Alert);
        }else{
            builder = new AlertDialog.Builder(mActivity,AlertDialog.THEME_HOLO_LIGHT);
        }
        // Two-button variant whose cancel and confirm views report clickCancel and clickConfirm.
        View view = View.inflate(mActivity,ResUtils.getInstance().getLayoutResByName("union_yssdk_commonsdk_pdialog"),null);
        TextView titleView = (TextView) view.findViewById(ResUtils.getInstance().getIdResByName("fusion_commonsdk_tv_title"));
        titleView.setText(title);
        TextView contentView = (TextView)view.findViewById(ResUtils.getInstance().getIdResByName("fusion_commonsdk_tv_content"));
        contentView.setText(msg);
        TextView cancleVIew = (TextView)view.findViewById(ResUtils.getInstance().getIdResByName("fusion_commonsdk_tv_cancel"));
        TextView comfileVIew = (TextView)view.findViewById(ResUtils.getInstance().getIdResByName("fusion_commonsdk_tv_comfi"));

        cancleVIew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.clickCancel();
                }
                mDialog.dismiss();
            }
        });

        comfileVIew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.clickConfirm();
                }
                mDialog.dismiss();
            }
        });

        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if(listener != null)
                    listener.onDismiss();
                mDialog = null;
            }
        });

        builder.setView(view);
        return builder.create();
    }

}
