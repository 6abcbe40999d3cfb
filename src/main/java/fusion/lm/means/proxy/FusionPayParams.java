/*
 * A mutable holder for one payment's product, price, role and server data. The game fills it
 * through the setters, and only some fields can be read back through getters. No setter checks its
 * value. fusionOrder stays null until setFusionOrder is called.
 */
package fusion.lm.means.proxy;

/**
 * One payment of the game; the fusion order is set once the fusion server has created it.
 */
public class FusionPayParams {
    /**
     * The int fields hold 0 and the String fields null until they are set.
     */
    private int buyNum;
    private String callBackUrl;
    private String extension;
    private String orderId;
    private String partyName;
    /**
     * Nothing here ties per_price, buyNum and totalPrice together; each is stored exactly as
     * given.
     */
    private int per_price;
    private String productDesc;
    private String productId;
    private String productName;
    private int ratio;
    private int remainCoinNum;
    private String roleId;
    private int roleLevel;
    private String roleName;
    private String serverId;
    private String serverName;
    /**
     * Stored as given. Nothing here fills it in.
     */
    private long time;
    private int totalPrice;
    private String vip;
    /**
     * Null until the fusion server's order is attached, so callers of getFusionOrder must handle
     * null.
     */
    private FusionOrder fusionOrder;

    /**
     * The order the fusion server created for this payment.
     */
    public static class FusionOrder {
        /**
         * Final, so an order's id is fixed once it is built; to change it, a new FusionOrder must
         * replace the old one.
         */
        private final String order_id;

        public FusionOrder(String order_id) {
            this.order_id = order_id;
        }

        public String getOrder_id() {
            return order_id;
        }
    }

    /**
     * Any int is accepted, 0 and negative values included.
     */
    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public int getBuyNum() {
        return buyNum;
    }

    /**
     * callBackUrl, extension, partyName, per_price, ratio, remainCoinNum, roleLevel, time and vip
     * have setters but no getters in this class.
     */
    public void setCallBackUrl(String callBackUrl) {
        this.callBackUrl = callBackUrl;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public void setPer_price(int per_price) {
        this.per_price = per_price;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductName() {
        return productName;
    }

    public void setRatio(int ratio) {
        this.ratio = ratio;
    }

    public void setRemainCoinNum(int remainCoinNum) {
        this.remainCoinNum = remainCoinNum;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getServerName() {
        return serverName;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * No check against per_price or buyNum, and no range check.
     */
    public void setTotalPrice(int totalPrice) {
        this.totalPrice = totalPrice;
    }

    public int getTotalPrice() {
        return totalPrice;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    /**
     * A null argument clears the attached order.
     */
    public void setFusionOrder(FusionOrder fusionOrder) {
        this.fusionOrder = fusionOrder;
    }

    /**
     * Gives back the same object that was set, not a copy.
     */
    public FusionOrder getFusionOrder() {
        return fusionOrder;
    }
}
