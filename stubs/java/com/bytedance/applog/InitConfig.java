// Stand-in for the ByteDance (Toutiao) AppLog SDK: only what AfterInitPlugin calls.
package com.bytedance.applog;

public class InitConfig {
    private final String values;

    public InitConfig(String appId, String channel) {
        values = "appId=" + appId + " channel=" + channel;
    }

    /**
     * These setters discard values, unlike the real InitConfig, which stores them.
     */
    public void setUriConfig(int uriConfig) {}
    public void setEnablePlay(boolean enablePlay) {}
    public void setImeiEnable(boolean imeiEnable) {}
    public void setAbEnable(boolean abEnable) {}
    public void setAutoStart(boolean autoStart) {}
    public void setLogEnable(boolean logEnable) {}
    public void setLogger(ILogger logger) {}

    @Override
    public String toString() {
        return values;
    }
}
