package com.renrolin.text;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
