package com.tornerex.diantu;

/** Build constants of the app module (what Gradle would generate). */
public final class BuildConfig {
    public static final String APPLICATION_ID = "com.tornerex.diantu";
}
