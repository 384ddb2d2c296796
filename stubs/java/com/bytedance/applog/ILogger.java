// Stand-in for the ByteDance (Toutiao) AppLog SDK: only what AfterInitPlugin calls.
package com.bytedance.applog;

public interface ILogger {
    void log(String s, Throwable throwable);
}
