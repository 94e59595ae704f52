package com.jalvolin.android;

public final class BuildConfig {
    public static final String BUILD_TYPE = "debug";
    public final static java.util.Date BUILD_TIME = new java.util.Date(1588681489942L);
}
