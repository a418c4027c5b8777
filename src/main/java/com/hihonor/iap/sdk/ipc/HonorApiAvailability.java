/*
 * Resolves the purchase service component through PackageManager and packs the first match's
 * package name, service class name and certificate fingerprint into a RemoteServiceBean. It also
 * declares a three-state enum for package status.
 */
package com.hihonor.iap.sdk.ipc;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.hihonor.iap.sdk.ipc.bean.RemoteServiceBean;
import com.hihonor.iap.sdk.utils.ConfigUtil;

import java.util.List;

import iapservice.ServicePackageResolver;

public final class HonorApiAvailability {

    public static RemoteServiceBean queryRemoteServiceBean(Context context) {
        RemoteServiceBean remoteServiceBean = new RemoteServiceBean();
        // The intent names both the service package and the full class, so queryIntentServices can
        // only match that one component in that package.
        Intent serviceInent = new Intent();
        serviceInent.setPackage(ServicePackageResolver.getServicePackageName(context));
        serviceInent.setClassName(ServicePackageResolver.getServicePackageName(context),
            "com.hihonor.iap.core.service.PurchaseService");
        PackageManager packageManager = context.getPackageManager();
        int gmsFlag = PackageManager.GET_META_DATA;
        List<ResolveInfo> listService = packageManager.queryIntentServices(serviceInent, gmsFlag);
        // When nothing matches, the loop is skipped and the bean is returned with none of its
        // setters called, so callers must check its fields rather than expect null.
        if (listService.size() > 0) {
            // only the first matching service is used
            for (ResolveInfo serviceInfos : listService) {
                String packageName = serviceInfos.serviceInfo.applicationInfo.packageName;
                String signature = ConfigUtil.getCertFingerprint(context, packageName);
                remoteServiceBean.setPackageName(packageName);
                remoteServiceBean.setPackageServiceName(serviceInfos.serviceInfo.name);
                remoteServiceBean.setPackageSignature(signature);
                break;
            }
        }

        return remoteServiceBean;
    }

    public enum PackageStates {
        ENABLED,
        DISABLED,
        NOT_INSTALLED
    }
}
