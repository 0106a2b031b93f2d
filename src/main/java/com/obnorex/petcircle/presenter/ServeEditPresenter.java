package com.obnorex.petcircle.presenter;

import java.io.File;

/**
 * Presenter that uploads service data, edits it and uploads an image file; prices and durations
 * are passed as strings.
 */
public interface ServeEditPresenter<V> {
    void uploadData(String etServeName, String etServePrice, String etServeDuration, String etServeContent, String userId, String merchantId, String mTypeId);

    void uploadEditData(String userId, String passWord, String userName, String serverPrice, String serverTime, String content, String merchantId, String mTypeId);

    void uploadBitmap(File file);

    void attachView(V v);

    void detachView();
}
