package com.jalvolin.domainmodels;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.jalvolin.domainmodels";
    public static final String BUILD_TYPE = "release";
    public static final boolean IS_RELEASE_BUILD = true;
}
