/*
 * Drives the union SDK reached through YsUnionSdk.getInstance() from a single screen. onCreate
 * sets up the window, wires the buttons to onClick, fills the edit fields from manifest meta-data
 * and then calls initSdk. The listener registered there reports every asynchronous result as a
 * text line through addRet. Each button calls one SDK operation, building its request in
 * createPayParams, createWithdrawalParams or createUserPrams. initSuc gates the login button,
 * userId follows the login and logout callbacks, and each lifecycle override forwards to the SDK
 * method of the same name after calling super.
 */
package com.veltarel.sdk.demo;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bqiyou.sdk.R;
import com.veltarel.base.communal.utils.various.DevicesInfo;
import com.veltarel.base.communal.utils.various.GsonUtil;
import com.veltarel.base.communal.utils.various.Logger;
import com.veltarel.base.communal.utils.various.ManifestUtil;
import com.veltarel.base.means.callback.YsSdkListener;
import com.veltarel.base.means.proxy.YsUnionPayParams;
import com.veltarel.base.means.proxy.YsUnionSdk;
import com.veltarel.base.means.proxy.YsUnionWithdrawalParams;
import com.veltarel.base.means.proxy.YsUserExtraData;
import com.veltarel.sdk.util.SpUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity implements View.OnClickListener {

    private Activity activity;
    private TextView tv_ret;
    private EditText mAppIdEt;
    private EditText mAppNameEt;
    private EditText mTrackAppKeyEt;
    private String forum;
    private String TAG = "_sdk_MainActivity";

    private String userId = "";
    private String appId = "";
    private String appName = "";
    private boolean initSuc = false;

    /**
     * Holds every result line for the activity's lifetime; each message appends to it and rewrites
     * tv_ret with the whole text, so the display only grows and is never cleared.
     */
    private StringBuffer stringBuffer = new StringBuffer("============结果公示===============");

    /**
     * Built without a Looper argument, so it binds to the thread constructing the activity (the
     * main thread). That lets handleMessage update tv_ret even when SDK callbacks arrive on other
     * threads.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            String line = (String) msg.obj;
            stringBuffer.append(line).append("\n");
            tv_ret.setText(stringBuffer.toString());
            return true;
        }
    });

    /**
     * Role level reported by the upgrade button. Each sub_update click increments it before
     * submitting, so the first upgrade sends 2, the next 3. orderId is overwritten on each pay or
     * withdrawal request with the current milliseconds plus "_", for example "1712_".
     */
    int level = 1;
    String orderId = "1234567890";

    /**
     * Any thread may call this, because only the handler touches the view. Lines show up in the
     * order their messages are delivered on the main thread.
     */
    private void addRet(String line) {
        Message message = new Message();
        message.obj = line;
        handler.sendMessage(message);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this and the full-screen
        // setup come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE); // Remove title bar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            openFullScreenModel(this);
        }
        setContentView(R.layout.activity_main);
        activity = this;
        // initView must run before initSdk because callbacks reach handleMessage, which uses
        // tv_ret; an earlier callback would find tv_ret still null.
        initView();
        initSdk();
    }

    /**
     * On API 23 and above, serializes the DevicesInfo map to JSON and records it as a result line;
     * on older versions nothing is recorded.
     */
    private void initDeviceInfo() {
        DevicesInfo deviceInfoUtils = new DevicesInfo(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Map deviceInfo = deviceInfoUtils.get();
            JSONObject jsonObject = new JSONObject(deviceInfo);
            addRet("设备信息" + jsonObject.toString());
        }

    }

    /**
     * 设置状态栏沉浸效果
     *
     * @param activity Activity
     */
    public void openFullScreenModel(final Activity activity) {
        // Lets the window extend into the cutout on API 28 and above. It then ORs three flags into
        // the current system UI visibility, so flags set earlier are kept.
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        final WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            //允许窗口延伸到耳朵区
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        activity.getWindow().setAttributes(params);
        int flags = activity.getWindow().getDecorView().getSystemUiVisibility() |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_FULLSCREEN;
        activity.getWindow().getDecorView().setSystemUiVisibility(flags);
    }

    /**
     * Unlike openFullScreenModel, this replaces the visibility with a fixed set that includes
     * sticky immersive mode. It acts only when hide is true on API 19 and above; passing false
     * changes nothing.
     */
    public void hideNavigationBarStatusBar(boolean hide) {
        if (hide && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            /// 布局位于状态栏下方
            /// 全屏
            /// 隐藏导航栏
            /// 会自动隐藏导航栏的方法
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    private void initView() {
        findViewById(R.id.login).setOnClickListener(this);
        findViewById(R.id.bt_init).setOnClickListener(this);
        findViewById(R.id.logout_user).setOnClickListener(this);
        findViewById(R.id.bind_alipay_account).setOnClickListener(this);
        findViewById(R.id.switch_user).setOnClickListener(this);
        findViewById(R.id.sub_data).setOnClickListener(this);
        findViewById(R.id.sub_create).setOnClickListener(this);
        findViewById(R.id.exit_game).setOnClickListener(this);
        findViewById(R.id.btn_pay).setOnClickListener(this);
        findViewById(R.id.sub_update).setOnClickListener(this);
        findViewById(R.id.bt_person_save).setOnClickListener(this);
        mAppIdEt = findViewById(R.id.et_tt_app_id);
        mAppNameEt = findViewById(R.id.et_tt_app_name);
        mTrackAppKeyEt = findViewById(R.id.et_track_app_key);
        tv_ret = findViewById(R.id.tv_ret);
        findViewById(R.id.btn_init_tt).setOnClickListener(this);

        // The "" + concatenation turns a missing (null) meta value into the text "null" for appId,
        // while appName and the track key are passed unchanged.
        appId = "" + ManifestUtil.getMetaString(this, "lm_tt_app_id");
        appName = ManifestUtil.getMetaString(this, "lm_tt_app_name");
        String naf_track_appkey = ManifestUtil.getMetaString(this, "naf_track_appkey");

        mAppIdEt.setText(appId);
        mAppNameEt.setText(appName);
        mTrackAppKeyEt.setText(naf_track_appkey);
    }


    private void initSdk() {
        Log.i(TAG, "initSdk...");
        // bt_init also calls this, so each press registers a new listener with the SDK.
        YsUnionSdk.getInstance().initSDK(activity, new YsSdkListener() {

            @Override
            public void initSuc(String msg) {
                initSuc = true;
                // After a successful init, a background thread waits 2000 ms and then starts login
                // automatically, calling loginSDK off the main thread. An interrupt during the
                // wait skips the login.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(2000);
                            YsUnionSdk.getInstance().loginSDK(activity);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
                addRet("收到回调初始化成功: " + msg);
                Logger.e("Fusion_sdk", "收到回调初始化成功: " + msg);
            }

            @Override
            public void initFailed(String msg) {
                initSuc = false;
                addRet("收到回调初始化失败: " + msg);
            }

            @Override
            public void onLoginSuc(String msg) {
                addRet("收到回调登录成功 " + msg);
                try {
                    // getString throws if any key is missing, and the catch below swallows it. The
                    // field userId is therefore stored only when all nine keys are present; the
                    // other values are read but not kept.
                    JSONObject jsonObject = new JSONObject(msg);
                    String userId = jsonObject.getString("userId");
                    String new_sign = jsonObject.getString("new_sign");
                    String timestamp = jsonObject.getString("timestamp");
                    String cp_ext = jsonObject.getString("cp_ext");
                    String guid = jsonObject.getString("guid");
                    String channelId = jsonObject.getString("channelId");
                    String channelVersion = jsonObject.getString("channelVersion");
                    String packageId = jsonObject.getString("packageId");
                    String age = jsonObject.getString("age");

                    MainActivity.this.userId = userId;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onLoginFailed(String msg) {
                addRet("收到回调登录失败 " + msg);
                MainActivity.this.userId = "";
            }

            @Override
            public void onLogout(boolean fromSwitch) {
                addRet("收到回调登出 " + fromSwitch);
                /**
                 * fromSwitch == true，表示从“切换账号”触发的注销，此时重新拉起SDK登录界面（loginSDK）
                 */
                MainActivity.this.userId = "";

                // A logout caused by switching accounts reopens the login screen at once; a plain
                // logout only clears userId.
                if (fromSwitch) {
                    YsUnionSdk.getInstance().loginSDK(activity);
                }
            }

            @Override
            public void onPaySuc(String msg) {
                addRet("收到回调支付成功:" + msg);
            }

            @Override
            public void onPayFail(String msg) {
                addRet("收到回调支付失败:" + msg);
            }

            @Override
            public void onExit() {
                addRet("收到回调退出 onExit");
                // 退出游戏前上报数据，然后退出
                YsUnionSdk.getInstance().submitDataSDK(activity, createUserPrams(5, 10));
                finish();
                finishAffinity();
                System.exit(0);
            }

            @Override
            public void onResult(int what, String msg) {
                addRet("收到回调其他 code=" + what + " msg=" + msg);
            }

        });
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.bt_init) {
            initSdk();
        } else if (id == R.id.login) {
            // Login is only attempted after the initSuc callback; before that the click is just
            // logged. Note that init success already triggers a delayed automatic login.
            if (initSuc) {
                YsUnionSdk.getInstance().loginSDK(activity);
            } else {
                Logger.d(TAG, "has not init suc");
            }

        } else if (id == R.id.logout_user) {
            //注销
            YsUnionSdk.getInstance().logoutSDK(activity, false);
        } else if (id == R.id.switch_user) {
            //切换账号
            YsUnionSdk.getInstance().logoutSDK(activity, true);
        } else if (id == R.id.bind_alipay_account) {
            YsUnionSdk.getInstance().withdrawalSDK(activity, createWithdrawalParams());
        } else if (id == R.id.sub_data) {   //进入游戏
            // The dataType codes used are 2 for role creation, 3 for entering the game, 4 for
            // level-up and 5 for exit, sent from onExit. Creation and entry always report level
            // 10.
            YsUnionSdk.getInstance().submitDataSDK(activity, createUserPrams(3, 10));
        } else if (id == R.id.sub_create) { //创建角色
            YsUnionSdk.getInstance().submitDataSDK(activity, createUserPrams(2, 10));
        } else if (id == R.id.sub_update) {//角色升级
            level++;
            Logger.d(TAG, "role_level:" + level);
            YsUnionSdk.getInstance().submitDataSDK(activity, createUserPrams(4, level));
        } else if (id == R.id.exit_game) {//退出游戏
            YsUnionSdk.getInstance().exitSDK(activity);

        } else if (id == R.id.btn_pay) {//支付
            YsUnionSdk.getInstance().paySDK(activity, createPayParams());
        }
        else if (id == R.id.btn_init_tt) {//头条配置
            // These locals shadow the fields, so the fields keep the manifest values. Both trimmed
            // values are saved under tt_app_id and tt_app_name only when neither is empty;
            // otherwise nothing is saved and a toast is shown.
            String appId = mAppIdEt.getText().toString().trim();
            String appName = mAppNameEt.getText().toString().trim();

            if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appName)) {
                SpUtils.setStringValue(activity, "tt_app_id", appId);
                SpUtils.setStringValue(activity, "tt_app_name", appName);
            } else {
                Toast.makeText(this, "头条参数不能为空！", Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.bt_person_save) {
            Toast.makeText(this, "不支持", Toast.LENGTH_SHORT).show();

        }
    }


    /**
     * Builds a fresh orderId per call; every other value is fixed. The unit price is 1, the
     * quantity 1 and the total 1. The Gson string is produced only for the debug log.
     */
    private YsUnionPayParams createPayParams() {
        orderId = System.currentTimeMillis() + "_";
        YsUnionPayParams payParams = new YsUnionPayParams();
        payParams.setBuyNum(1);  //购买数量 整数。
        payParams.setCallBackUrl("https://pay.sample-union.example/success.php");
        payParams.setExtension("111111");   //extension
        payParams.setOrderId(orderId); // 		订单号String 类
        payParams.setPartyName("武当派");   //		玩家所属帮派（保留字段）
        payParams.setPer_price(1);      // 	产品单价 Int 类
        payParams.setProductDesc("一锭做工完美的金元宝");  //	产品描述(保留字段）String 类
        payParams.setProductId("2");      // 		游戏产品ID String 类

        payParams.setProductName("元宝");

        payParams.setRatio(10);   //		充值金额与游戏内货币的比例  Int 类
        payParams.setRemainCoinNum(5000);// 		剩余充值币余额 （可选） Int 类
        payParams.setRoleId("123"); //		玩家当前的Roleid String 类
        payParams.setRoleLevel(100);// 		玩家当前的等级 Int 类

        payParams.setRoleName("班ellor");// 		玩家当前的角色名 	String 类

        payParams.setServerName("华中区");  //Server_name
        payParams.setServerId(1);

        payParams.setTime(System.currentTimeMillis()); // 		支付调用时的时间戳（精确到毫秒）Long 类
        payParams.setTotalPrice(1);   // 	总价 Int 类 	一次购买的总价格
        payParams.setVip("12");   //玩家当前的VIP等级 String 类

        String data = GsonUtil.GsonToString(payParams);
        Logger.d(TAG, "支付参数:" + data);
        return payParams;
    }

    /**
     * Uses the same order-id scheme and callback address as createPayParams. Unit price 10 times
     * quantity 1 gives the total of 10 set below.
     */
    private YsUnionWithdrawalParams createWithdrawalParams() {
        orderId = System.currentTimeMillis() + "_";

        YsUnionWithdrawalParams withdrawalParams = new YsUnionWithdrawalParams();

        withdrawalParams.setCallBackUrl("https://pay.sample-union.example/success.php");
        withdrawalParams.setExtension("111111");   //extension
        withdrawalParams.setOrderId(orderId); // 		订单号String 类
        withdrawalParams.setProductId("2");      // 		游戏产品ID String 类
        withdrawalParams.setProductDesc("注册登录即送0.1元红包");  //	产品描述(保留字段）String 类


        withdrawalParams.setProductName("新用户红包");

        withdrawalParams.setRoleId("123"); //		玩家当前的Roleid String 类
        withdrawalParams.setRoleLevel(100);// 		玩家当前的等级 Int 类

        withdrawalParams.setRoleName("无大师");// 		玩家当前的角色名 	String 类

        withdrawalParams.setServerName("区服一");  //Server_name
        withdrawalParams.setServerId(1);

        withdrawalParams.setTime(System.currentTimeMillis()); // 		调用时的时间戳（精确到毫秒）Long 类
        withdrawalParams.setBuyNum(1);
        withdrawalParams.setPer_price(10); // 	产品单价 Int 类
        withdrawalParams.setTotalPrice(10);   // 	总价 Int 类

        String data = GsonUtil.GsonToString(withdrawalParams);
        Logger.d(TAG, "提现参数:" + data);
        return withdrawalParams;
    }

    /**
     * Only dataType and level come from the caller; the role, server, guild, balances, relations,
     * task and honor values are fixed, so every report describes the same role.
     */
    private YsUserExtraData createUserPrams(int dataType, int level) {
        YsUserExtraData userData = new YsUserExtraData();
        userData.setDataType(dataType);
        userData.setServerId(1);

        userData.setServerName("华中区");  //Server_name
        userData.setRoleId("123456789111");

        userData.setRoleName("班ellor");// 		玩家当前的角色名 	String 类
        userData.setRoleLevel(level);// 		玩家当前的等级 Int 类
        userData.setProfessionId("2");//	    游戏角色职业标识
        userData.setProfession("刺客");  //	游戏角色职业名称

        userData.setPower(1);
        userData.setVip(5);//玩家当前的VIP等级


        userData.setRoleGender("女");//玩家当前的性别 String 类

        userData.setPayTotal(2000);//玩家已充值总额（可选）	Int 类
        userData.setRemainCoinNum(5000);// 		剩余充值币余额 （可选） Int 类
        userData.setPartyId("634545646546546546546");//玩家所属帮派的ID	String 类
        userData.setPartyName("武当派");//玩家所属帮派名字
        userData.setPartyRoleId(1); //玩家在该帮派中的角色 ID;
        userData.setPartyRoleName("武当-大师兄");//	玩家在该帮派中的名称

        // Dividing the milliseconds by 1000 before the cast gives seconds, which fit in an int;
        // casting the raw milliseconds would overflow int. Both timestamps are taken at request
        // time, not from stored role data.
        userData.setRoleCreateTime((int) (System.currentTimeMillis() / 1000)); // 	角色的创建时间（秒级时间戳）
        userData.setRoleLevelUpTime((int) (System.currentTimeMillis() / 1000));//	角色的最后一次升级时间（秒级时间戳）

        JSONArray balances = new JSONArray();
        JSONObject ingotBalance = new JSONObject();
        JSONObject diamondBalance = new JSONObject();

        JSONArray friendships;
        JSONObject spouse;
        JSONObject fellowDisciple;
        // The JSONException is caught and printed, so a failed put still leaves the partially
        // filled objects to be added below.
        try {
            ingotBalance.put("balanceid", "1");
            ingotBalance.put("balancename", "元宝");
            ingotBalance.put("balancenum", "5000");

            diamondBalance.put("balanceid", "2");
            diamondBalance.put("balancename", "钻石");
            diamondBalance.put("balancenum", "100");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // put returns the array, which allows the chaining. The SDK receives the two balance
        // entries (ids 1 and 2) as one JSON string, not as structured objects.
        balances.put(ingotBalance).put(diamondBalance);
        userData.setBanlance(balances.toString());
        HashMap<String, String> spareMap = new HashMap<>();
        spareMap.put("transform_level", "0");
        userData.setSpare(spareMap);

        friendships = new JSONArray();
        spouse = new JSONObject();
        fellowDisciple = new JSONObject();

        try {
            spouse.put("roleid", "150");
            spouse.put("intimacy", "100");
            spouse.put("nexusid", "1");
            spouse.put("nexusname", "夫妻");

            fellowDisciple.put("roleid", "151");
            fellowDisciple.put("intimacy", "2");
            fellowDisciple.put("nexusid", "6");
            fellowDisciple.put("nexusname", "师兄弟");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The two relation entries (role ids 150 and 151) are sent as a single JSON array string,
        // like the balances.
        friendships.put(spouse).put(fellowDisciple);
        userData.setFriendShip(friendships.toString());

        userData.setTask_id(11);
        userData.setTask_name("追查凶手");
        userData.setTask_status(1);

        userData.setHonor_id(1);
        userData.setHonor_name("晋升副掌门");

        String data = GsonUtil.GsonToString(userData);
        Logger.d(TAG, "上报参数:" + data);
        return userData;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each lifecycle and result override from here on calls super first and then hands the
        // same arguments to the SDK method of the same name.
        YsUnionSdk.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never closes the activity directly. exitSDK hands control
        // to the SDK, and the process ends only through the onExit callback.
        YsUnionSdk.getInstance().onBackPressed(activity);
        YsUnionSdk.getInstance().exitSDK(activity);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        YsUnionSdk.getInstance().onConfigurationChanged(activity, newConfig);
    }

    @Override
    protected void onStart() {
        super.onStart();
        YsUnionSdk.getInstance().onStart(activity);
    }

    @Override
    protected void onPause() {
        super.onPause();
        YsUnionSdk.getInstance().onPause(activity);
    }

    @Override
    protected void onResume() {
        super.onResume();
        YsUnionSdk.getInstance().onResume(activity);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        YsUnionSdk.getInstance().onNewIntent(activity, intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        YsUnionSdk.getInstance().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    @Override
    protected void onStop() {
        super.onStop();
        YsUnionSdk.getInstance().onStop(activity);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        YsUnionSdk.getInstance().onDestroy(activity);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        YsUnionSdk.getInstance().onRestart(activity);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        YsUnionSdk.getInstance().onWindowFocusChanged(activity, hasFocus);
    }
}
