package com.obnorex.petcircle;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.obnorex.adorablepet";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "huawei";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
}
