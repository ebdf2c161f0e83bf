/*
 * Supplies TradeConfig's default count and name from the installed package's versionCode and
 * versionName. Both methods reach the package through the activity held by AppContext. Each falls
 * back to a neutral value when there is no holder or the lookup throws NameNotFoundException.
 */
package com.evtanix.optimize;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * AppVersionProvider - 应用版本信息提供者
 * 继承TradeConfig，提供应用版本名称和版本号
 */
public class AppVersionProvider extends TradeConfig {

    @Override
    protected int defaultCount() {
        // Stays 0 when AppContext has no activity holder or the package name is not found.
        int versionCode = 0;
        AbstractUIManager holder = AppContext.getActivityHolder();
        if (holder != null) {
            Activity activity = holder.getActivity();
            PackageManager pm = activity.getPackageManager();
            try {
                PackageInfo packageInfo = pm.getPackageInfo(activity.getPackageName(), 0);
                versionCode = packageInfo.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        return versionCode;
    }

    @Override
    protected String defaultName() {
        // Stays the empty string under the same fallback conditions as defaultCount.
        String versionName = "";
        AbstractUIManager holder = AppContext.getActivityHolder();
        if (holder != null) {
            Activity activity = holder.getActivity();
            PackageManager pm = activity.getPackageManager();
            try {
                PackageInfo packageInfo = pm.getPackageInfo(activity.getPackageName(), 0);
                versionName = packageInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        return versionName;
    }
}
