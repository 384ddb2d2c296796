// Stand-in for the ByteDance (Toutiao) AppLog SDK: logs what it was handed, nothing more.
package com.bytedance.applog;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class AppLog {
    public static void init(Context context, InitConfig config, Activity activity) {
        // Only logs, where the real AppLog.init starts the SDK.
        Log.i("AppLog", "init " + config + " activity=" + activity);
    }
}
