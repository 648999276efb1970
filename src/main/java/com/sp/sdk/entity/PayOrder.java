/*
 * Mutable bean for one payment order. It holds a status with msg, the amount, the buyer's account
 * and name, the order id, the product id, name and description, an extra info string and a
 * processing flag. Every field starts as null, 0 or false and changes only through its setter, and
 * toString is the only behaviour beyond the accessors.
 */
package com.sp.sdk.entity;

public class PayOrder {
    private int status;
    private String msg;
    /**
     * The amount stays exactly the string it was set to, with no rounding or parsing; for example
     * "6.00" stays "6.00".
     */
    private String money;
    private String extendInfo;
    private String account;
    private String accountname;
    private String orderid;
    /**
     * A plain flag with no link to status; each one is set on its own.
     */
    private boolean processing;
    private String productid;
    private String productname;
    private String productdesc;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getExtendInfo() {
        return extendInfo;
    }

    public void setExtendInfo(String extendInfo) {
        this.extendInfo = extendInfo;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getAccountname() {
        return accountname;
    }

    public void setAccountname(String accountname) {
        this.accountname = accountname;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public boolean isProcessing() {
        return processing;
    }

    public void setProcessing(boolean processing) {
        this.processing = processing;
    }

    public String getProductid() {
        return productid;
    }

    public void setProductid(String productid) {
        this.productid = productid;
    }

    public String getProductname() {
        return productname;
    }

    public void setProductname(String productname) {
        this.productname = productname;
    }

    public String getProductdesc() {
        return productdesc;
    }

    public void setProductdesc(String productdesc) {
        this.productdesc = productdesc;
    }

    @Override
    public String toString() {
        // Lists all eleven fields in declaration order. Strings appear in single quotes, and a
        // null string prints as 'null' (for example msg='null'), while status and processing are
        // unquoted.
        return "PayOrder{" +
                "status=" + status +
                ", msg='" + msg + '\'' +
                ", money='" + money + '\'' +
                ", extendInfo='" + extendInfo + '\'' +
                ", account='" + account + '\'' +
                ", accountname='" + accountname + '\'' +
                ", orderid='" + orderid + '\'' +
                ", processing=" + processing +
                ", productid='" + productid + '\'' +
                ", productname='" + productname + '\'' +
                ", productdesc='" + productdesc + '\'' +
                '}';
    }
}
