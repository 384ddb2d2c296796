/*
 * Sends analytics events as JSON POSTs to a fixed endpoint over one shared OkHttpClient, without
 * waiting for or returning the result. Both report methods first check the cached "initData" in
 * DataManager: before it exists only the foreground event is dropped, and once it exists an
 * enableEvt value of 0 suppresses every event. Each payload combines a per-process session id, the
 * uid of the cached "userInfo", and a device id that is the override held in extra_deviceid when
 * non-empty, otherwise QGSdkUtils.getDeviceID. reportEventWithCpID differs only in first storing a
 * non-empty cpId as that override, which then stays for all later reports.
 */
package com.fenrotec.utils;

import android.content.Context;
import android.util.Log;

import com.fenrotec.constant.Constant;
import com.fenrotec.entity.InitData;
import com.fenrotec.entity.QGUserInfo;
import com.fenrotec.manager.DataManager;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class EventReporter {

    private static final String URL = "https://events.sdk-host.example/put";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Computed once at class load as the MD5 of the load time in milliseconds, so all events in
     * one process share a sessionId and a new process gets a new one.
     */
    private static final String sessionId = QGSdkUtils.getMD5Str(System.currentTimeMillis() + "");
    /**
     * volatile so the double-checked locking in getHttpClient hands other threads a fully built
     * client.
     */
    private static volatile OkHttpClient httpClient;
    /**
     * Device-id override; an empty string means fall back to QGSdkUtils.getDeviceID, and
     * reportEventWithCpID only ever replaces it, never clears it.
     */
    private static String extra_deviceid = "";

    /**
     * Builds the client on first use with 15-second connect, read and write timeouts; the second
     * null check inside the lock stops two racing threads from each building one.
     */
    private static OkHttpClient getHttpClient() {
        if (httpClient == null) {
            synchronized (EventReporter.class) {
                if (httpClient == null) {
                    httpClient = new OkHttpClient.Builder()
                            .connectTimeout(15, TimeUnit.SECONDS)
                            .readTimeout(15, TimeUnit.SECONDS)
                            .writeTimeout(15, TimeUnit.SECONDS)
                            .build();
                }
            }
        }
        return httpClient;
    }


    /**
     * dvid must not be null, since both report methods call isEmpty() on it; passing "" restores
     * the fallback device id.
     */
    public static void setExtraDvid(String dvid) {
        extra_deviceid = dvid;
    }

    /**
     * Returns at once in the filtered cases; otherwise builds the payload on the calling thread
     * and queues the HTTP call on OkHttp's dispatcher, so it never blocks on the network.
     */
    public static void reportEvent(Context context, String eventName, JSONObject params) {
        InitData initData = (InitData) DataManager.getInstance().getData("initData");
        //根据接口配置判断是否上报
        if (initData == null) {
            // The empty branch lets the init event ("初始化SDK") through before initData is loaded;
            // only "应用进入前台" is dropped, and any other name also goes on.
            if (eventName.equals("初始化SDK")) {
            } else if (eventName.equals("应用进入前台")) {
                if (QGSdkUtils.isDebug(context)) {
                    Log.e("quickgame.r", "not report onResume  ");
                }
                return;
            }
        }
        if (initData != null) {
            // Expects getProductconfig() and getHideMyFunc() to be non-null once initData exists;
            // enableEvt 0 stops every event, the init event included.
            if (initData.getProductconfig().getHideMyFunc().getEnableEvt() == 0) {
                if (QGSdkUtils.isDebug(context)) {
                    Log.e("quickgame.r", "reportEvent closed ");
                }
                return;
            }
        }
        String uid = "";
        // uid stays "" when no user is cached, for example for events sent before login.
        if (DataManager.getInstance().getData("userInfo") != null) {
            QGUserInfo qgUserInfo = (QGUserInfo) DataManager.getInstance().getData("userInfo");
            uid = qgUserInfo.getUserdata().getUid();
        }
        JSONObject jsonPublic = new JSONObject();
        try {
            jsonPublic.put("platform", "qg_android");
            if (extra_deviceid.isEmpty()) {
                jsonPublic.put("deviceId", QGSdkUtils.getDeviceID(context));
            } else {
                jsonPublic.put("deviceId", extra_deviceid);
            }

            jsonPublic.put("channelCode", Constant.CHANNEL_ID);
            jsonPublic.put("sessionId", sessionId);
            jsonPublic.put("uid", uid);
            jsonPublic.put("productCode", Constant.PRODUCT_ID);
            jsonPublic.put("eventName", eventName);
            // A null params is sent as an empty string, so the eventParams key is always present.
            jsonPublic.put("eventParams", params == null ? "" : params);
            if (QGSdkUtils.isDebug(context)) {
                Log.e("quickgame.r", "code: " + Constant.PRODUCT_ID + "   eventName:" + eventName + "   params" + (params != null ? params.toString() : ""));
            }
        } catch (Exception e) {
            if (QGSdkUtils.isDebug(context)) {
                e.printStackTrace();
                Log.e("quickgame.r", "reportEvent ex ");
            }
            return;

        }
        RequestBody requestBody = RequestBody.create(jsonPublic.toString(), JSON);
        Request request = new Request.Builder()
                .url(URL)
                .post(requestBody)
                .header("Content-Type", "application/json")
                .build();
        // Both callbacks run on OkHttp's background threads and use the context and eventName
        // captured from this call.
        getHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (QGSdkUtils.isDebug(context)) {
                    e.printStackTrace();
                    Log.e("quickgame.r", "reportEvent onFailure:");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Closing the body on every path, error codes included, releases the connection
                // back to the client.
                try (ResponseBody body = response.body()) { // 使用try-with-resources
                    if (QGSdkUtils.isDebug(context)) {
                        Log.e("quickgame.r", eventName + "onResponse code:" + response.code());
                    }
                    if (response.isSuccessful() && body != null) {
                        // The body text is read and discarded; no field of the response is used.
                        body.string(); // 只在成功时读取
                    }
                }
            }
        });
    }

    /**
     * Same filtering, payload and sending as reportEvent, except a non-empty cpId is first stored
     * as the static device-id override, so it is sent here and in every later reportEvent call
     * until replaced.
     */
    public static void reportEventWithCpID(Context context, String eventName, JSONObject params, String cpId) {
        InitData initData = (InitData) DataManager.getInstance().getData("initData");
        //根据接口配置判断是否上报
        if (initData == null) {
            if (eventName.equals("初始化SDK")) {
            } else if (eventName.equals("应用进入前台")) {
                if (QGSdkUtils.isDebug(context)) {
                    Log.e("quickgame.r", "not report onResume  ");
                }
                return;
            }
        }
        if (initData != null) {
            if (initData.getProductconfig().getHideMyFunc().getEnableEvt() == 0) {
                if (QGSdkUtils.isDebug(context)) {
                    Log.e("quickgame.r", "reportEvent closed ");
                }
                return;
            }
        }
        String uid = "";
        if (DataManager.getInstance().getData("userInfo") != null) {
            QGUserInfo qgUserInfo = (QGUserInfo) DataManager.getInstance().getData("userInfo");
            uid = qgUserInfo.getUserdata().getUid();
        }
        // A null or empty cpId keeps any earlier override; for example, calling with "abc" and
        // then with "" still sends deviceId "abc".
        if (cpId != null && !cpId.isEmpty()) {
            EventReporter.setExtraDvid(cpId);
        }
        JSONObject jsonPublic = new JSONObject();
        try {
            jsonPublic.put("platform", "qg_android");
            if (extra_deviceid.isEmpty()) {
                jsonPublic.put("deviceId", QGSdkUtils.getDeviceID(context));
            } else {
                jsonPublic.put("deviceId", extra_deviceid);
            }
            jsonPublic.put("channelCode", Constant.CHANNEL_ID);
            jsonPublic.put("sessionId", sessionId);
            jsonPublic.put("uid", uid);
            jsonPublic.put("productCode", Constant.PRODUCT_ID);
            jsonPublic.put("eventName", eventName);
            jsonPublic.put("eventParams", params == null ? "" : params);
            if (QGSdkUtils.isDebug(context)) {
                Log.e("quickgame.r", "code: " + Constant.PRODUCT_ID + "   eventName:" + eventName + "   params" + (params != null ? params.toString() : ""));
            }
        } catch (Exception e) {
            if (QGSdkUtils.isDebug(context)) {
                e.printStackTrace();
                Log.e("quickgame.r", "reportEvent ex ");
            }
            return;

        }
        RequestBody requestBody = RequestBody.create(jsonPublic.toString(), JSON);
        Request request = new Request.Builder()
                .url(URL)
                .post(requestBody)
                .header("Content-Type", "application/json")
                .build();
        getHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (QGSdkUtils.isDebug(context)) {
                    e.printStackTrace();
                    Log.e("quickgame.r", "reportEvent onFailure:");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try (ResponseBody body = response.body()) { // 使用try-with-resources
                    if (QGSdkUtils.isDebug(context)) {
                        Log.e("quickgame.r", eventName + "onResponse code:" + response.code());
                    }
                    if (response.isSuccessful() && body != null) {
                        body.string(); // 只在成功时读取
                    }
                }
            }
        });
    }

}
