// Stand-in for the OkGo library's BaseRequest, written from this app's callers.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Collects the url, tag and params of one request and runs it through OkGo's shared OkHttpClient.
 * A param set again replaces the earlier value; a null value is left out. HTTP 404 and any
 * status from 500 up go to onError, every other status to onSuccess with the converted body.
 */
public abstract class BaseRequest<R extends BaseRequest> {

    protected String url;
    protected Object tag;
    protected Map<String, String> params = new LinkedHashMap<>();

    public BaseRequest(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    /** isReplace is not read: a repeated key always replaces. */
    @SuppressWarnings("unchecked")
    public R params(String key, String value, boolean... isReplace) {
        if (value != null) {
            params.put(key, value);
        }
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, int value, boolean... isReplace) {
        params.put(key, String.valueOf(value));
        return (R) this;
    }

    /** No response cache is kept, so the key is not used. */
    @SuppressWarnings("unchecked")
    public R cacheKey(String cacheKey) {
        return (R) this;
    }

    /** The url, method and body of the request, with the params in place. */
    protected abstract Request.Builder generateRequest();

    public <T> void execute(final AbsCallback<T> callback) {
        callback.onBefore(this);
        Request request = generateRequest().tag(tag).build();
        final Handler handler = new Handler(Looper.getMainLooper());
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postError(handler, callback, call, null, e);
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                int code = response.code();
                if (code == 404 || code >= 500) {
                    response.close();
                    postError(handler, callback, call, response, new IllegalStateException("HTTP " + code));
                    return;
                }
                final T data;
                try {
                    data = callback.convertSuccess(response);
                } catch (Exception e) {
                    postError(handler, callback, call, response, e);
                    return;
                }
                delivering(call, true);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        delivering(call, false);
                        // A cancelled request (cancelTag/cancelAll) reports nothing.
                        if (!call.isCanceled()) {
                            callback.onSuccess(data, call, response);
                        }
                    }
                });
            }
        });
    }

    private static void postError(Handler handler, final AbsCallback<?> callback, final Call call,
                                  final Response response, final Exception e) {
        delivering(call, true);
        handler.post(new Runnable() {
            @Override
            public void run() {
                delivering(call, false);
                if (!call.isCanceled()) {
                    callback.onError(call, response, e);
                }
            }
        });
    }

    private static void delivering(Call call, boolean waiting) {
        Set<Call> calls = OkGo.getInstance().delivering;
        synchronized (calls) {
            if (waiting) calls.add(call);
            else calls.remove(call);
        }
    }
}
