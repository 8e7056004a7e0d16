/*
 * Builds a permission-request dialog whose body names the runtime permissions, phone state and
 * external storage, that the app does not hold yet. Layout, title and button labels come from the
 * base-dialog hooks. show() refreshes the body text on every display. Confirm calls the registered
 * listener, if any, before dismissing; cancel dismisses and then calls exit().
 */
package com.veltarel.base.communal.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.veltarel.base.communal.ui.view.AuthBaseDialog;

public class AuthPermissionDialog extends AuthBaseDialog {

    private TextView tvProtol;
    private String permissionDes;
    private String sdcarddes;
    private String simdes;

    private OnBtnClickListener mListener;

    /**
     * The combined text joins the two descriptions with a newline and is used only when neither
     * permission is granted.
     */
    public AuthPermissionDialog(Context context) {
        super(context);
        sdcarddes = "存储权限：实现帐号、图片的本地保存与图片分享";
        simdes = "设备信息：读取设备唯一标识用于保护帐号安全";
        permissionDes = simdes + "\n" + sdcarddes;
    }



    @Override
    public String getContainerLayout() {
        return "union_yssdk_auth_permission";
    }

    @Override
    public void doEngine() {
        tvProtol = (TextView) this.findViewById(findId("tvProtol"));
        tvCancel.setText("退出游戏");
        tvOk.setText("确认");
        tvCancel.setSelected(false);

    }

    @Override
    public void onClickOk() {
        if (mListener != null)
            mListener.onClick();
        dismiss();
    }

    @Override
    public void onClickCancel() {
        dismiss();
        exit();
    }

    @Override
    public String getTitle() {
        return "权限申请";
    }

    @Override
    public void show() {
        super.show();
        setDescText();
    }

    public void setDescText(){
        // Shadows the field of the same name; it stays empty if mContext is not an Activity or
        // both permissions are granted. Example: storage granted and phone state denied skips the
        // combined branch and picks the device-information text.
        String permissionDes = "";
        if(mContext instanceof Activity) {
            if(!checkPermission(Manifest.permission.READ_PHONE_STATE)
                    && !checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE))
            {
                permissionDes = this.permissionDes;
            }else{
                if(!checkPermission(Manifest.permission.READ_PHONE_STATE)){
                    permissionDes = simdes;
                }else if(!checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                    permissionDes = sdcarddes;
                }
            }
        }
        tvProtol.setText(permissionDes);

    }

    public void setBtnClickListener(OnBtnClickListener listener) {
        this.mListener = listener;
    }
    public interface OnBtnClickListener {
        void onClick();
    }

    /**
     * True only for PERMISSION_GRANTED; any other result counts as not granted.
     */
    public boolean checkPermission(String permission) {
        if (
                ContextCompat.checkSelfPermission(mContext, permission)
                        == PackageManager.PERMISSION_GRANTED
        ) return true;
        else return false;
    }
}
