package cn.lm.sdk;

import fusion.lm.means.module.CommonInterface;

/**
 * Replacement of the channel SDK's payment page: it keeps the channel module the page reports to.
 * The payment service itself is a stand-in (SdkCenterManger.showChargeView).
 */
public class PaymentActivity {
    private static CommonInterface commonInterface;

    public static void setICommonInterface(CommonInterface channel) {
        commonInterface = channel;
    }
}
