/*
 * Installs a plugin file from the app's assets or from a stored update into versioned files, then
 * loads it through a cached PathClassLoader and injects its resources. installPlugin compares the
 * version recorded in preferences with the version parsed from an asset name and a stored update
 * version, installs the newest one and deletes the old file. getOrCreateClassLoaderByPath parses
 * and caches PackageInfo per path, keeps one loader per package and version, clears
 * LayoutInflater's constructor cache when a version replaces another, and hands each new loader to
 * every registered provider proxy.
 */
package com.hihonor.sdk.framework;

import pluginres.ResourceLoaderHelper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;
import android.view.LayoutInflater;

import com.hihonor.appmarketjointsdk.androidx.annotation.Keep;
import com.hihonor.sdk.framework.activity.IPluginActivity;
import com.hihonor.sdk.framework.provider.PluginProxyProvider;
import com.hihonor.sdk.utils.SdkLogUtil;

import dalvik.system.PathClassLoader;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import plugin.ApkFileParser;
import plugin.PluginLoader;
import plugin.PluginPathUtils;
import plugin.PluginPrefs;

@Keep
public class PluginManager {

    public static final String PLUGIN_NAME = "hihonor_gcjointsdk.img";

    private static final String TAG = "PluginManager";

    /**
     * Parsed package info keyed by plugin file path; entries are never removed here, so a changed
     * file at the same path keeps its old info.
     */
    public static final ConcurrentHashMap<String, PackageInfo> packageInfoMap = new ConcurrentHashMap<String, PackageInfo>();

    /**
     * Set to the loader returned by the latest getOrCreateClassLoaderByPath call, whether it came
     * from the cache or was just created.
     */
    public static ClassLoader currentClassLoader;

    //每个插件只需要有一个ClassLoader，因此需要对其进行缓存
    private static final HashMap<String, ClassLoader> classLoaderMap = new HashMap<String, ClassLoader>();
    /**
     * Live list of plugin activities; add and remove edit it and getPluginActivityList returns it
     * directly, not a copy.
     */
    private static final ArrayList<IPluginActivity> sInstances = new ArrayList<IPluginActivity>();
    /**
     * Provider proxies registered through add; each is handed every class loader created after it
     * registers, but not a loader that already existed.
     */
    private static final ArrayList<PluginProxyProvider> contentProviderProxies = new ArrayList<PluginProxyProvider>();

    /**
     * 把activity的临时变量添加到该list中
     */
    public static void add(IPluginActivity activity) {
        sInstances.add(activity);
    }

    /**
     * Empties LayoutInflater's static sConstructorMap by reflection, which caches view
     * constructors by class name, so views inflated after a plugin version swap are resolved from
     * the new loader. Returns false when the field cannot be reached; the caller ignores the
     * result.
     */
    @SuppressLint("SoonBlockedPrivateApi")
    private static boolean clearLayoutInflateCache() {
        try {
            Field mConstructorMap = LayoutInflater.class.getDeclaredField("sConstructorMap");
            mConstructorMap.setAccessible(true);
            ((HashMap) mConstructorMap.get((Object) null)).clear();
            return true;
        } catch (Exception e) {
            SdkLogUtil.e(TAG,"clearLayoutInflateCache exception:" + e.getMessage());
        }
        return false;
    }



    /**
     * 找到对应插件的类加载器，如果没有就创建
     * @param pluginPackage 插件包名
     * @return 返回对应的类加载器ClassLoader
     */
    public static ClassLoader getClassLoader(Context context, String pluginPackage) throws Exception {
        // Any exception from the path lookup or from loader creation propagates to the caller.
        String apkPath = PluginPathUtils.getCurrentPluginPath(context, pluginPackage);
        return getOrCreateClassLoaderByPath(context, apkPath);
    }

    public static ClassLoader getOrCreateClassLoaderByPath(Context context, String pluginPath) throws Exception {
        // Throws RuntimeException when the file cannot be parsed, before any loader state is
        // touched.
        PackageInfo packageInfo = getOrCreatePkgInfo(context, pluginPath);
        // Each loader is stored under two keys: package name plus version code (package p at
        // version 7 gives p7) for exact reuse, and the bare package name, which marks that some
        // version of the package already has a loader.
        String usingKey = packageInfo.packageName + packageInfo.versionCode;
        ClassLoader classLoader = classLoaderMap.get(usingKey);
        if (classLoader == null) {
            // A bare-name entry without an exact-version entry means another version was loaded
            // earlier, so the inflater cache is cleared and the bare key dropped; the old
            // versioned key stays in the map.
            if (classLoaderMap.get(packageInfo.packageName) != null) {
                clearLayoutInflateCache();
                classLoaderMap.remove(packageInfo.packageName);

            }
            Map<String, Integer> pluginVersions = PluginPathUtils.pluginVersions;
            //获取native库的搜索路径
            String dexCacheLibPath = context.getDir("lib", 0).getCanonicalPath();
            // The host app's class loader is the parent, so classes it already has are found there
            // before the plugin file is searched.
            classLoader = new PathClassLoader(pluginPath, dexCacheLibPath, context.getClassLoader());
            classLoaderMap.put(usingKey, classLoader);
            classLoaderMap.put(packageInfo.packageName, classLoader);

            // Resources and provider proxies are set up only when a loader is created; a cache hit
            // skips all of this.
            ResourceLoaderHelper.loadPluginResources(context, context.getResources(), pluginPath);
            //给packageInfo.applicationInfo里面路径赋值
            packageInfo.applicationInfo.sourceDir = pluginPath;
            packageInfo.applicationInfo.publicSourceDir = pluginPath;

            for (PluginProxyProvider proxy : contentProviderProxies) {
                proxy.createAndActivateRealContentProvider(classLoader);
            }
        }
        currentClassLoader = classLoader;
        return classLoader;
    }

    /**
     * 获取插件的PackageInfo，如果从缓存中取不到，就通过ApkFileParser.getPackageInfo从插件文件解析
     * @param apkPath  插件路径
     */
    public static PackageInfo getOrCreatePkgInfo(Context doorwayContext, String apkPath) {
        // Keyed by file path rather than package name, so two paths for the same package are
        // parsed separately.
        PackageInfo packageInfo = PluginManager.packageInfoMap.get(apkPath);
        if (packageInfo == null) {
            packageInfo = ApkFileParser.getPackageInfo(doorwayContext, apkPath, 1);
            if (packageInfo == null) {
                // A null parse result becomes an unchecked exception, so callers never receive
                // null and nothing is cached for the failed path.
                throw new RuntimeException("Get Package Info Failed!");
            }

            PluginManager.packageInfoMap.put(apkPath, packageInfo);
        }

        return packageInfo;
    }

    public static List<IPluginActivity> getPluginActivityList() {
        return sInstances;
    }

    /**
     * 安装插件包
     * @param pluginPackage  插件包名
     * @param latestPlugin  最新的插件名
     * @return 2: 安装成功, 1: 已安装, 0: 安装失败
     */
    public static synchronized int installPlugin(Context context, String pluginPackage, String latestPlugin, boolean firstStart) {
        // Starts at 2 and is lowered to 1 or 0 below; the do-while(false) block runs exactly once.
        int retStatus = 2;
        long startTs = System.currentTimeMillis();

        // The pattern must match whole asset file names with the version in its second capture
        // group, which is parsed as an int below.
        Pattern pluginPattern = PluginPathUtils.buildPluginPattern(pluginPackage);
        String latestPluginName = null; //xxx.img
        String strPluginVersion = null; //要安装的插件版本

        do {
            String[] assertApkNames = null;
            // The named plugin is probed by opening and closing it under assets/gcjoint; if that
            // fails, the whole directory listing is scanned instead.
            if (!TextUtils.isEmpty(latestPlugin)) {
                try {
                    context.getAssets().open("gcjoint" + File.separator + latestPlugin).close();
                    assertApkNames = new String[]{latestPlugin};
                } catch (IOException e) {
                    SdkLogUtil.e("PluginLoader", "installPlugin exception:" + e.getMessage());
                }
            }

            if (assertApkNames == null) {
                try {
                    assertApkNames = context.getAssets().list("gcjoint");
                } catch (IOException e) {
                    SdkLogUtil.e("PluginLoader", "installPlugin error 2 " + e.getMessage());
                }
            }

            if (assertApkNames != null) {
                // The first matching name wins; group(0), the whole file name, is what gets
                // installed.
                for (String apkName : assertApkNames) {
                    Matcher matcher = pluginPattern.matcher(apkName);
                    if (matcher.matches()) {
                        latestPluginName = matcher.group(0);
                        strPluginVersion = matcher.group(2);
                        break;
                    }
                }
            }
            //根据包名获取当前版本  int curVersion  如果取不到获取到最小整数
            int curVersion = PluginPrefs.getInstance(context).preferences.getInt("cur_version_of_" + pluginPackage, Integer.MIN_VALUE);

            // Stays Integer.MIN_VALUE when no asset matched, which is accepted only if a version
            // was recorded earlier; otherwise a RuntimeException ends the call.
            int assertVersion = Integer.MIN_VALUE;
            if (strPluginVersion != null) {
                assertVersion = Integer.parseInt(strPluginVersion);
            } else {
                //一般情况下应该不会出这个错误，如果出了这个错误，检查一下assets/nearme目录下是否正确放置了oppo_game_service_xxx.so
                if (Integer.MIN_VALUE == curVersion) {
                    //插件版本异常，请检查安装包和assets目录下的插件文件名是否是pluginName_pluginVerison.img规则
                    throw new RuntimeException("请检查 apk assets/nearme目录下是否正确放置了oppo_game_service_xxx.so包。");
                }
            }

            //剩下的就是curVersion和assertVersion的对比

            //更新文件不存在时忽略更新版本
            int updateVersion = PluginPrefs.getInstance(context).preferences.getInt("update_version_of_" + pluginPackage, Integer.MIN_VALUE);
            // An empty update path leaves updateVersion unchanged; a non-empty path whose file is
            // missing resets it to Integer.MIN_VALUE so it cannot win the comparison.
            String updatePath = PluginPathUtils.getPluginUpdatePath(context, pluginPackage, updateVersion);
            if (!TextUtils.isEmpty(updatePath)) {
                File updateFile = new File(updatePath);
                if (!updateFile.exists()) {
                    updateVersion = Integer.MIN_VALUE;
                }
            }
            //是否安装成功
            boolean install_succ = true;
            // Example: cur 3, asset 5, update 6 takes the update branch; cur 3, asset 5, update 5
            // takes the asset branch because ties favour assets; cur 5, asset 5, update MIN_VALUE
            // skips both and returns 1.
            if (updateVersion > curVersion || assertVersion > curVersion) {
                if (assertVersion >= updateVersion) {
                    SdkLogUtil.d("PluginLoader", "installPlugin from assert curVersion = "
                        + curVersion + " assertVersion = " + assertVersion);
                    if (TextUtils.isEmpty(latestPluginName)) {
                        // 请检查插件是否完整
                        throw new RuntimeException("make sure there is ${pluginName}_xxx.img in assets/gcjoint");
                    }
                    install_succ = PluginLoader.installPlugin(context, latestPluginName, pluginPackage, curVersion, assertVersion, firstStart);
                } else {
                    SdkLogUtil.d("PluginLoader", "installPlugin from update curVersion = "
                        + curVersion + " updateVersion = " + updateVersion);
                    String newPluginPath = PluginPathUtils.getPluginUpdatePath(context, pluginPackage, updateVersion);
                    File update_version_file = new File(newPluginPath);
                    if (update_version_file.exists()) {
                        try {
                            if (!PluginLoader.isNewerVersion(context, PluginPathUtils.getPluginPath(context, pluginPackage, curVersion), newPluginPath)) {
                                install_succ = PluginLoader.realInstall(context, PluginPathUtils.getPluginPath(context, pluginPackage, updateVersion), newPluginPath, pluginPackage, updateVersion, true);
                            }
                        } catch (IOException e) {
                            SdkLogUtil.e("PluginLoader", "updatePlugin exception:" + e.getMessage());
                            // A failed path lookup or version check counts as a failed install and
                            // leads to status 0.
                            install_succ = false;
                        }
                    } else {
                        //当前已安装的版本不是最新的版本，但是指定下载的文件又不存在 安装失败
                        install_succ = false;
                    }
                }
                //删除旧版本
                if (install_succ) {
                    try {
                        // The old file is deleted only after a successful install and only when a
                        // version was recorded; the delete result is not checked.
                        if (Integer.MIN_VALUE != curVersion) {
                            File cur_version_file = new File(PluginPathUtils.getPluginPath(context, pluginPackage, curVersion));
                            cur_version_file.delete();
                        }
                    } catch (IOException e) {
                        SdkLogUtil.e("PluginLoader", "delete exception:" + e.getMessage());
                    }
                } else {
                    retStatus = 0;
                }
            } else {// curVersion >= (assertVersion, updateVersion)
                SdkLogUtil.d("PluginLoader", "installPlugin already installed curVersion = " + curVersion);

                // Neither source is newer than the recorded version, which includes the case of a
                // missing update file.
                retStatus = 1;
            }
        } while (false);
        long endTs = System.currentTimeMillis();
        SdkLogUtil.d("PluginLoader", "installPlugin status = " + retStatus + " time cost is = " + (endTs - startTs));
        return retStatus;
    }

    public static void loadApkResource(Context ctx, String apkPath) {
        ResourceLoaderHelper.loadPluginResources(ctx, ctx.getResources(), apkPath);
    }

    public static void loadResource(Context ctx, String pluginPackage) {
        // Any Throwable, errors included, is logged and swallowed, so the caller is not told when
        // resources fail to load; loadApkResource above lets such exceptions through.
        try {
            String path = PluginPathUtils.getCurrentPluginPath(ctx, pluginPackage);
            ResourceLoaderHelper.loadPluginResources(ctx, ctx.getResources(), path);
        } catch (Throwable e) {
            SdkLogUtil.e(TAG,"loadResource exception:" + e.getMessage());
        }
    }

    public static void remove(IPluginActivity activity) {
        sInstances.remove(activity);
    }

    public static void add(PluginProxyProvider pluginProvider) {
        PluginManager.contentProviderProxies.add(pluginProvider);
    }
}
