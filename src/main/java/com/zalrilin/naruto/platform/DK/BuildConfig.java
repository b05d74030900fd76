package com.zalrilin.naruto.platform.DK;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
