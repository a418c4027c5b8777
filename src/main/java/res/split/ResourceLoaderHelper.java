/*
 * Makes sure a given asset path is registered in an application's AssetManager, using a loader
 * chosen once at class initialization. A ServiceLoader-provided implementation is used if one
 * exists; otherwise the nested reflection loader lists the paths already present. It then calls
 * addAssetPath only when the id is absent. Every failure surfaces as a log entry from
 * loadResources rather than as an exception.
 */
package res.split;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Build;

import com.hihonor.appmarketjointsdk.androidx.annotation.NonNull;
import com.hihonor.sdk.framework.resoures.IResoucesLoader;
import com.hihonor.sdk.utils.SdkLogUtil;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ServiceLoader;

import joint.FileUtil;

/**
 * Adds the resources of a split to an application's resources.
 */
public class ResourceLoaderHelper {
    public static final Object LOCK = new Object();
    @NonNull
    public static final IResoucesLoader loader;

    static {
        // A loader provided through ServiceLoader wins over the reflection based one.
        Iterator<IResoucesLoader> services = ServiceLoader
                .load(IResoucesLoader.class).iterator();

        // Only the first service found is used; any further implementations on the class path are
        // ignored.
        loader =
                services.hasNext() ?
                        services.next() : new ReflectionResourceLoader();
    }

    /**
     * Loads the resources of the given split through the loader; failures are logged.
     */
    public static void loadResources(Context context, Resources resources, String id) {
        // Catching Throwable means reflection errors, missing hidden methods and linkage errors
        // from the loader all end as one log line, so callers cannot tell whether the path was
        // added.
        try {
            loader.loadResources(context, resources, id);
        } catch (Throwable e) {
            SdkLogUtil.e("SplitCompatResourcesLoader",
                    "loadResources exception:" + e.getMessage());
        }
    }

    public static class ReflectionResourceLoader implements IResoucesLoader {

        @Override
        public void loadResources(@NonNull Context context, @NonNull Resources resources,
                                  @NonNull String id)
                throws ClassNotFoundException, IllegalAccessException, NoSuchFieldException,
                NoSuchMethodException, InvocationTargetException {

            AssetManager assetManager = resources.getAssets();
            List<String> cookieNames = new ArrayList<>();
            // From API 28 the asset paths come from the ApkAssets array; lower levels enumerate
            // cookies instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // The reflective Method handles are cached in static fields of FileUtil, so the
                // lookup cost is paid only on first use.
                if (FileUtil.getApkAssetsMethod == null) {
                    FileUtil.getApkAssetsMethod = FileUtil.findMethod(AssetManager.class, "getApkAssets");
                }
                Object[] apkArr = (Object[]) FileUtil.getApkAssetsMethod.invoke(assetManager);
                if (apkArr != null) {
                    for (Object apkAssets : apkArr) {
                        if (FileUtil.getAssetPathMethod == null) {
                            Class<?> apkAssetsClass = Class.forName("android.content.res.ApkAssets");
                            FileUtil.getAssetPathMethod = FileUtil.findMethod(apkAssetsClass, "getAssetPath");
                        }
                        String assetPath = (String) FileUtil.getAssetPathMethod.invoke(apkAssets);
                        cookieNames.add(assetPath);
                    }
                }
            } else {
                Field fieldMStringBlocks = FileUtil.getStringBlocksField();
                Object[] strings = (Object[]) fieldMStringBlocks.get(assetManager);
                // The number of string blocks is taken as the number of cookies; for example,
                // three blocks lead to names being requested for cookies 1, 2 and 3.
                if (strings != null && strings.length > 0) {
                    int count = strings.length;
                    SdkLogUtil.i("SplitCompatResourcesLoader", "Total resources count: " + count);
                    // Asset cookies start at 1.
                    for (int cookie = 1; cookie <= count; cookie++) {
                        try {
                            Method getCookieName = FileUtil.getCookieNameMethod();
                            String cookieName = (String) getCookieName.invoke(assetManager, cookie);
                            cookieNames.add(cookieName);
                        } catch (Throwable e) {
                            SdkLogUtil.w("SplitCompatResourcesLoader",
                                    "Unable to get cookie name for resources index " + cookie, e);
                        }
                    }
                }
            }
            // id is compared by exact string equality with the collected asset paths, so it must
            // be the same path text the AssetManager reports.
            boolean includes = cookieNames.contains(id);

            if (!includes) {
                // The singleton list means addAssetPath runs exactly once, with id as its
                // argument.
                List<String> splits = Collections.singletonList(id);
                Method addAssetPath = FileUtil.getAddAssetPathMethod();
                for (String split : splits) {
                    // Any exception thrown by this invoke propagates to loadResources, which logs
                    // it.
                    Object cookie = addAssetPath.invoke(resources.getAssets(), split);
                    if (cookie instanceof Integer && (Integer) cookie == 0) {
                        SdkLogUtil.e("SplitCompatResourcesLoader",
                                "Failed to add split " + split + " resources for application.");
                        return;
                    }
                }
                SdkLogUtil.d("SplitCompatResourcesLoader",
                        "Install split " + id + " resources for application.");
            }
        }
    }
}
