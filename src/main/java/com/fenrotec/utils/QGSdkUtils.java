/*
 * Stateless helpers that read device, package, network or resource information, mostly through a
 * Context. The only persistent effect is saveString, which writes to the "quickgame"
 * shared-preferences file; SetChannelDialogTest reads the saved channel code back from that file.
 */
package com.fenrotec.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;

public class QGSdkUtils {

    public static String getMD5Str(String str) {
        try {
            StringBuilder sb = new StringBuilder();
            // Hashes the UTF-8 bytes. Any exception, including the NullPointerException from a
            // null input, yields "".
            for (byte b : MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"))) {
                // %02x keeps the leading zero and prints negative bytes as two hex digits, so the
                // result is always 32 lowercase hex characters.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean isDebug(Context context) {
        // True only when the installed app is built debuggable; this is the package's manifest
        // flag, not a runtime setting.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static String getDeviceID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // "NONE" when there is no active network or it is not connected; otherwise the type name
        // Android reports, such as "WIFI" or "MOBILE".
        return info == null || !info.isConnected() ? "NONE" : info.getTypeName();
    }

    //"R.layout.xxx" -> 资源 id
    public static int getResId(Context context, String name) {
        // "R.id.qg_active" splits into ["R", "id", "qg_active"], giving type "id" and name
        // "qg_active". A string with fewer than three parts throws ArrayIndexOutOfBoundsException,
        // and an unknown name gives 0 from getIdentifier.
        String[] parts = name.split("\\.");
        return context.getResources().getIdentifier(parts[2], parts[1], context.getPackageName());
    }

    //unix 秒 -> yyyy-MM-dd
    public static String stampToDate(long time) {
        // time is a long, so time * 1000 does not overflow int. The date is formatted in the
        // device's default time zone, so the same stamp can show a different day elsewhere.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time * 1000));
    }

    public static void saveString(Context context, String key, String value) {
        // apply() writes to disk in the background but updates the in-memory copy at once, so a
        // read right afterwards in the same process already sees the value.
        context.getSharedPreferences("quickgame", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
