// Stand-in for Kuaishou's monitor (Turbo) SDK: logs what it was handed, nothing more.
package com.kwai.monitor.log;

import android.util.Log;

public class TurboAgent {
    /**
     * Only logs, unlike the real Kuaishou SDK.
     */
    public static void init(TurboConfig config) {
        Log.i("TurboAgent", "init appId=" + config.appId + " appName=" + config.appName + " appChannel=" + config.appChannel
                + " oaid=" + config.oaidProxy.getOAID());
    }

    public static void onAppActive() {
        Log.i("TurboAgent", "onAppActive");
    }
}
