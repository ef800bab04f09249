package com.q4u.apprecovery;

public final class BuildConfig {
}
