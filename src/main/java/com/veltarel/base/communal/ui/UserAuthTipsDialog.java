package com.veltarel.base.communal.ui;

import android.content.Context;
import android.widget.TextView;

import com.veltarel.base.communal.ui.view.AuthBaseDialog;

/**
 * Reminder after the policy was declined: consent is needed to play. OK is the caller's (back to
 * the policy dialog); cancel leaves the game.
 */
public class UserAuthTipsDialog extends AuthBaseDialog {

    private TextView tvProtol;

    public UserAuthTipsDialog(Context context) {
        super(context);
    }

    @Override
    public String getContainerLayout() {
        return "union_yssdk_auth_tips";
    }

    @Override
    public void doEngine() {
        // Same view id as the policy layout uses. This layout must contain tvProtol too.
        tvProtol = (TextView) this.findViewById(findId("tvProtol"));
        setLink(tvProtol, tvProtol.getText().toString());
        tvCancel.setText("退出游戏");
        tvOk.setText("确定");
        tvCancel.setSelected(false);
    }

    /**
     * Dismisses first, then calls exit().
     */
    @Override
    public void onClickCancel() {
        // The dialog is closed before exit() runs, so it is not left showing if exit() returns.
        dismiss();
        exit();
    }

    @Override
    public String getTitle() {
        return "温馨提示";
    }
}
