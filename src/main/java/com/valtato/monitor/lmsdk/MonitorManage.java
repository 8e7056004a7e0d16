/*
 * Acts as the hub between the game and every reporting backend. collectInit reads a
 * comma-separated list of MonitorListener class names from manifest meta-data, builds each one by
 * reflection and initializes them in list order. Every later lifecycle, login, register, pay,
 * order, level and exit call is then fanned out to that list. Backends send their records back
 * through setMapData and setChannelMapData, which pass each record to at most one registered
 * upload listener. Until collectInit runs, the list is empty and the other calls do nothing.
 */
package com.valtato.monitor.lmsdk;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.valtato.monitor.lmsdk.utils.ManifestUtil;

import java.util.ArrayList;
import java.util.Map;

public class MonitorManage {
    private static final String TAG = "motitor_sdk";

    /**
     * Set by collectLogin and passed to every collectLeval call; it stays null until a login,
     * because registration alone does not set it.
     */
    private String account = null;
    private uploadMonitorLogListener monitorLogListener;
    private uploadMonitorChannelListener monitorChannelListener;
    private static MonitorManage instance;
    private static final String DEFAULT_PKG_NAME = "com.valtato.monitor.lmsdk";
    /**
     * Rebuilt by each collectInit; the fan-out methods iterate it on the calling thread with no
     * locking.
     */
    private ArrayList<MonitorListener> listenerArrayList = new ArrayList<>();

    /**
     * Lazily creates the shared instance on first call; the backends reach the upload listeners
     * through it.
     */
    public static MonitorManage getInstance() {
        if (instance == null) {
            synchronized (MonitorManage.class) {
                instance = new MonitorManage();
            }
        }
        return instance;
    }

    private MonitorManage() {
    }

    public interface uploadMonitorLogListener {
        public void uploadData(Map<String, String> paramMap);
    }

    public interface uploadMonitorChannelListener {
        public void uploadData(Map<String, String> paramMap);
    }

    /**
     * Holds a single listener, so a later call replaces the earlier one, and passing null turns
     * upload off.
     */
    public void addMonitorListener(uploadMonitorLogListener mMonitorLogListener) {
        this.monitorLogListener = mMonitorLogListener;
    }

    public void addMonitorChannelListener(uploadMonitorChannelListener mMonitorChannelListener) {
        this.monitorChannelListener = mMonitorChannelListener;
    }

    /**
     * Called from the background threads the backends start, so uploadData runs there; a record
     * that arrives while no listener is set is dropped.
     */
    public void setMapData(Map<String, String> paramMap) {
        if (null != monitorLogListener) {
            this.monitorLogListener.uploadData(paramMap);
        }
    }

    public void setChannelMapData(Map<String, String> paramMap) {
        if (null != monitorChannelListener) {
            this.monitorChannelListener.uploadData(paramMap);
        }
    }

    public void onLaunchApp(Context context) {
        for (MonitorListener _listener : listenerArrayList) {
            _listener.onLaunchApp(context);
        }
    }

    public void collectInit(final Application context, final String channelName, final String channelVersion, boolean sdkDelayInit) {
        // Clearing first means a second collectInit discards the old backends and their stored
        // user ids and builds new ones; an empty or missing meta-data value leaves no backends at
        // all.
        listenerArrayList.clear();
        // Meta-data is a comma-separated list of class names; a name starting with "." is resolved
        // against DEFAULT_PKG_NAME, e.g. ".KSCollect" becomes com.valtato.monitor.lmsdk.KSCollect.
        String listenerStr = ManifestUtil.getMetaString(context, "lm_module_collect_name");
        if (TextUtils.isEmpty(listenerStr)) {
            return;
        }
        String[] monitorArray = listenerStr.split(",");
        // Entries are not trimmed, so in "a, .KSCollect" the second name keeps its leading space,
        // is not treated as relative, and fails to load.
        for (String item : monitorArray) {
            if (TextUtils.isEmpty(item)) continue;

            Log.d(TAG, "add a monitor listener:" + item);
            MonitorListener listener = newListenerInstance(item);
            // Names that fail to load are skipped, although the log line above has already printed
            // them.
            if (listener != null) listenerArrayList.add(listener);
        }

        // Every backend is constructed before any initMonitor runs, and init follows the meta-data
        // order.
        for (MonitorListener _listener : listenerArrayList) {
            Log.d(TAG, "load class:" + _listener.getClass());
            _listener.initMonitor(context, channelName, channelVersion, sdkDelayInit);
        }
    }

    /**
     * loginType:有的渠道需要登录方式
     */
    public void collectLogin(String loginType, String accountId) {
        this.account = accountId;
        for (MonitorListener _listener : listenerArrayList) {
            _listener.collectLogin(loginType, accountId);
        }
    }

    /**
     * registerType:有的渠道需要注册方式
     */
    public void collectRegister(String registerType, String accountId) {
        for (MonitorListener _listener : listenerArrayList) {
            _listener.collectRegister(registerType, accountId);
        }
    }

    public void onResume(Context context) {
        for (MonitorListener _listener : listenerArrayList) {
            _listener.onResume(context);
        }
    }

    public void onPause(Context context) {
        for (MonitorListener _listener : listenerArrayList) {
            _listener.onPause(context);
        }
    }

    /**
     * @param activity        上下文
     * @param contentName     内容类型
     * @param contentData     内容名称
     * @param contentID       内容ID
     * @param contentNum      内容数量
     * @param transactionId   交易ID
     * @param paymentName     支付方式
     * @param currencyType    货币类型
     * @param currencyAmount  货币数量
     * @param sendTT          是否发送TT
     */
    public void collectPay(Context activity, String contentName, String contentData, String contentID, int contentNum, String transactionId, String paymentName, String currencyType,
                           float currencyAmount, boolean sendTT) {
        for (MonitorListener _listener : listenerArrayList) {
            _listener.collectPay(activity, contentName, contentData, contentID, contentNum, transactionId, paymentName, currencyType, currencyAmount, sendTT);
        }
    }

    public void collectOrderId(Context activity, String transactionId, String paymentName, String currencyType,
                               float currencyAmount) {
        for (MonitorListener _listener : listenerArrayList) {
            _listener.collectOrderId(activity, transactionId, paymentName, currencyType, currencyAmount);
        }
    }

    public void onExit(Context context) {
        for (MonitorListener _listener : listenerArrayList) {
            _listener.onExit(context);
        }
    }

    /**
     * @param type         1：选择服务器   2：创建角色  3:进入游戏  4：角色升级   5.角色退出
     * @param roleId       玩家角色ID
     * @param roleName     玩家角色name
     * @param zoneId       游戏区服ID
     * @param zoneName     游戏区服name
     * @param level        玩家等级
     * @param balance      玩家角色创建时间
     */
    public void collectLeval(Context context, int type, String roleId, String roleName, String zoneId, String zoneName, int level, long balance) {
        for (MonitorListener _listener : listenerArrayList) {
            // The stored account is inserted here, so callers pass no account id.
            _listener.collectLeval(context, type, account, roleId, roleName, zoneId, zoneName, level, balance);
        }
    }

    /**
     * Requires a public no-argument constructor; ClassNotFoundException, InstantiationException
     * and IllegalAccessException are swallowed and give null.
     */
    private MonitorListener newListenerInstance(String className) {
        if (className == null || TextUtils.isEmpty(className)) return null;

        className = className.startsWith(".") ? DEFAULT_PKG_NAME + className : className;

        try {
            return (MonitorListener) Class.forName(className).newInstance();
        } catch (ClassNotFoundException e) {
        } catch (java.lang.InstantiationException e) {
        } catch (IllegalAccessException e) {
        }

        return null;
    }
}
