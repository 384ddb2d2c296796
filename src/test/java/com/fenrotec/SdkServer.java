package com.fenrotec;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.QueueDispatcher;

import org.junit.rules.ExternalResource;

// MockWebServer 代替 SDK 的服务器，JVM 的 http 代理指向它
public class SdkServer extends ExternalResource {

    public final MockWebServer server = new MockWebServer();

    @Override
    protected void before() throws Exception {
        //没有排队的回应时回 200
        ((QueueDispatcher) server.getDispatcher()).setFailFast(new MockResponse());
        server.start();
        System.setProperty("http.proxyHost", server.getHostName());
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
    }

    @Override
    protected void after() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        try {
            server.shutdown();
        } catch (Exception ignored) {
        }
    }
}
