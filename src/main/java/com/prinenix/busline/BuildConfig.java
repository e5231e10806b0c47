package com.prinenix.busline;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
