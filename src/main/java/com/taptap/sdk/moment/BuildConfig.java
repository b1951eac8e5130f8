package com.taptap.sdk.moment;

public final class BuildConfig {

    public static final boolean DEBUG = false;

    public static final boolean DEBUG_MODE = false;

    public static final String LIBRARY_PACKAGE_NAME = "com.taptap.sdk.moment";

    public static final String BUILD_TYPE = "release";

    public static final int VERSION_CODE = 404030000;

    public static final String VERSION_NAME = "4.4.3";
}
