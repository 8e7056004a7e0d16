/*
 * Looks up the app's resource ids by name and type through a singleton whose lookups all read one
 * static application Context, so init must run before any lookup. Most name lookups go straight to
 * Resources.getIdentifier with the context's package, which yields 0 when no match exists. Layout
 * lookups first try a plugin resources class by reflection and fall back to that same call.
 * Styleable arrays and indexes are read by reflection from the package's generated R$styleable
 * class. The drawable loaders pick the platform API by SDK level.
 */
package com.veltarel.base.communal.utils.various;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 资源类，提供资源访问
 */
public class ResUtils {

    /** 资源上下文*/
    private  static Context ctx;
    // 静态常量
    private final static String TYPE_RESID = "id";
    private final static String TYPE_STRING = "string";
    private final static String TYPE_LAYOUT = "layout";
    private final static String TYPE_DIMEN = "dimen";
    private final static String TYPE_DRAWABLE = "drawable";
    private final static String TYPE_COLOR = "color";
    private final static String TYPE_ATTR = "attr";
    private final static String TYPE_STYLE = "style";
    private final static String TYPE_MENU = "menu";
    private final static String TYPE_ANIM="anim";
    private final static String TYPE_ARRAY="array";

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private volatile static ResUtils mInstance;
    /**
     * Scratch value shared by both pre-Jelly Bean drawable paths; each use happens inside a lock
     * on ResUtils.class.
     */
    TypedValue sTempValue = null;

    /**
     * Keeps only the application context, which lives as long as the process rather than any one
     * Activity.
     */
    public static void init(Context context) {
        ctx = context.getApplicationContext();
    }

    private ResUtils(){

    }

    /**
     * 获取资源加载器实例，进行静态资源引用
     *
     * @return 返回资源加载器实例
     */
    public static ResUtils getInstance() {
        // The second null check inside the lock stops two threads that both saw null from each
        // creating an instance.
        if (mInstance == null) {
            synchronized (ResUtils.class) {
                if (mInstance == null) {
                    mInstance = new ResUtils();
                }
            }
        }
        return mInstance;
    }

    /**
     * For example, "btn_ok" resolves within the package from ctx.getPackageName(), with 0 meaning
     * no such id.
     */
    public  int getIdResByName(String name){
        return ctx.getResources().getIdentifier(name, TYPE_RESID,ctx.getPackageName());
    }
    public int getStringResByName(String name){
        return ctx.getResources().getIdentifier(name, TYPE_STRING, ctx.getPackageName());
    }
    /**
     * Unlike its siblings, this goes through getIdentifier so that plugin resources are consulted
     * before the app's own.
     */
    public  int getLayoutResByName(String name){
        return getIdentifier(ctx, name,TYPE_LAYOUT,ctx.getPackageName());
    }

    public  int getDrawableResIDByName(String name){
        return ctx.getResources().getIdentifier(name, TYPE_DRAWABLE, ctx.getPackageName());
    }

    public  int getColorResIDByName(String name){
        return ctx.getResources().getIdentifier(name, TYPE_COLOR, ctx.getPackageName());
    }

    public  int getAttrResIDByName(String name){
        return ctx.getResources().getIdentifier(name, TYPE_ATTR, ctx.getPackageName());
    }

    public  int getStyleResIDByName(String name){
        return ctx.getResources().getIdentifier(name, TYPE_STYLE, ctx.getPackageName());
    }

    public int getAnimResIDByName(String name){
        return ctx.getResources().getIdentifier(name, TYPE_ANIM, ctx.getPackageName());
    }

    public int getArrayResIDByName(String name){
        return ctx.getResources().getIdentifier(name, TYPE_ARRAY, ctx.getPackageName());
    }

    public int getDimenResIDByName(String name){
        return ctx.getResources().getIdentifier(name, TYPE_DIMEN, ctx.getPackageName());
    }

    /**
     * 根据styleable的复合键名获取styleable属性的值数组
     * @param strStyleableName 复合键名（如layout_xxx)
     * @return 属性值数组
     */
    public final int[] getStyleableIntArray(String strStyleableName)
    {
        int[] result = null;

        try {
            if (null == ctx){
                return  null;
            }
            // The $ names the nested styleable class of the package's generated R class, loaded by
            // its binary name.
            String strStyleableClassName = ctx.getPackageName()+".R$styleable";
            Class classStylable = Class.forName(strStyleableClassName);
            Field field = classStylable.getDeclaredField(strStyleableName);
            result = (int[]) field.get(null);

        }
        catch (Throwable e){
            // Any failure, such as an unknown field name, is logged and leaves the result null.
            Logger.Ex("ys_game_utils",e);
        }
        return result;
    }
    /**
     * 根据styleable的复合键名获取styleable属性的值在值数组的索引
     * @param strStyleableName 复合键名（如layout_xxx)
     * @return 属性值在属性值数组中的位置索引
     */
    public final int getStyleableIntArrayIndex(String strStyleableName)
    {
        int result = 0;

        try {
            if (null == ctx){
                return 0;
            }
            String strStyleableClassName = ctx.getPackageName()+".R$styleable";
            Class classStylable = Class.forName(strStyleableClassName);
            Field field = classStylable.getDeclaredField(strStyleableName);
            // Styleable index fields are static ints, so the reflected value is unboxed; on any
            // failure the method returns 0.
            result = (Integer)field.get(null);

        }
        catch (Throwable e){
            Logger.Ex("ys_game_utils",e);
        }
        return result;
    }

    public Drawable getDrawable(String picName) {
        // An id of 0 means no drawable of that name, so null is returned before any load is tried.
        if (getInstance().getDrawableResIDByName(picName)==0){
            return null;
        }
        Drawable drawable=null;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                drawable = ctx.getDrawable(getInstance().getDrawableResIDByName(picName));
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                drawable = ctx.getResources().getDrawable(getInstance().getDrawableResIDByName(picName));
            } else {
                int resId;
                synchronized (ResUtils.class) {
                    if (sTempValue == null) {
                        sTempValue = new TypedValue();
                    }
                    // With resolveRefs true, getValue follows resource references, so resourceId
                    // holds the final target id.
                    ctx.getResources().getValue(getInstance().getDrawableResIDByName(picName), sTempValue, true);
                    resId = sTempValue.resourceId;
                }
                drawable = ctx.getResources().getDrawable(resId);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return drawable;

    }

    /**
     * Same version switch as the name-based overload, but the id is used as given, without a zero
     * check.
     */
    public Drawable getDrawable(int id) {

        Drawable drawable=null;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                drawable = ctx.getDrawable(id);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                drawable = ctx.getResources().getDrawable(id);
            } else {
                int resId;
                synchronized (ResUtils.class) {
                    if (sTempValue == null) {
                        sTempValue = new TypedValue();
                    }
                    ctx.getResources().getValue(id, sTempValue, true);
                    resId = sTempValue.resourceId;
                }
                drawable = ctx.getResources().getDrawable(resId);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return drawable;

    }

    /**
     * Caches the plugin class after its first successful load; while loading fails it stays null
     * and loading is retried on each call.
     */
    private static Class MixResourceClass = null;
    private static int getIdentifier(Context context, String name, String defType, String defPackage) {
        // 插件内采用的是 MixResources，需要单独处理
        int result = getIdentifierFromPlugin(context, name, defType);
        // -1 is the only signal that the plugin lookup did not answer, so any other value,
        // including 0, is returned as is.
        if (result != -1) return result;

        return context.getResources().getIdentifier(name, defType, defPackage);
    }
    // 插件获取 id
    private static int getIdentifierFromPlugin(Context context, String name, String defType) {
        int result = -1;
        try {
            if (MixResourceClass == null) {
                MixResourceClass = context.getClassLoader().loadClass("com.plugin.core.resources.MixResources");
            }
            if (MixResourceClass == null) {
                return -1;
            }

            Method method = MixResourceClass.getMethod("getIdentifierFromPlugin", String.class, String.class);
            // The method is invoked on context.getResources(), so it succeeds only when that
            // object is an instance of the loaded class; any exception leaves result at -1.
            result = (Integer) method.invoke(context.getResources(), name, defType);
        } catch (Exception e) {
            // 不输出异常信息
        }

        return result;
    }

}
