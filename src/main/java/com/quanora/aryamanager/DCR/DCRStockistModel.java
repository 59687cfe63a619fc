/*
 * Holds one stockist row: name, payment details, and sample and gift names as strings, with order
 * value, sample and gift quantities, sales and stocks as ints. The only constructor sets every
 * field. DCRStockListAdapter reads every field, showing sales and stocks in the row and sending
 * all of them to the detail dialog.
 */
package com.quanora.aryamanager.DCR;

public class DCRStockistModel {
    String fullname, payment_details, sample, gift;
    /**
     * order_value is an int, unlike the retailer's Double POB value, so order values carry no
     * fractional part and wrap silently past 2147483647.
     */
    int order_value, sample_quantity, gift_quantity, sales, stocks;

    /**
     * The five ints follow the four strings in the order order_value, sample_quantity,
     * gift_quantity, sales, stocks; a call that swaps any two still compiles and shows the wrong
     * numbers.
     */
    public DCRStockistModel(String fullname, String payment_details, String sample, String gift, int order_value, int sample_quantity, int gift_quantity, int sales, int stocks) {
        this.fullname = fullname;
        this.payment_details = payment_details;
        this.sample = sample;
        this.gift = gift;
        this.order_value = order_value;
        this.sample_quantity = sample_quantity;
        this.gift_quantity = gift_quantity;
        this.sales = sales;
        this.stocks = stocks;
    }

    public int getSales() {
        return sales;
    }

    public void setStocks(int stocks) {
        this.stocks = stocks;
    }

    public int getStocks() {
        return stocks;
    }

    public void setSales(int sales) {
        this.sales = sales;
    }

    public String getFullname() {
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public String getPayment_details() {
        return payment_details;
    }

    public void setPayment_details(String payment_details) {
        this.payment_details = payment_details;
    }

    public String getSample() {
        return sample;
    }

    public void setSample(String sample) {
        this.sample = sample;
    }

    public String getGift() {
        return gift;
    }

    public void setGift(String gift) {
        this.gift = gift;
    }

    public int getOrder_value() {
        return order_value;
    }

    public void setOrder_value(int order_value) {
        this.order_value = order_value;
    }

    public int getSample_quantity() {
        return sample_quantity;
    }

    public void setSample_quantity(int sample_quantity) {
        this.sample_quantity = sample_quantity;
    }

    public int getGift_quantity() {
        return gift_quantity;
    }

    public void setGift_quantity(int gift_quantity) {
        this.gift_quantity = gift_quantity;
    }
}
