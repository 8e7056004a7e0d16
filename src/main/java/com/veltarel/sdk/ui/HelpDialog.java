package com.veltarel.sdk.ui;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.veltarel.sdk.CallbackResultService;
import com.veltarel.sdk.util.ResourceUtil;

/**
 * Customer service contacts from the init data's help_url, "_"-separated name / value pairs
 * (e.g. "QQ_123456_tel_4001234567" shows "QQ：123456" and "tel：4001234567").
 */
public class HelpDialog extends Dialog {

    public HelpDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResourceUtil.getLayoutId(context, "yssdk_dialog_help"));
        TextView content = findViewById(ResourceUtil.getId(context, "yssdk_help_content"));
        String helpUrl = CallbackResultService.initResult != null ? CallbackResultService.initResult.getHelpUrl() : null;
        if (TextUtils.isEmpty(helpUrl)) {
            content.setText("获取客服信息失败！");
        } else {
            String[] parts = helpUrl.split("_");
            StringBuilder text = new StringBuilder();
            for (int i = 0; i < parts.length; i += 2) {
                if (text.length() > 0) {
                    text.append('\n');
                }
                text.append(parts[i]);
                if (i + 1 < parts.length) {
                    text.append("：").append(parts[i + 1]);
                }
            }
            content.setText(text);
        }
        findViewById(ResourceUtil.getId(context, "yssdk_help_close")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
