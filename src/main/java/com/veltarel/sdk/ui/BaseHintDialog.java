package com.veltarel.sdk.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.veltarel.sdk.util.ResourceUtil;

/**
 * Hint dialog: a title, a text and either one action button or, after showBottomAction(), a
 * bottom bar of two buttons (left "取消", right "确定" unless setAction(left, right) names them).
 */
public class BaseHintDialog extends Dialog {

    private TextView mTitle;
    private TextView mContent;
    private TextView mAction;
    private View mBottomBar;
    private TextView mLeft;
    private TextView mRight;

    public BaseHintDialog(Context context) {
        super(context);
        // Must come before setContentView; Android rejects window features requested after content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResourceUtil.getLayoutId(context, "yssdk_dialog_hint"));
        // Ids are looked up by name, so the layout must define all six of them.
        mTitle = findViewById(ResourceUtil.getId(context, "yssdk_hint_title"));
        mContent = findViewById(ResourceUtil.getId(context, "yssdk_hint_content"));
        mAction = findViewById(ResourceUtil.getId(context, "yssdk_hint_action"));
        mBottomBar = findViewById(ResourceUtil.getId(context, "yssdk_hint_bottom"));
        mLeft = findViewById(ResourceUtil.getId(context, "yssdk_hint_left"));
        mRight = findViewById(ResourceUtil.getId(context, "yssdk_hint_right"));
    }

    @Override
    public void setTitle(CharSequence title) {
        // Writes into the layout's own title view, since the window title is turned off.
        mTitle.setText(title);
    }

    public void setContent(String content) {
        mContent.setText(content);
    }

    /**
     * Label of the single action button.
     */
    public void setAction(String action) {
        mAction.setText(action);
    }

    /**
     * Labels of the bottom bar's buttons.
     */
    public void setAction(String left, String right) {
        // Only sets the labels; the bar stays hidden until showBottomAction() runs.
        mLeft.setText(left);
        mRight.setText(right);
    }

    public void setActionClick(View.OnClickListener listener) {
        mAction.setOnClickListener(listener);
    }

    /**
     * Shows the two-button bar in place of the single action.
     */
    public void showBottomAction() {
        // Nothing here switches back, so the bar stays for the life of the dialog.
        mAction.setVisibility(View.GONE);
        mBottomBar.setVisibility(View.VISIBLE);
    }

    /**
     * These listeners replace the button clicks and do not dismiss the dialog; callers do that.
     */
    public void setBottomActionClick(View.OnClickListener left, View.OnClickListener right) {
        mLeft.setOnClickListener(left);
        mRight.setOnClickListener(right);
    }
}
