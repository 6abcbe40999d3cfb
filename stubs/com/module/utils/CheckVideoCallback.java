package com.module.utils;

/**
 * Stand-in for the ad SDK's callback: code 0 is success.
 */
public interface CheckVideoCallback {
    void callback(int code, String msg);
}
