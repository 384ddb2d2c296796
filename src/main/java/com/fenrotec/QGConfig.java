/*
 * Looks up one entry of this app's own manifest meta-data, such as the WeChat app id that
 * QGWXEntryActivity needs, and gives it back as text.
 */
package com.fenrotec;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class QGConfig {

    /**
     * 读取应用 manifest 中的 meta-data，没有配置时返回 "0"
     */
    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get(key) != null) {
                // String.valueOf also covers non-string meta-data; a numeric manifest value, which
                // Android stores as a number, comes back as its decimal text.
                return String.valueOf(info.metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "0";
    }
}
