/*
 * Lazily builds one channel implementation of CommonInterface by reflection, from a class name
 * read from the manifest meta-data key "sdk_xy_userimp". getChannelModule first fills the
 * type-to-name map from the manifest, then instantiates the class for ModuleType.TYPE_USER_PAY
 * once and caches it on the process-wide singleton.
 */
package com.veltarel.base.means.module;

import android.content.Context;
import android.text.TextUtils;

import com.veltarel.base.communal.utils.various.Logger;
import com.veltarel.base.communal.utils.various.ManifestUtil;

import java.util.HashMap;
import java.util.Map;

public class ModuleFactory {
    /**
     * volatile so the double-checked locking in getInstance never hands another thread a partly
     * built instance.
     */
    private static volatile ModuleFactory instance = null;

    CommonInterface channelModule;


    /**
     * store the supported module names,sorted by the type of ModuleType
     * <p/>
     * if there is more than one module fits one type,only the last will be used
     */
    private Map<Integer, String> supportedModules = new HashMap<Integer, String>();

    private ModuleFactory() {
    }

    public static ModuleFactory getInstance() {
        if (null == instance) {
            synchronized (ModuleFactory.class) {
                // The second check inside the lock stops two threads that both passed the first
                // check from each creating an instance.
                if (null == instance) {
                    instance = new ModuleFactory();
                }
            }
        }
        return instance;
    }

    private boolean isSupportModule(int type) {
        return supportedModules.containsKey(type);
    }

    private String getModuleName(int type) {
        if (supportedModules.containsKey(type)) {
            return supportedModules.get(type);
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private <T extends IModule> Object loadModule(int type) {
        try {
            if (isSupportModule(type)) {
                String name = getModuleName(type);
                if (TextUtils.isEmpty(name)) {
                    Logger.e("ys_game_sdk", "the module type is exist ,but the name is not find in list");
                    return null;
                }
                // The class needs an accessible no-argument constructor; one that does not
                // implement CommonInterface passes here and fails at the cast in getChannelModule.
                Class<T> tClass = (Class<T>) Class.forName(name);
                T module = tClass.getDeclaredConstructor().newInstance();
                module.setModuleName(name);
                return module;
            } else {
                Logger.e("ys_game_sdk", "The config of the naf is not support module typeCode:" + type);
                return null;
            }
        } catch (Exception e) {
            // Any reflection failure, such as an unknown class name, ends here and yields null.
            Logger.Ex("ys_game_sdk", e);
        }
        return null;
    }

    /**
     * get the channel module, loading it on first use
     *
     * @param context
     * @return
     */
    public CommonInterface getChannelModule(Context context) {
        // The map is filled only while empty, so a manifest without the key is read again on every
        // call.
        if (supportedModules.isEmpty()) {
            loadModuleInfo(context);
        }
        // A null result is not cached, so a failed load is retried on the next call.
        if (channelModule == null) {
            channelModule = (CommonInterface) getInstance().loadModule(CommonInterface.MODULE_TYPE);
        }


        return channelModule;
    }

    /**
     * reads the module class name from the manifest meta-data
     *
     * @param context
     */
    private void loadModuleInfo(Context context) {
        String name = ManifestUtil.getMetaString(context, "sdk_xy_userimp");
        if (!TextUtils.isEmpty(name)) {
            supportedModules.put(CommonInterface.MODULE_TYPE, name);
            Logger.d("ys_game_sdk", "Cur Supported Module type: " + CommonInterface.MODULE_TYPE + ", name:" + name);
        } else {
            Logger.e("ys_game_sdk", "meta sdk_xy_userimp has not declare in manifest ? ");
        }


    }
}
