// Stand-in for Tencent's GDT action SDK: logs what it was handed, nothing more.
package com.qq.gdt.action;

import android.content.Context;
import android.util.Log;

public class GDTAction {
    /**
     * Only logs here, unlike the real SDK, whose init sets up action reporting.
     */
    public static void init(Context context, String userActionSetId, String appSecretKey, ChannelType channelType, String channelId) {
        Log.i("GDTAction", "init userActionSetId=" + userActionSetId + " appSecretKey=" + appSecretKey
                + " channelType=" + channelType + " channelId=" + channelId);
    }
}
