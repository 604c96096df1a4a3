package com.garrerel.notificationserivce;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
