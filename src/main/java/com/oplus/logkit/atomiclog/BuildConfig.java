package com.oplus.logkit.atomiclog;

public final class BuildConfig {
}
