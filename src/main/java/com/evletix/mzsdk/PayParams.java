/*
 * Holds one order as the game fills it in for the channel's pay call; it only stores values.
 */
package com.evletix.mzsdk;

/** An order as the game gives it: price in fen. */
public class PayParams {
    /**
     * In the tests a paid order gives this id back as the PayResult extension.
     */
    private String orderID;
    private String productId;
    private String productName;
    /**
     * The tests' price of 600 fen reaches the channel's payment as amount 6.00.
     */
    private int price;
    private int ratio;
    private String serverId;
    private String roleName;
    private int roleLevel;

    public String getOrderID() { return orderID; }

    public void setOrderID(String orderID) { this.orderID = orderID; }

    public String getProductId() { return productId; }

    public void setProductId(String productId) { this.productId = productId; }

    public String getProductName() { return productName; }

    public void setProductName(String productName) { this.productName = productName; }

    public int getPrice() { return price; }

    public void setPrice(int price) { this.price = price; }

    public int getRatio() { return ratio; }

    public void setRatio(int ratio) { this.ratio = ratio; }

    public String getServerId() { return serverId; }

    public void setServerId(String serverId) { this.serverId = serverId; }

    public String getRoleName() { return roleName; }

    public void setRoleName(String roleName) { this.roleName = roleName; }

    public int getRoleLevel() { return roleLevel; }

    public void setRoleLevel(int roleLevel) { this.roleLevel = roleLevel; }
}
