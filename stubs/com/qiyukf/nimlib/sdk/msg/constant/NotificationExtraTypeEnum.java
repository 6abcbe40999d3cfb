package com.qiyukf.nimlib.sdk.msg.constant;

/**
 * Stand-in for the customer-service SDK's notification kinds.
 */
public enum NotificationExtraTypeEnum {
    MESSAGE
}
