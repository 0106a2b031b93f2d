// Stand-in for the OkGo library's AbsCallback (the common base of its callbacks), written from this app's callers.
package com.lzy.okgo.callback;

import com.lzy.okgo.request.BaseRequest;

import okhttp3.Call;
import okhttp3.Response;

/**
 * onBefore runs on the calling thread before the request is sent; onSuccess and onError run on
 * the main thread.
 */
public abstract class AbsCallback<T> {

    /**
     * Lacks the library's onAfter and progress callbacks.
     */
    public void onBefore(BaseRequest request) {
    }

    public abstract void onSuccess(T t, Call call, Response response);

    /** Never called: no response cache is kept. */
    public void onCacheSuccess(T t, Call call) {
    }

    public void onError(Call call, Response response, Exception e) {
    }

    /** Turns the response body into the result; runs on OkHttp's thread. */
    public abstract T convertSuccess(Response response) throws Exception;
}
