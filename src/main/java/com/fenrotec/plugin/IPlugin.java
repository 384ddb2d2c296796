/*
 * Plugin entry point with untyped varargs; the tests call AfterInitPlugin with an Activity
 * followed by a PluginStatus.
 */
package com.fenrotec.plugin;

public interface IPlugin {
    void callPlugin(Object... obj);
}
