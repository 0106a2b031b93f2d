/*
 * Callback delivering the newest version code and a path, both as strings.
 */
package com.obnorex.petcircle.view;

public interface UpdateApkView {
    void getVersionCodeSuccess(String newVersionCode,String path) ;
}
