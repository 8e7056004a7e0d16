/*
 * Holds the SDK's shared constants: version values, a preference key, a result code, a click
 * interval, service URLs, an asset folder and a device file path. Every value is static final, so
 * it is fixed when the class loads.
 */
package com.veltarel.sdk.apiAndCallback;

import com.veltarel.base.communal.ReleaseSwitch;

public class Constants {

	public final static int SDK_PAG_Code = 3;
	public final static String SDK_PAG = "cn.md.charge.widget";

	public final static String SDK_VERSION = "2.8";
	public final static String SP_FLOAT_CONFIG_URL="float_config_url";
	public static final int HTTP_RESULT_CODE = 0 ;
	public static final String FROM_PAGE = "from_page";
	public static final long CLICK_INTER = 1000;
	public static final String PAY_404_URL = "https://mduser.vendor-b.example/v1/alipay404?";
	public static final String ALIPAY_URL = "https://d.alipay.com";
	public static final String JS_INTERFACE_NAME = "GAMESDK";
	public static final String ACCOUNT_NOTICE_UPDATE_URL = "https://account.vendor-a.example/yisdk/xy_sdk_conf.json";
	public static final String RED_DOT_UPDATE_URL = "https://yxapk.vendor-a.example/qxsdk/qx_update.json";
	public static final String ASSETS_RES_PATH = "lm_res/";
	public static final String ACCOUNT_PASSWORD_FILE = "/Android/data/ys/ZM.DAT";

	/**
	 * ReleaseSwitch.ON_LINE selects the host: the https production host when true, otherwise the
	 * http test host. The choice is made once, when the class initialises.
	 */
	public static final String BASIC_GAMECENTER_URL =  ReleaseSwitch.ON_LINE? "https://pf-api.vendor-a.example/" : "http://test.pf-api.vendor-a.example/";
	public static final String LOG_SEND_URL =  ReleaseSwitch.ON_LINE? "https://pf-log.vendor-a.example" : "http://test.pf-log.vendor-a.example";
}
