package com.belnezo;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
