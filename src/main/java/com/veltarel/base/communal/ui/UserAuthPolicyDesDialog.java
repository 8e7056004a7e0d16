package com.veltarel.base.communal.ui;

import android.content.Context;
import android.widget.TextView;

import com.veltarel.base.communal.ui.view.AuthBaseDialog;

/**
 * First-run consent to the user agreement and privacy policy. What OK (agree) and cancel
 * (decline) do is left to the caller's ClickCallback.
 */
public class UserAuthPolicyDesDialog extends AuthBaseDialog {

    private TextView tvProtol;

    public UserAuthPolicyDesDialog(Context context) {
        super(context);
    }

    @Override
    public String getContainerLayout() {
        // A layout name, not an id. It must match the layout file of this dialog.
        return "union_yssdk_auth_preview";
    }

    /**
     * The text comes from the layout; both agreement markers in it become links to the URLs of
     * ys_sdk_config.
     */
    @Override
    public void doEngine() {
        // Both auth layouts must contain a view with the id tvProtol.
        tvProtol = (TextView) this.findViewById(findId("tvProtol"));
        setLink(tvProtol, tvProtol.getText().toString());
        // The labels are set here, so they replace whatever text the layout gives these buttons.
        tvCancel.setText("不同意");
        tvOk.setText("同意");
        tvCancel.setSelected(false);
    }

    @Override
    public String getTitle() {
        return "用户协议与隐私政策";
    }
}
