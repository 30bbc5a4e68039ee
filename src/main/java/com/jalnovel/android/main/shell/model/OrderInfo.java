/*
 * Models one in-game purchase order as a serializable set of player, role, server, product and
 * payment fields, and checks none of them. An instance comes from the protected full constructor
 * or from the nested Builder. Builder.build() starts from the no-argument constructor and copies
 * all 19 of its fields through the outer setters. The defaults are the same in both classes:
 * quantity 1, payType INAPP and singlePay false, with every other field null or 0. A built order
 * stays mutable through its public setters.
 */
package com.jalnovel.android.main.shell.model;

import com.jalnovel.android.baselib.model.PayType;

import java.io.Serializable;

public class OrderInfo implements Serializable {
    private String uid;            // CP方系统用户ID
    private String userName; // SDK用户名

    // 角色基本信息
    private String roleId;         // 角色id
    private String roleName;       // 角色名字

    // 订单基本信息
    private String outTradeNo;     // CP方订单号
    private String cpServerId;     // CP方服务器ID
    private String cpServerName;   // CP方服务器名称
    private String notifyUrl;      // CP方回调通知地址
    private String extensionInfo;  // CP扩展字段
    private String orderSign;      // 订单签名

    // 商品小类信息
    private String productName;    // 商品名称
    private String productId;      // 商品ID
    private String productDesc;    // 商品描述
    /**
     * No bound is checked anywhere, so a zero or negative amount is kept as given.
     */
    private int amount;            // 商品金额
    private int gameMoney;        // 该商品对应的游戏币数量
    private int quantity = 1;      // 购买商品的数量，默认为1

    private String sandboxKey;

    /**
     * payType and singlePay are declared below their accessors, but field initializers still run
     * before any constructor body, so where they sit does not change their defaults.
     */
    public PayType getPayType() {
        return payType;
    }

    /**
     * Accepts null, which replaces the INAPP default instead of falling back to it.
     */
    public void setPayType(PayType payType) {
        this.payType = payType;
    }

    // 支付方式，默认为INAPP（普通商品）
    private PayType payType = PayType.INAPP;

    public boolean isSinglePay() {
        return singlePay;
    }

    public void setSinglePay(boolean singlePay) {
        this.singlePay = singlePay;
    }

    // 是否单次订单，默认为false
    private boolean singlePay = false;

    /**
     * Leaves every field at its initializer, and Builder.build() then sets all of them itself.
     * Because it is protected, code outside this package needs the Builder or a subclass to create
     * an instance.
     */
    protected OrderInfo() {

    }

    /**
     * Assigns 18 of the 19 fields in declaration order. userName is not a parameter, so it stays
     * null here until setUserName is called.
     */
    protected OrderInfo(String uid, String roleId, String roleName,
                        String outTradeNo, String cpServerId, String cpServerName,
                        String notifyUrl, String extensionInfo, String orderSign,
                        String productName, String productId, String productDesc,
                        int amount, int gameMoney, int quantity, String sandboxKey,
                        PayType payType, boolean singlePay) {
        this.uid = uid;
        this.roleId = roleId;
        this.roleName = roleName;
        this.outTradeNo = outTradeNo;
        this.cpServerId = cpServerId;
        this.cpServerName = cpServerName;
        this.notifyUrl = notifyUrl;
        this.extensionInfo = extensionInfo;
        this.orderSign = orderSign;
        this.productName = productName;
        this.productId = productId;
        this.productDesc = productDesc;
        this.amount = amount;
        this.gameMoney = gameMoney;
        // Replaces the field default of 1 with the argument as given, even 0 or a negative count.
        this.quantity = quantity;
        this.sandboxKey = sandboxKey;
        // A null payType is stored as is, with no fallback to INAPP.
        this.payType = payType;
        this.singlePay = singlePay;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public String getCpServerId() {
        return cpServerId;
    }

    public void setCpServerId(String cpServerId) {
        this.cpServerId = cpServerId;
    }

    public String getCpServerName() {
        return cpServerName;
    }

    public void setCpServerName(String cpServerName) {
        this.cpServerName = cpServerName;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public String getExtensionInfo() {
        return extensionInfo;
    }

    public void setExtensionInfo(String extensionInfo) {
        this.extensionInfo = extensionInfo;
    }

    public String getOrderSign() {
        return orderSign;
    }

    public void setOrderSign(String orderSign) {
        this.orderSign = orderSign;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getGameMoney() {
        return gameMoney;
    }

    public void setGameMoney(int gameMoney) {
        this.gameMoney = gameMoney;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getSandboxKey() {
        return sandboxKey;
    }

    public void setSandboxKey(String sandboxKey) {
        this.sandboxKey = sandboxKey;
    }

    /**
     * Holds the same fields as OrderInfo with the same defaults, so an order can be put together
     * one call at a time before build(). Each setter returns this for chaining, and no value is
     * validated at any step.
     */
    public static final class Builder {
        private String uid;            // CP方系统用户ID
        private String userName; // SDK用户名

        // 角色基本信息
        private String roleId;         // 角色id
        private String roleName;       // 角色名字

        // 订单基本信息
        private String outTradeNo;     // CP方订单号
        private String cpServerId;     // CP方服务器ID
        private String cpServerName;   // CP方服务器名称
        private String notifyUrl;      // CP方回调通知地址
        private String extensionInfo;  // CP扩展字段
        private String orderSign;      // 订单签名

        // 商品小类信息
        private String productName;    // 商品名称
        private String productId;      // 商品ID
        private String productDesc;    // 商品描述
        private int amount;            // 商品金额
        private int gameMoney;        // 该商品对应的游戏币数量
        /**
         * Keeps quantity at 1 unless setQuantity is called, so a built order has a count even if
         * the caller never sets one.
         */
        private int quantity = 1;        // 购买商品的数量; 默认为1

        private String sandboxKey;

        // 支付方式，默认为INAPP（普通商品）
        private PayType payType = PayType.INAPP;

        // 是否单次订单，默认为false
        private boolean singlePay = false;

        /**
         * Minimal starting point that fills only uid and productId, leaving role, trade number,
         * callback URL and signature null until set. Example: new Builder("u1",
         * "p9").setAmount(600).build() gives quantity 1, payType INAPP, singlePay false and roleId
         * null.
         */
        public Builder(String uid, String productId) {
            this.uid = uid;
            this.productId = productId;
        }

        /**
         * Role-and-trade starting point that fills uid, roleId, roleName, outTradeNo, notifyUrl
         * and orderSign. productId stays null unless setProductId is called.
         */
        public Builder(String uid, String roleId, String roleName, String outTradeNo,
                       String notifyUrl, String orderSign) {
            this.uid = uid;
            this.roleId = roleId;
            this.roleName = roleName;
            this.outTradeNo = outTradeNo;
            this.notifyUrl = notifyUrl;
            this.orderSign = orderSign;
        }

        /**
         * Setters overwrite any value passed to a constructor, so the last call for a field wins.
         */
        public Builder setUid(String uid) {
            this.uid = uid;
            return this;
        }

        public Builder setUserName(String userName) {
            this.userName = userName;
            return this;
        }

        public Builder setRoleId(String roleId) {
            this.roleId = roleId;
            return this;
        }

        public Builder setRoleName(String roleName) {
            this.roleName = roleName;
            return this;
        }

        public Builder setOutTradeNo(String outTradeNo) {
            this.outTradeNo = outTradeNo;
            return this;
        }

        public Builder setCpServerId(String cpServerId) {
            this.cpServerId = cpServerId;
            return this;
        }

        public Builder setCpServerName(String cpServerName) {
            this.cpServerName = cpServerName;
            return this;
        }

        public Builder setNotifyUrl(String notifyUrl) {
            this.notifyUrl = notifyUrl;
            return this;
        }

        public Builder setExtensionInfo(String extensionInfo) {
            this.extensionInfo = extensionInfo;
            return this;
        }

        public Builder setOrderSign(String orderSign) {
            this.orderSign = orderSign;
            return this;
        }

        public Builder setProductName(String productName) {
            this.productName = productName;
            return this;
        }

        public Builder setProductId(String productId) {
            this.productId = productId;
            return this;
        }

        public Builder setProductDesc(String productDesc) {
            this.productDesc = productDesc;
            return this;
        }

        public Builder setAmount(int amount) {
            this.amount = amount;
            return this;
        }

        public Builder setGameMoney(int gameMoney) {
            this.gameMoney = gameMoney;
            return this;
        }

        /**
         * 0 and negative counts are stored unchanged, since no lower bound is enforced.
         */
        public Builder setQuantity(int quantity) {
            this.quantity = quantity;
            return this;
        }

        public Builder setSandboxKey(String sandboxKey) {
            this.sandboxKey = sandboxKey;
            return this;
        }

        public Builder setPayType(PayType payType) {
            this.payType = payType;
            return this;
        }

        public Builder setSinglePay(boolean singlePay) {
            this.singlePay = singlePay;
            return this;
        }

        /**
         * Returns a new OrderInfo on each call, so one builder can produce several orders.
         * Changing a builder field later does not touch orders already built, because build copies
         * field values instead of linking back to the builder.
         */
        public OrderInfo build() {
            // Starts from the no-argument constructor so the setters below decide every value,
            // including userName, which the full constructor does not take.
            OrderInfo orderInfo = new OrderInfo();
            orderInfo.setUid(this.uid);
            orderInfo.setUserName(this.userName);
            orderInfo.setRoleId(this.roleId);
            orderInfo.setRoleName(this.roleName);
            orderInfo.setOutTradeNo(this.outTradeNo);
            orderInfo.setCpServerId(this.cpServerId);
            orderInfo.setCpServerName(this.cpServerName);
            orderInfo.setNotifyUrl(this.notifyUrl);
            orderInfo.setExtensionInfo(this.extensionInfo);
            orderInfo.setOrderSign(this.orderSign);
            orderInfo.setProductName(this.productName);
            orderInfo.setProductId(this.productId);
            orderInfo.setProductDesc(this.productDesc);
            orderInfo.setAmount(this.amount);
            orderInfo.setGameMoney(this.gameMoney);
            orderInfo.setQuantity(this.quantity);
            orderInfo.setSandboxKey(this.sandboxKey);
            orderInfo.setPayType(this.payType);
            orderInfo.setSinglePay(this.singlePay);

            return orderInfo;
        }
    }
}
