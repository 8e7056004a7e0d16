/*
 * startChargeActivity passes the PayInfo as a Serializable extra, and onCreate loads its pay url
 * in a full-screen WebView. Both finish and onDestroy call queryOrder, and the queried flag limits
 * the query to once per screen, whichever comes first. The interface given to setICommonInterface
 * is static, shared by every instance and passed to each query.
 */
package com.veltarel.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;

import com.veltarel.base.communal.bean.OrderStatus;
import com.veltarel.base.communal.urlRequest.PolymerApiUtil;
import com.veltarel.base.communal.utils.various.Logger;
import com.veltarel.base.communal.utils.various.ThreadManager;
import com.veltarel.base.means.module.CommonInterface;
import com.veltarel.sdk.entry.PayInfo;
import com.veltarel.sdk.util.WebSettingsUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * H5 pay screen: shows payInfo's pay page; when it closes, the order is queried (union
 * order/check_h5) and the result goes to CallbackResultService.chargeCallBack
 * (0 = paid, 1 = not paid).
 */
public class PaymentActivity extends Activity {
    private static final String TAG = "PaymentActivity";
    private static final String EXTRA_PAY_INFO = "pay_info";
    private static CommonInterface commonInterface;
    private PayInfo payInfo;
    /**
     * Set before the worker starts, so a later finish or onDestroy on this screen does nothing.
     */
    private boolean queried;

    public static void setICommonInterface(CommonInterface iCommonInterface) {
        commonInterface = iCommonInterface;
    }

    public static void startChargeActivity(Activity activity, PayInfo payInfo) {
        Intent intent = new Intent(activity, PaymentActivity.class);
        intent.putExtra(EXTRA_PAY_INFO, payInfo);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        payInfo = (PayInfo) getIntent().getSerializableExtra(EXTRA_PAY_INFO);

        FrameLayout root = new FrameLayout(this);
        WebView webView = new WebView(this);
        root.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Button close = new Button(this);
        close.setText("关闭");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // FrameLayout draws later children on top, so the button sits over the top end corner of
        // the page.
        root.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        setContentView(root);

        Logger.d(TAG, "pay url: " + payInfo.getPayUrl());
        WebSettingsUtils.webSettings(this, webView, payInfo.getPayUrl());
    }

    @Override
    public void finish() {
        // Starts the query before the activity closes; the close button comes through here.
        queryOrder();
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Also covers an activity that ends without finish being called; after finish, the flag
        // makes this call return at once.
        queryOrder();
        super.onDestroy();
    }

    /**
     * Once per screen: asks the union server for the order's state on a worker and calls back
     * {"orderId", "type", "amount", "money", "equal_date"}.
     */
    private void queryOrder() {
        // With no PayInfo there is no order to ask about, so no callback is made.
        if (queried || payInfo == null) {
            return;
        }
        queried = true;
        final PayInfo info = payInfo;
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                params.put("order_id", info.getOrder_id());
                params.put("cp_order_id", info.getCallbackInfo());
                // Runs on the worker because it is a network call; the query URL comes from the
                // PayInfo.
                OrderStatus orderStatus = PolymerApiUtil.postNafCommonApi(commonInterface, info.getPayOrderQuery(), params, OrderStatus.class);
                Logger.d(TAG, "order status: " + orderStatus);
                // A null result counts as not paid, giving callback code 1.
                boolean paid = orderStatus != null && orderStatus.isStauts();
                JSONObject json = new JSONObject();
                try {
                    // The JSON carries the game's own order id, not order_id. For example, a paid
                    // order gives code 0 with
                    // {"orderId":"cp-1","type":…,"amount":…,"money":…,"equal_date":…}, while a
                    // null status gives code 1 with only orderId.
                    json.put("orderId", info.getCallbackInfo());
                    if (orderStatus != null) {
                        json.put("type", orderStatus.gettype());
                        json.put("amount", orderStatus.getAmount());
                        json.put("money", orderStatus.getMoney());
                        json.put("equal_date", orderStatus.getEqual_date());
                    }
                } catch (Exception e) {
                    Logger.Ex(TAG, e);
                }
                // The callback runs on the worker thread, not the main thread, and is skipped when
                // no charge callback is set.
                if (CallbackResultService.chargeCallBack != null) {
                    CallbackResultService.chargeCallBack.callback(paid ? 0 : 1, json.toString());
                }
            }
        });
    }
}
