/*
 * Mutable order description that a game fills in and passes to pay; SDKManager can hold one as the
 * current order.
 */
package com.mz.libcommon.model;

public class OrderInfo {
    private String cpOrderId;
    /**
     * Held as an int, so it can't carry fractional amounts; no unit is set here.
     */
    private int price;
    private String goodsName;
    private String goodsDesc;

    public String getCpOrderId() {
        return cpOrderId;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsDesc() {
        return goodsDesc;
    }

    public void setGoodsDesc(String goodsDesc) {
        this.goodsDesc = goodsDesc;
    }
}
