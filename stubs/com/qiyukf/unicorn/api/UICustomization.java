package com.qiyukf.unicorn.api;

/**
 * Stand-in for the customer-service SDK's UI settings.
 */
public class UICustomization {
    public int screenOrientation;
}
