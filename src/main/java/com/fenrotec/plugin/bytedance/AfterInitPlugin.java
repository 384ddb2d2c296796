/*
 * Sets up to three attribution SDKs (AppLog, GDTAction and TurboAgent) from metadata values read
 * through QGConfig.getMetaData for the passed activity. Each SDK has its own guard on its own
 * values: "0" switches it off, and the GDTAction and TurboAgent ids are also skipped when they
 * contain "{" or start with a fixed literal prefix. The blocks run in order AppLog, GDTAction,
 * TurboAgent and share only the activity, so one being skipped does not affect the others.
 */
package com.fenrotec.plugin.bytedance;

import android.app.Activity;
import android.util.Log;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.ILogger;
import com.bytedance.applog.InitConfig;
import com.kwai.monitor.log.OAIDProxy;
import com.kwai.monitor.log.TurboAgent;
import com.kwai.monitor.log.TurboConfig;
import com.qq.gdt.action.ChannelType;
import com.qq.gdt.action.GDTAction;
import com.fenrotec.QGConfig;
import com.fenrotec.QGManager;
import com.fenrotec.constant.Constant;
import com.fenrotec.plugin.IPlugin;
import com.fenrotec.plugin.PluginStatus;

public class AfterInitPlugin implements IPlugin {
    @Override
    public void callPlugin(Object... obj) {
        Log.d("com.quickgame.plugin", "call AfterInitPlugin");
        // obj must hold at least two elements, an Activity at index 0 and a PluginStatus at index
        // 1; a shorter array or other types throws before any SDK is set up.
        Activity activity = (Activity) obj[0];
        Log.d("com.quickgame.plugin","call AfterInitPlugin, activity = "+ activity);
        PluginStatus pluginStatus = (PluginStatus) obj[1];
        //toutiao
        if(!QGConfig.getMetaData(activity, "tt_appid").equals("0") && !QGConfig.getMetaData(activity, "channelName").equals("0")){
            InitConfig config = new InitConfig(QGConfig.getMetaData(activity, "tt_appid"), QGConfig.getMetaData(activity, "channelName"));
            config.setUriConfig(0);
            config.setEnablePlay(true);
            config.setImeiEnable(false);
            config.setAbEnable(true);
            config.setAutoStart(true);
            config.setLogEnable(true);
            // Sends the SDK's own log lines to Logcat at error level under tag plugin_toutiao; the
            // throwable argument is not logged.
            config.setLogger(new ILogger() {
                @Override
                public void log(String s, Throwable throwable) {
                    Log.e("plugin_toutiao", s);
                }
            });
            // 如果不调用setAutoStart， 则需要调用start接口
            AppLog.init(activity, config, activity);
        }

        //广点通
        if(!QGConfig.getMetaData(activity, "gdt_userActionSetId").equals("0") && !QGConfig.getMetaData(activity, "gdt_userActionSetId").contains("{")) {
            // Only the action-set id is checked; the secret key is passed as read, along with the
            // SDK's fixed channel id.
            GDTAction.init(activity,QGConfig.getMetaData(activity, "gdt_userActionSetId"), QGConfig.getMetaData(activity, "gdt_appSecretKey"), ChannelType.CHANNEL_TENCENT, Constant.CHANNEL_ID);
        }

        //快手
        if(!QGConfig.getMetaData(activity, "ks_appId").equals("0") && !QGConfig.getMetaData(activity, "ks_appId").startsWith("QK{{$ks_a"))
        {TurboAgent.init(TurboConfig.TurboConfigBuilder
                .create(activity)
                // 业务申请的 appId
                .setAppId(QGConfig.getMetaData(activity, "ks_appId"))
                // app 名称
                .setAppName(QGConfig.getMetaData(activity, "ks_appName"))
                //渠道号
                .setAppChannel(QGConfig.getMetaData(activity, "ks_channel"))
                //开启 debug
                .setEnableDebug(true)
                //提供 oaid
                .setOAIDProxy(new OAIDProxy() {
                    @Override
                    public String getOAID() {
                        // TurboAgent calls this whenever it needs the OAID, so the value comes
                        // from QGManager at that moment rather than at init time.
                        return QGManager.getOaid();
                    }
                })
                .build());
            // Activation is reported right after init and inside the same guard, so it never runs
            // without init.
            TurboAgent.onAppActive();}
    }
}
