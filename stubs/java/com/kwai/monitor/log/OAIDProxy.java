// Stand-in for Kuaishou's monitor (Turbo) SDK: only what AfterInitPlugin calls.
package com.kwai.monitor.log;

public interface OAIDProxy {
    String getOAID();
}
