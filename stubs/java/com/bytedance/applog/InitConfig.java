// Stand-in for the ByteDance (Toutiao) AppLog SDK: only what AfterInitPlugin calls.
package com.bytedance.applog;

public class InitConfig {
    private final String values;
    private String settings = "";

    public InitConfig(String appId, String channel) {
        values = "appId=" + appId + " channel=" + channel;
    }

    public void setUriConfig(int uriConfig) { settings += " uriConfig=" + uriConfig; }
    public void setEnablePlay(boolean enablePlay) { settings += " enablePlay=" + enablePlay; }
    public void setImeiEnable(boolean imeiEnable) { settings += " imeiEnable=" + imeiEnable; }
    public void setAbEnable(boolean abEnable) { settings += " abEnable=" + abEnable; }
    public void setAutoStart(boolean autoStart) { settings += " autoStart=" + autoStart; }
    public void setLogEnable(boolean logEnable) { settings += " logEnable=" + logEnable; }
    public void setLogger(ILogger logger) { settings += " logger=" + (logger != null); }

    @Override
    public String toString() {
        return values + settings;
    }
}
