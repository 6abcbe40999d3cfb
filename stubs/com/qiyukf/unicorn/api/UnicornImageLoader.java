package com.qiyukf.unicorn.api;

/**
 * Stand-in for the customer-service SDK's image loader type.
 */
public interface UnicornImageLoader {
}
