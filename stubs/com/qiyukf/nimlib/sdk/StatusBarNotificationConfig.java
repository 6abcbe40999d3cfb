package com.qiyukf.nimlib.sdk;

import com.qiyukf.nimlib.sdk.msg.constant.NotificationExtraTypeEnum;

/**
 * Stand-in for the customer-service SDK's notification settings.
 */
public class StatusBarNotificationConfig {
    /** The activity a tap on a notification opens. */
    public Class<?> notificationEntrance;
    public NotificationExtraTypeEnum notificationExtraType;
}
