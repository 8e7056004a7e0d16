package com.veltarel.sdk.ui.weight;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

/**
 * Sixty-second countdown that shows the remaining seconds on a text view and re-enables it at the
 * end.
 */
public class CountDownTimerButton extends CountDownTimer {

    public TextView button;
    private String msg;

    private boolean btnEnable;

    public boolean isBtnEnable() {
        return btnEnable;
    }

    public void setBtnEnable(boolean btnEnable) {
        this.btnEnable = btnEnable;
    }

    /**
     * @param millisInFuture    The number of millis in the future from the call
     *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
     *                          is called.
     * @param countDownInterval The interval along the way to receive
     *                          {@link #onTick(long)} callbacks.
     */
    public CountDownTimerButton(long millisInFuture, long countDownInterval) {
        // This constructor leaves the button null, so onTick and onFinish would fail unless the
        // field is set before start.
        super(millisInFuture, countDownInterval);
    }

    public CountDownTimerButton(TextView button) {
        super(60 * 1000, 1000);
        this.button = button;
        // Disabled at construction, not at start, so the button is locked even before the timer
        // runs.
        button.setEnabled(false);

    }


    public CountDownTimerButton(Button button, String msg) {
        super(60 * 1000, 1000);
        this.button = button;
        this.msg = msg;
        button.setEnabled(false);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Whole seconds, truncated: 59500 ms shows 59.
        button.setText(millisUntilFinished / 1000 +"秒");

    }

    @Override
    public void onFinish() {
        button.setEnabled(true);
        btnEnable = true;
        // Falls back to the default label when no message was supplied or it is empty.
        if(!TextUtils.isEmpty(msg)) {
            button.setText(msg);
        } else {
            button.setText("获取验证码");
        }
    }
}
