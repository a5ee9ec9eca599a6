package com.zennolix;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
