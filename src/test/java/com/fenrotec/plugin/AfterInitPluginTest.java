/*
 * Checks that AfterInitPlugin starts the AppLog, GDTAction and TurboAgent SDKs from manifest
 * meta-data, and starts none whose key is missing or still an unfilled template placeholder. The
 * SDK classes used here only log what they are given, so the assertions read Robolectric's
 * ShadowLog by tag instead of checking real SDK state.
 */
package com.fenrotec.plugin;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;

import com.fenrotec.constant.Constant;
import com.fenrotec.manager.DataManager;
import com.fenrotec.plugin.bytedance.AfterInitPlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AfterInitPluginTest {

    // 像游戏的 manifest 一样配置 meta-data，然后调用插件
    private void callPlugin(String... keyValues) {
        // A fresh activity per call, so meta-data from one call never reaches another.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle metaData = new Bundle();
        // Arguments are read as key/value pairs; an odd count makes keyValues[i + 1] throw.
        for (int i = 0; i < keyValues.length; i += 2) {
            metaData.putString(keyValues[i], keyValues[i + 1]);
        }
        // Replaces the whole meta-data Bundle the app reports, which is how a game's manifest
        // would supply these values.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData = metaData;
        new AfterInitPlugin().callPlugin(activity, new PluginStatus());
    }

    private static String log(String tag) {
        // The first message logged under the tag, or null when that SDK logged nothing, meaning it
        // was never started.
        return ShadowLog.getLogsForTag(tag).isEmpty() ? null : ShadowLog.getLogsForTag(tag).get(0).msg;
    }

    @Test
    public void startsThreeSdksWithManifestValues() {
        // The GDT channelId comes from Constant.CHANNEL_ID and the TurboAgent oaid from
        // DataManager's "oaid", not from meta-data, as the assertions below show.
        Constant.CHANNEL_ID = "ch01";
        DataManager.getInstance().setData("oaid", "oaid-9");
        callPlugin("tt_appid", "tt1", "channelName", "toutiao", "gdt_userActionSetId", "g1", "gdt_appSecretKey", "gkey",
                "ks_appId", "k1", "ks_appName", "game", "ks_channel", "kch");
        assertTrue(log("AppLog").contains("appId=tt1 channel=toutiao"));
        assertTrue(log("GDTAction").contains("userActionSetId=g1 appSecretKey=gkey channelType=CHANNEL_TENCENT channelId=ch01"));
        assertTrue(log("TurboAgent").contains("appId=k1 appName=game appChannel=kch oaid=oaid-9"));
        // The second TurboAgent line is onAppActive, so activation comes after init.
        assertEquals("onAppActive", ShadowLog.getLogsForTag("TurboAgent").get(1).msg);
    }

    @Test
    public void unsetOrPlaceholderValuesStartNothing() {
        // tt_appid is absent, so AppLog stays off even though channelName is present. The other
        // two ids are unreplaced template text, which the plugin must treat the same as missing.
        callPlugin("channelName", "toutiao", "gdt_userActionSetId", "{gdt_userActionSetId}", "ks_appId", "QK{{$ks_appId}}");
        assertNull(log("AppLog"));
        assertNull(log("GDTAction"));
        assertNull(log("TurboAgent"));
    }
}
