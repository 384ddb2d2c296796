/*
 * Checks QGCrashHandler once it is installed. An uncaught exception must be posted as a form to
 * the crash report endpoint, with its message and stack trace. The same Throwable must then reach
 * the handler that was the default before. A successful report is followed by a "触发异常退出" event,
 * and a report the server refuses is followed by nothing.
 */
package com.fenrotec.utils;

import static org.junit.Assert.*;

import android.app.Application;

import com.fenrotec.SdkServer;
import com.fenrotec.manager.DataManager;

import java.net.URLDecoder;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QGCrashHandlerTest {

    @Rule
    public final SdkServer sdkServer = new SdkServer();
    /**
     * The default handler is JVM-wide, so the one present before the test is saved and put back in
     * restore().
     */
    private final Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
    /**
     * Capacity 1: a second delivery would make add throw inside the handler.
     */
    private final BlockingQueue<Throwable> previousHandlerGot = new ArrayBlockingQueue<>(1);

    // Android 总有一个默认处理器
    @Before
    public void install() {
        // Cleared so the event after the crash is not blocked by a leftover initData from another
        // test.
        DataManager.getInstance().setData("initData", null);
        // Installed before initCrashHandler so the crash handler captures this recorder as the
        // previous handler it must pass the exception on to.
        Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> previousHandlerGot.add(ex));
        QGCrashHandler.getInstance().initCrashHandler(RuntimeEnvironment.getApplication());
    }

    @After
    public void restore() {
        Thread.setDefaultUncaughtExceptionHandler(original);
    }

    private void crash() throws Exception {
        RuntimeException ex = new IllegalStateException("boom-7");
        // Thrown on a new thread so the default uncaught handler runs there and the JUnit thread
        // can wait for the request.
        new Thread(() -> {
            throw ex;
        }).start();
        RecordedRequest request = sdkServer.takeRequest(10);
        assertEquals("https://api.sdk-host.example/v1/system/crashReport", request.getRequestUrl().scheme() + "://" + request.getHeader(":authority") + request.getPath());
        // The form is URL-decoded first so the plain message and the "\n\tat " frame text can be
        // matched.
        String form = URLDecoder.decode(request.getBody().readUtf8(), "UTF-8");
        // The trailing '&' shows that crashName holds exactly the message and is followed by
        // another field.
        assertTrue(form.contains("crashName=boom-7&"));
        // The trace begins with the exception's toString and then standard "\n\tat " frame lines,
        // the printStackTrace layout.
        assertTrue(form.contains("crashTarce=java.lang.IllegalStateException: boom-7\n\tat "));
        // assertSame requires the exact instance. The 10-second poll covers the handler running on
        // the crashing thread after the report.
        assertSame(ex, previousHandlerGot.poll(10, TimeUnit.SECONDS));
    }

    @Test
    public void crashIsPostedThenHandedOn() throws Exception {
        crash();
        // A second request, after the crash report, is the event carrying the exit event name.
        RecordedRequest event = sdkServer.takeRequest(10);
        assertEquals("触发异常退出", new JSONObject(event.getBody().readUtf8()).getString("eventName"));
    }

    @Test
    public void refusedReportSendsNoEvent() throws Exception {
        // Queued replies are used in order: the tunnel CONNECT takes the first, and the crash POST
        // gets the 500. Without a queue, the fail-fast TUNNEL reply would count as success.
        sdkServer.server.enqueue(SdkServer.TUNNEL);
        sdkServer.server.enqueue(new MockResponse().setResponseCode(500));
        crash();
        // After a refused report, no event request may arrive within a second.
        assertNull(sdkServer.takeRequest(1));
    }
}
