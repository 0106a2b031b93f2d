/*
 * Callbacks that show a service image by path or by bitmap, report a failure, or finish.
 */
package com.obnorex.petcircle.view;

import android.graphics.Bitmap;

public interface ServeEditView {
    void setServiceImage(String photoPath);

    void setBitmapToView(Bitmap bm);

    void loadFailure(String msg);

    void setFinish();
}
