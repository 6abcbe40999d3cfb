package cn.thinkingdata.analytics;

/**
 * Replacement of the ThinkingData SDK's instance type; this replacement keeps its state in
 * TDAnalytics.
 */
public class ThinkingAnalyticsSDK {
}
