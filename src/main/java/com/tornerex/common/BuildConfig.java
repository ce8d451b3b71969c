package com.tornerex.common;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.tornerex.common";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "ddat";
    public static final boolean LOG_HTTP = true;
    public static final int APP_TYPE = 1;
    public static final String BASE_URL = "https://app.example/api/";
}
