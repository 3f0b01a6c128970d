package com.talralia.jackfree;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
