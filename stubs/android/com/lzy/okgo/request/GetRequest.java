// Stand-in for the OkGo library's GetRequest, written from this app's callers.
package com.lzy.okgo.request;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import okhttp3.Request;

/**
 * GET: the params are appended to the url's query, after "&" when the url already has a "?".
 */
public class GetRequest extends BaseRequest<GetRequest> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected Request.Builder generateRequest() {
        StringBuilder sb = new StringBuilder(url);
        String separator = url.indexOf('?') >= 0 ? "&" : "?";
        for (Map.Entry<String, String> entry : params.entrySet()) {
            sb.append(separator).append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
            separator = "&";
        }
        return new Request.Builder().url(sb.toString()).get();
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
