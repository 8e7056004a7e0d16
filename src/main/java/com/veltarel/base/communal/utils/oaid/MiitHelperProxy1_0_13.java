/*
 * Drives the MIIT MdidSdk entirely through reflection with a supplied class loader, with no
 * compile-time reference to the SDK classes, and reports OAID, VAID and AAID to an AppIdsUpdater.
 * The constructor checks that MdidSdk can be loaded. getDeviceIds then either reports failure at
 * once or calls DirectCall, which builds an MdidSdk, creates a dynamic Proxy of
 * IIdentifierListener and invokes InitSdk with it. When the SDK calls OnSupport on that proxy,
 * getOaidFromObject reads the three IDs from the supplier argument and forwards them. Failures are
 * reported as onIdsAvalid(false, null, null, null).
 */
package com.veltarel.base.communal.utils.oaid;

import android.content.Context;
import android.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

class MiitHelperProxy1_0_13 {

    public static String TAG = MiitHelperProxy1_0_13.class.getName();

    public MiitHelperProxy1_0_13(MiitHelperManager.AppIdsUpdater listener, ClassLoader loader) {
        mLoader = loader;
        mListener = listener;

        try {
            // Loading with initialize set to true also runs the class's static initialiser. Field
            // initialisers run before this body, so clearing mCanLoadOaid in the catch sticks.
            Class.forName(mdidSdkStr, true, loader);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();

            mCanLoadOaid = false;
        }
    }

    public void getDeviceIds(Context context) {
        if (mCanLoadOaid == false) {
            if (mListener != null) {
                mListener.onIdsAvalid(false, null, null, null);
            }
            return;
        }

        long start = System.currentTimeMillis();
        // ret is either InitSdk's own Integer result or 1008615, which DirectCall returns for
        // every local reflective failure.
        int ret = DirectCall(context);
        long end = System.currentTimeMillis();
        Log.d(TAG, "return value: " + String.valueOf(ret));
        // Only the local failure value triggers a report here. Any other code returned by InitSdk
        // is only logged, and a report then depends on OnSupport reaching the proxy.
        if (ret == 1008615 && mListener != null) {
            mListener.onIdsAvalid(false, null, null, null);
        }
    }

    private int DirectCall(android.content.Context cxt) {
        Class listener_cls = null;

        try {
            // If the listener interface cannot be loaded, listener_cls stays null, the block below
            // is skipped and the method falls through to the failure value.
            listener_cls = Class.forName(listenerClsStr, true, mLoader);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        Class sdk_cls = null;
        try {
            Object identifierListener = null;

            sdk_cls = Class.forName(mdidSdkStr, true, mLoader);
            if (sdk_cls != null && listener_cls != null) {
                // A missing constructor or InitSdk method raises NoSuchMethodException, which is
                // caught below and also ends in the failure value.
                Constructor construct = sdk_cls.getConstructor(boolean.class);
                if (construct == null) {
                    logd(true, "not found MdidSdk Constructor");
                    return 1008615;
                }

                Object sdk_obj = construct.newInstance(true);
                if (sdk_obj == null) {
                    logd(true, "Create MdidSdk Instance failed");
                    return 1008615;
                }

                Method met = sdk_cls.getDeclaredMethod("InitSdk", android.content.Context.class, listener_cls);
                if (met == null) {
                    logd(true, "not found MdidSdk " + "InitSdk" + " function");
                    return 1008615;
                }

                identifierListener = createIdentifierListener(mLoader, cxt);
                if (identifierListener == null) {
                    logd(true, "not found IdentifierListener " + "InitSdk" + " function");
                    return 1008615;
                }

                // Passes the proxy as the SDK's listener, and InitSdk's result goes straight back
                // to getDeviceIds.
                Integer ret = (Integer) met.invoke(sdk_obj, cxt, identifierListener);
                logd(true, "call and retvalue:" + ret);

                return ret;
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Reached after any caught reflective exception (each one only prints its stack trace) or
        // when either class was not loaded.
        return 1008615;
    }

    private Object createIdentifierListener(ClassLoader loader, android.content.Context cxt) {
        Class listener_cls = null;
        try {
            listener_cls = Class.forName(listenerClsStr, true, loader);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        if (listener_cls == null) return null;

        // Only OnSupport is handled. Each non-Boolean argument is treated as the ID supplier, and
        // Boolean arguments are skipped.
        InvocationHandler invocationHandler = new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {

                Log.d(TAG, "get This name :" + method.getName());
                if ("OnSupport".equals(method.getName())) {
                    for (Object arg : args) {
                        Log.d(TAG, "arg :" + arg);
                        // Boolean arguments are ignored; success is decided by whether the
                        // reflective reads in getOaidFromObject work.
                        if (arg instanceof Boolean) {

                        } else {
                            getOaidFromObject(arg);
                        }
                    }
                } else {
                    // Any other interface method is invoked on this InvocationHandler instance
                    // itself.
                    return method.invoke(this, args);
                }

                return null;
            }
        };

        // The proxy is defined in the same loader that loaded the listener interface, so it
        // implements the SDK's own interface type.
        return Proxy.newProxyInstance(loader, new Class[] {listener_cls}, invocationHandler);
    }

    private void getOaidFromObject(Object member) {
        try {
            Log.d(TAG, "name:" + member.getClass().getName());
            // getDeclaredMethod searches only the supplier's runtime class, not its superclasses.
            // A missing method, or a throw from any call, goes to the catch and is reported as
            // failure.
            Method met = member.getClass().getDeclaredMethod("getOAID");
            String oaid = (String) met.invoke(member);
            Log.d(TAG, "oaid:" + oaid);

            String vaid = (String) member.getClass().getDeclaredMethod("getVAID").invoke(member);
            Log.d(TAG, "vaid:" + vaid);

            String aaid = (String) member.getClass().getDeclaredMethod("getAAID").invoke(member);
            Log.d(TAG, "aaid:" + aaid);

            // shutDown runs only after all three IDs have been read and before the listener is
            // notified; if any earlier read fails, it is skipped.
            member.getClass().getDeclaredMethod("shutDown").invoke(member);

            if (mListener != null) {
                // IDs are passed on exactly as the supplier returned them, so they may still be
                // null or empty.
                mListener.onIdsAvalid(true, oaid, vaid, aaid);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (mListener != null) {
                mListener.onIdsAvalid(false, null, null, null);
            }
        }

    }

    private MiitHelperManager.AppIdsUpdater mListener;
    private ClassLoader mLoader;

    /**
     * Defaults to true; only the constructor clears it, when MdidSdk cannot be loaded.
     */
    private boolean mCanLoadOaid = true;

    /**
     * Class names are resolved at run time through mLoader.
     */
    String listenerClsStr = "com.bun.supplier.IIdentifierListener";
    String mdidSdkStr = "com.bun.miitmdid.core.MdidSdk";


    /**
     * Logs only when debugmode is true; every call in this class passes true.
     */
    public static void logd(boolean debugmode, String log) {
        if (debugmode)
            Log.d(TAG, log);
    }
}
