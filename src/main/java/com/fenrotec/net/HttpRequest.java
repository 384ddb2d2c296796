/*
 * Describes one request for DataManager.requestHttp and receives its result. The fluent setters
 * fix the URL, one pre-encoded parameter string and the POST flag; requestHttp then calls
 * onSuccess or onFailed.
 */
package com.fenrotec.net;

public abstract class HttpRequest<T> {

    private String url;
    private String parameter = "";
    private boolean post;

    public abstract void onSuccess(T result);

    public abstract void onFailed(int code, String message);

    public HttpRequest<T> addParameter(String parameter) {
        // Replaces rather than appends: the argument is the whole encoded string, such as
        // QGParameter.create().
        this.parameter = parameter;
        return this;
    }

    /**
     * There is no way to switch back, and a request that never calls post() goes out as GET.
     */
    public HttpRequest<T> post() {
        this.post = true;
        return this;
    }

    public HttpRequest<T> setUrl(String url) {
        this.url = url;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public String getParameter() {
        return parameter;
    }

    public boolean isPost() {
        return post;
    }
}
