/*
 * Callback with one no-argument method, so a lambda can implement it.
 */
package com.fenrotec.callback;

public interface QGCallBack {
    void onSuccess();
}
