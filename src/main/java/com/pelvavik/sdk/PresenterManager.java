/*
 * Loads presenter classes from a dex archive shipped in assets: the first getInstance copies
 * patch_dex.jar into files/atmp and builds a DexClassLoader over it, and getPresenter instantiates
 * classes from it by short name. Instance, loader and context are static and shared; later
 * getInstance calls only swap the stored context.
 */
package com.pelvavik.sdk;

import android.content.Context;
import android.os.Looper;

import com.pelvavik.sdk.ui.FileUitl;
import com.pelvavik.sdk.util.MgLog;

import dalvik.system.DexClassLoader;

import java.io.File;

/**
 * 加载插件,动态加载类
 */
public class PresenterManager {
    private static DexClassLoader dexClassLoader;
    private static Context mContext;
    private static PresenterManager instance = null;

    public static synchronized PresenterManager getInstance(Context context) {
        MgLog.msg("get instance");
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MgLog.msg("实例化失败，未在主线程调用");
        }

        if (instance == null)
            instance = new PresenterManager(context);
        if (context != null)
            mContext = context;
        return instance;
    }

    private PresenterManager(Context context) {
        mContext = context;

        /**
         * 获得应用私有目录
         */
        final String rootPath = context.getFilesDir().getAbsolutePath();

        // The copy target here and dexpath below both resolve to files/atmp/patch_dex.jar and must
        // stay equal.
        String path = rootPath + File.separator + "atmp";

        //从assets复制patch_dex.jar到目标路径
        FileUitl.assestCopyTo(false, mContext, path + File.separator + "patch_dex.jar");

        String dexpath = rootPath + File.separator + "atmp" + File.separator + "patch_dex.jar";

        //定义DexClassLoader
        //第一个参数：是dex压缩文件的路径
        //第二个参数：是dex解压缩后存放的目录
        //第三个参数：是C/C++依赖的本地库文件目录,可以为null
        //第四个参数：是上一级的类加载器
        mContext.getDir("dex", Context.MODE_PRIVATE);
        // Optimized dex goes to the cache dir; the native path swaps "/cache" for "/lib", so
        // .../cache becomes .../lib. The app's class loader is the parent and is asked first.
        dexClassLoader = new DexClassLoader(dexpath,
                mContext.getCacheDir().getAbsolutePath(),
                mContext.getCacheDir().getAbsolutePath().replace("/cache", "/lib"),
                mContext.getClassLoader());
    }


    /**
     * 得到一个实例化对象
     */
    public Object getPresenter(String presenterName) {

        Object result = null;

        // "SDKManagerPresenter" loads com.pelvavik.sdk.mvp.presenter.SDKManagerPresenter, which
        // needs an accessible no-argument constructor.
        String className = "com.pelvavik.sdk.mvp.presenter." + presenterName;
        MgLog.msg("SDK Plugin: " + className);

        try {
            Class<?> loadClass = dexClassLoader.loadClass(className);
            //通过newInstance创建实例
            result = loadClass.newInstance();

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            MgLog.msg("SDK Plugin: ClassNotFoundException");
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
            MgLog.msg("SDK Plugin: InstantiationException");
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            MgLog.msg("SDK Plugin: IllegalAccessException");
        }

        // Null if the class is missing or cannot be instantiated.
        return result;
    }
}
