/*
 * Pins down EventReporter's wire format and its gating. Each event is a JSON POST to the events
 * host, captured through SdkServer, carrying platform, device id, channel, a session id, uid,
 * product code, event name and params. setUp fixes ANDROID_ID, channel and product, clears the
 * extra device id, and removes initData and userInfo so every test starts from the same state. The
 * gating tests show three things. With neither initData nor userInfo stored, the "应用进入前台" event is
 * not sent while "登录" is. enableEvt 0 blocks both report methods. With both entries set, the
 * foreground event goes out carrying the stored uid.
 */
package com.fenrotec.utils;

import static org.junit.Assert.*;

import android.app.Application;
import android.provider.Settings;

import com.fenrotec.SdkServer;
import com.fenrotec.constant.Constant;
import com.fenrotec.entity.InitData;
import com.fenrotec.entity.QGUserInfo;
import com.fenrotec.manager.DataManager;

import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EventReporterTest {

    private final Application context = RuntimeEnvironment.getApplication();
    @Rule
    public final SdkServer sdkServer = new SdkServer();

    @Before
    public void setUp() {
        // Robolectric lets the test set ANDROID_ID, so the default deviceId is predictable:
        // "android-id-1".
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "android-id-1");
        Constant.CHANNEL_ID = "ch01";
        Constant.PRODUCT_ID = "p7";
        EventReporter.setExtraDvid("");
        // Both entries are set to null rather than left over, because the DataManager singleton
        // keeps them across tests and they change which events are sent.
        DataManager.getInstance().setData("initData", null);
        DataManager.getInstance().setData("userInfo", null);
    }

    private JSONObject received() throws Exception {
        RecordedRequest request = sdkServer.takeRequest(10);
        // Through the proxy tunnel, the recorded URL has the mock server's host. The target host
        // is read instead from the HTTP/2 ":authority" header, and combined with scheme and path
        // it must equal the events endpoint.
        assertEquals("https://events.sdk-host.example/put", request.getRequestUrl().scheme() + "://" + request.getHeader(":authority") + request.getPath());
        return new JSONObject(request.getBody().readUtf8());
    }

    /**
     * Builds the nested productconfig.hideMyFunc object by hand: 0 turns events off and 1 leaves
     * them on.
     */
    private static InitData initData(int enableEvt) {
        InitData.HideMyFunc hideMyFunc = new InitData.HideMyFunc();
        hideMyFunc.setEnableEvt(enableEvt);
        InitData.Productconfig productconfig = new InitData.Productconfig();
        productconfig.setHideMyFunc(hideMyFunc);
        InitData initData = new InitData();
        initData.setProductconfig(productconfig);
        return initData;
    }

    @Test
    public void reportEventPostsJson() throws Exception {
        EventReporter.reportEvent(context, "登录", new JSONObject().put("level", 3));
        JSONObject body = received();
        assertEquals("qg_android", body.getString("platform"));
        assertEquals("android-id-1", body.getString("deviceId"));
        assertEquals("ch01", body.getString("channelCode"));
        // 32 lowercase hex characters, the shape QGSdkUtils.getMD5Str produces.
        assertTrue(body.getString("sessionId").matches("[0-9a-f]{32}"));
        // With no userInfo stored, uid falls back to "", the same default QGManager.getUID gives.
        assertEquals("", body.getString("uid"));
        assertEquals("p7", body.getString("productCode"));
        assertEquals("登录", body.getString("eventName"));
        // eventParams is sent as a nested JSON object, not as a string.
        assertEquals(3, body.getJSONObject("eventParams").getInt("level"));
    }

    @Test
    public void reportEventWithCpIDSendsGameDeviceId() throws Exception {
        EventReporter.reportEventWithCpID(context, "登录", null, "cp-device-5");
        JSONObject body = received();
        // The game-supplied id replaces ANDROID_ID as deviceId.
        assertEquals("cp-device-5", body.getString("deviceId"));
        // null params are sent as an empty string, not as JSON null and not left out.
        assertEquals("", body.getString("eventParams"));
    }

    @Test
    public void closedOrEarlyEventsAreNotSent() throws Exception {
        EventReporter.reportEvent(context, "应用进入前台", null);
        DataManager.getInstance().setData("initData", initData(0));
        EventReporter.reportEvent(context, "登录", null);
        EventReporter.reportEventWithCpID(context, "登录", null, "cp-device-5");
        // One call before initData exists and two after events are switched off; none may send.
        // The one-second wait is the only proof of absence.
        assertNull(sdkServer.takeRequest(1));
    }

    @Test
    public void loggedInUidIsSent() throws Exception {
        QGUserInfo.Userdata userdata = new QGUserInfo.Userdata();
        userdata.setUid("u42");
        QGUserInfo userInfo = new QGUserInfo();
        userInfo.setUserdata(userdata);
        DataManager.getInstance().setData("userInfo", userInfo);
        // enableEvt 1 plus a stored user are what make the foreground event go out in this test.
        DataManager.getInstance().setData("initData", initData(1));
        EventReporter.reportEvent(context, "应用进入前台", null);
        assertEquals("u42", received().getString("uid"));
    }
}
