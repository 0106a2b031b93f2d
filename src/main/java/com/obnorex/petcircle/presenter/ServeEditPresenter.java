package com.obnorex.petcircle.presenter;

import java.io.File;

/**
 * Presenter that uploads service data, edits it and uploads an image file; the price and measures
 * are passed as strings.
 */
public interface ServeEditPresenter<V> {
    void uploadData(String classifiedName, String classifiedId, String serviceName, String retailPrice, String weighingMeasurement, String unitOfMeasurement, String serviceImage);

    void uploadEditData(String classifiedName, String classifiedId, String serviceName, String retailPrice, String weighingMeasurement, String unitOfMeasurement, String serviceImage, String id);

    void uploadBitmap(File file);

    void attachView(V v);

    void detachView();
}
