// Stand-in for the OkGo library's BitmapCallback, written from this app's callers.
package com.lzy.okgo.callback;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import okhttp3.Response;

public abstract class BitmapCallback extends AbsCallback<Bitmap> {

    @Override
    public Bitmap convertSuccess(Response response) throws Exception {
        try {
            return BitmapFactory.decodeStream(response.body().byteStream());
        } finally {
            response.close();
        }
    }
}
