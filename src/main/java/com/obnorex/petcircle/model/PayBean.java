/*
 * Mutable data holder for one order row, with count, price and amount as separate strings. Nothing
 * here keeps amount equal to count times price, so callers set all three.
 */
package com.obnorex.petcircle.model;

/**
 * 商品订单里的一行(数量、单价、金额、条码、品名), 拼进支付的 json
 */
public class PayBean {
    private String count;
    private String price;
    /**
     * For count '3' and price '2.50', the caller must set amount to '7.50' itself.
     */
    private String amount;
    private String commodity_barcode;
    private String commodity_pinname;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCommodity_barcode() {
        return commodity_barcode;
    }

    public void setCommodity_barcode(String commodity_barcode) {
        this.commodity_barcode = commodity_barcode;
    }

    public String getCommodity_pinname() {
        return commodity_pinname;
    }

    public void setCommodity_pinname(String commodity_pinname) {
        this.commodity_pinname = commodity_pinname;
    }
}
