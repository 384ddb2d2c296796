/*
 * Runnable walkthrough of a game using the SDK; it prints results and asserts nothing. It fakes
 * the game's manifest meta-data and runs AfterInitPlugin. It then shows SetChannelDialog, types a
 * code and clicks confirm; the dialog's callback reports an event. Finally it prints the event
 * body captured by SdkServer and the channel code now held in Constant.
 */
package com.fenrotec.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.fenrotec.SdkServer;
import com.fenrotec.constant.Constant;
import com.fenrotec.plugin.PluginStatus;
import com.fenrotec.plugin.bytedance.AfterInitPlugin;
import com.fenrotec.utils.EventReporter;
import com.fenrotec.view.SetChannelDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

// 游戏接入 SDK 的示例：mvn -B test -Dtest=SdkExample
@RunWith(RobolectricTestRunner.class)
public class SdkExample {

    @Rule
    public final SdkServer sdkServer = new SdkServer();

    @Test
    public void game() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // 游戏 manifest 里的 meta-data
        Bundle metaData = new Bundle();
        metaData.putString("tt_appid", "164523");
        metaData.putString("channelName", "toutiao");
        // Robolectric's shadow package manager exposes the live ApplicationInfo, so meta-data set
        // here is what the plugin and QGConfig.getMetaData read.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData = metaData;
        // Echoes Android log output to the console, including the lines the stub SDK classes log
        // when started.
        ShadowLog.stream = System.out;
        new AfterInitPlugin().callPlugin(activity, new PluginStatus());

        // true forces the choice: the skip button stays hidden, so the code must be entered.
        SetChannelDialog dialog = new SetChannelDialog(activity, () -> EventReporter.reportEvent(activity, "设置渠道", null), true);
        dialog.show();
        int id = activity.getResources().getIdentifier("qg_ed_active", "id", activity.getPackageName());
        ((TextView) dialog.findViewById(id)).setText("QG2026");
        dialog.findViewById(activity.getResources().getIdentifier("qg_active", "id", activity.getPackageName())).performClick();

        // Waits up to 10 seconds for the event. If none arrives, takeRequest returns null and this
        // line throws, which ends the run with an error.
        System.out.println("event body: " + sdkServer.takeRequest(10).getBody().readUtf8());
        System.out.println("channel code: " + Constant.CHANNEL_ID);
    }
}
