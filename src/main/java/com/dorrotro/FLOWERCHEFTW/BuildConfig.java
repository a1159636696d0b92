package com.dorrotro.FLOWERCHEFTW;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
