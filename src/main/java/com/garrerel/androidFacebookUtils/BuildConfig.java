package com.garrerel.androidFacebookUtils;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
