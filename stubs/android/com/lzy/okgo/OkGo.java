// Stand-in for the OkGo library's OkGo, written from this app's callers.
package com.lzy.okgo;

import android.app.Application;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * Entry point: hands out request builders and keeps the one OkHttpClient they all use.
 */
public class OkGo {

    private static OkGo instance;

    /**
     * OkHttp's default 10-second timeouts apply until the setters run; the library starts at 60
     * seconds.
     */
    private OkHttpClient okHttpClient = new OkHttpClient();

    /** Calls whose reply has arrived and waits for the main thread; cancelTag reaches these too. */
    public final Set<Call> delivering = new HashSet<>();

    private OkGo() {
    }

    public static synchronized OkGo getInstance() {
        if (instance == null) {
            instance = new OkGo();
        }
        return instance;
    }

    /** Nothing to set up here: the shared client is made on first use. */
    public static void init(Application app) {
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /** No log interceptor is served; the setting is accepted and nothing is logged. */
    public OkGo debug(String tag, Level level, boolean isPrintException) {
        return this;
    }

    public OkGo setConnectTimeout(long milliseconds) {
        okHttpClient = okHttpClient.newBuilder().connectTimeout(milliseconds, TimeUnit.MILLISECONDS).build();
        return this;
    }

    public OkGo setReadTimeOut(long milliseconds) {
        okHttpClient = okHttpClient.newBuilder().readTimeout(milliseconds, TimeUnit.MILLISECONDS).build();
        return this;
    }

    public OkGo setWriteTimeOut(long milliseconds) {
        okHttpClient = okHttpClient.newBuilder().writeTimeout(milliseconds, TimeUnit.MILLISECONDS).build();
        return this;
    }

    /** No response cache is kept; the setting is accepted. */
    public OkGo setCacheMode(CacheMode cacheMode) {
        return this;
    }

    /** No response cache is kept; the setting is accepted. */
    public OkGo setCacheTime(long cacheTime) {
        return this;
    }

    /** OkHttp has no retry count, only its retry on connection failure, which this turns on or off. */
    public OkGo setRetryCount(int retryCount) {
        okHttpClient = okHttpClient.newBuilder().retryOnConnectionFailure(retryCount > 0).build();
        return this;
    }

    public void cancelTag(Object tag) {
        for (Call call : okHttpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
        for (Call call : okHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
        synchronized (delivering) {
            for (Call call : new ArrayList<>(delivering)) {
                if (tag.equals(call.request().tag())) call.cancel();
            }
        }
    }

    public void cancelAll() {
        okHttpClient.dispatcher().cancelAll();
    }
}
