package com.telteren.framelyfree;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
