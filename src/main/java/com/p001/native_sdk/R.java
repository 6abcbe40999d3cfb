package com.p001.native_sdk;

public final class R {
    private R() {}
}
