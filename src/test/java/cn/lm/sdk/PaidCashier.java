package cn.lm.sdk;

/**
 * Test-only: makes the payment stand-in answer paid.
 */
public class PaidCashier {
    public static void pay() {
        SdkCenterManger.cashier = info -> true;
    }

    public static void reset() {
        SdkCenterManger.cashier = info -> false;
    }
}
