package com.fenrotec.plugin;

//插件状态，由 SDK 传给插件
public class PluginStatus {
}
