package com.android.ddat.app.export;

/** The app's environment (server, ids, name, flavour flags); looked up through the service registry. */
public interface IEnvConfig {
    String getBaseUrl();

    String getDomain();

    String getAppId();

    String getAppName();

    int getAppIcon();

    String wxAppId();

    boolean isGooglePlay();

    int getMapType();

    boolean testVersionApp();

    int getAppSerialNumber();

    int getAppType();

    int versionCode();

    /** Whether this is the social flavour of the app (fill-in profile, chat, account screens). */
    boolean isSocial();
}
