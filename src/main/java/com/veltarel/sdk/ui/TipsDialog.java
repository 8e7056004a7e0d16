package com.veltarel.sdk.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.veltarel.sdk.util.ResourceUtil;

/**
 * Tips dialog with a title, a text and a confirm button; closed either by a cancel button or, when
 * there is none, by a close mark. Back does not close it. Built by DialogHelper.
 */
public class TipsDialog extends Dialog {

    public interface TipsActionListener {
        void onConfirm();
    }

    public interface TipsCloseListener {
        void onClose();
    }

    private TipsActionListener mConfirmListener;
    private TipsCloseListener mCloseListener;

    /**
     * @param cancel label of the cancel button; null gives the close mark instead
     */
    public TipsDialog(Context context, String title, String content, String confirm, String cancel) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResourceUtil.getLayoutId(context, "yssdk_dialog_tips"));
        setCancelable(false);
        ((TextView) findViewById(ResourceUtil.getId(context, "yssdk_tips_title"))).setText(title);
        ((TextView) findViewById(ResourceUtil.getId(context, "yssdk_tips_content"))).setText(content);
        TextView confirmView = findViewById(ResourceUtil.getId(context, "yssdk_tips_confirm"));
        TextView cancelView = findViewById(ResourceUtil.getId(context, "yssdk_tips_cancel"));
        TextView closeView = findViewById(ResourceUtil.getId(context, "yssdk_tips_close"));
        confirmView.setText(confirm);
        if (cancel == null) {
            cancelView.setVisibility(View.GONE);
        } else {
            cancelView.setText(cancel);
            closeView.setVisibility(View.GONE);
        }
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mConfirmListener != null) {
                    mConfirmListener.onConfirm();
                }
            }
        });
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mCloseListener != null) {
                    mCloseListener.onClose();
                }
            }
        };
        cancelView.setOnClickListener(close);
        closeView.setOnClickListener(close);
    }

    public void setOnConfirmListener(TipsActionListener listener) {
        mConfirmListener = listener;
    }

    public void setOnCloseListener(TipsCloseListener listener) {
        mCloseListener = listener;
    }
}
