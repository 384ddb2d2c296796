/*
 * JUnit rule that stands in for the SDK's HTTPS servers. Any HTTPS call the code makes, to
 * Constant.HOST or the events host, goes out as a CONNECT through the JVM proxy. The mock server
 * answers that CONNECT, switches to TLS and records the real request, which tests collect with
 * takeRequest. after() restores the proxy settings and stops the server.
 */
package com.fenrotec;

import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.QueueDispatcher;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

import org.junit.rules.ExternalResource;

// MockWebServer 代替 SDK 的服务器，JVM 的 https 代理指向它
public class SdkServer extends ExternalResource {

    //回 CONNECT 后转 TLS；也是没有排队的回应时的 200
    public static final MockResponse TUNNEL = new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END);
    public final MockWebServer server = new MockWebServer();

    @Override
    protected void before() throws Exception {
        ((QueueDispatcher) server.getDispatcher()).setFailFast(TUNNEL);
        // The second argument makes the server act as a tunnel proxy: it expects a plain CONNECT
        // first and turns TLS on only after answering it.
        server.useHttps((SSLSocketFactory) SSLSocketFactory.getDefault(), true);
        server.start();
        // The proxy properties are JVM-wide, so while the rule is active, each HTTPS connection in
        // the test process goes to this server.
        System.setProperty("https.proxyHost", server.getHostName());
        System.setProperty("https.proxyPort", String.valueOf(server.getPort()));
    }

    //跳过建隧道的 CONNECT
    public RecordedRequest takeRequest(long seconds) throws InterruptedException {
        RecordedRequest request = server.takeRequest(seconds, TimeUnit.SECONDS);
        // Recursion skips any number of CONNECT records. Each skip waits up to the full timeout
        // again. Null is returned when nothing arrives in time, which tests use to assert that no
        // request was sent.
        return request != null && request.getMethod().equals("CONNECT") ? takeRequest(seconds) : request;
    }

    @Override
    protected void after() {
        // Cleared so later tests in the same JVM are not proxied. shutdown errors are swallowed so
        // teardown cannot hide the test's own result.
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
        try {
            server.shutdown();
        } catch (Exception ignored) {
        }
    }
}
