/*
 * Process-wide singleton with two jobs. It holds an untyped string-keyed map that SDK parts and
 * tests use to hand state to each other, such as user info, init data, OAID and WeChat responses.
 * It also runs HttpRequest objects synchronously on one shared OkHttpClient. requestHttp blocks
 * the caller, so on Android it must run off the main thread. It reports the outcome by calling
 * back into the request object rather than by returning a value.
 */
package com.fenrotec.manager;

import com.fenrotec.net.HttpRequest;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class DataManager {

    /**
     * Content type for POST bodies; it matches the key=value&... string that QGParameter builds.
     */
    private static final MediaType FORM = MediaType.parse("application/x-www-form-urlencoded");
    private static DataManager instance;
    //SDK 内存中的数据
    private Map<String, Object> data = new HashMap<String, Object>();
    private OkHttpClient httpClient = new OkHttpClient();

    /**
     * The instance is created lazily under the class lock, so concurrent first calls still share
     * one map and one client.
     */
    public static synchronized DataManager getInstance() {
        if (instance == null)
            instance = new DataManager();
        return instance;
    }

    public Object getData(String key) {
        return data.get(key);
    }

    public void setData(String key, Object value) {
        data.put(key, value);
    }

    /**
     * 在当前线程中执行请求
     */
    public void requestHttp(HttpRequest<String> httpRequest) {
        Request.Builder builder = new Request.Builder();
        if (httpRequest.isPost()) {
            // POST sends the parameter string as a form body. GET appends it after '?' even when
            // it is empty, so a request without parameters ends its URL with '?'.
            builder.url(httpRequest.getUrl()).post(RequestBody.create(httpRequest.getParameter(), FORM));
        } else {
            builder.url(httpRequest.getUrl() + "?" + httpRequest.getParameter());
        }
        // try-with-resources closes the response and its connection on every path, including when
        // a callback throws.
        try (Response response = httpClient.newCall(builder.build()).execute()) {
            // The body is read before the status check, so onFailed also receives the server's
            // error body, for example code 500 with that body.
            String body = response.body().string();
            if (response.isSuccessful()) {
                httpRequest.onSuccess(body);
            } else {
                httpRequest.onFailed(response.code(), body);
            }
        } catch (IOException e) {
            // -1 marks a transport failure, such as no connection or a broken tunnel, as distinct
            // from any HTTP status; the message is the exception's text and may be null.
            httpRequest.onFailed(-1, e.getMessage());
        }
    }
}
