package com.quanora.aryamanager.Orderpad;

import org.json.JSONArray;

/**
 * One order in Activity_OP_Detail's list. The products are kept as the raw JSON array and only
 * parsed when the "view more" dialog opens. The five Strings can be swapped without a compile
 * error; the order is order_from, transporter, order_date, address, bill_no.
 */
public class OPproductsModel {
    String order_from, transporter, order_date, address, bill_no;
    /**
     * Always 0 from the current caller.
     */
    int sample_quantity, gift_quantity;
    JSONArray products;

    public OPproductsModel(String order_from, String transporter, String order_date, String address, String bill_no, int sample_quantity, int gift_quantity, JSONArray products) {
        this.order_from = order_from;
        this.transporter = transporter;
        this.order_date = order_date;
        this.address = address;
        this.bill_no = bill_no;
        this.sample_quantity = sample_quantity;
        this.gift_quantity = gift_quantity;
        this.products = products;
    }

    public String getOrder_from() {
        return order_from;
    }

    public String getTransporter() {
        return transporter;
    }

    public String getOrder_date() {
        return order_date;
    }

    public String getAddress() {
        return address;
    }

    public String getBill_no() {
        return bill_no;
    }

    public int getSample_quantity() {
        return sample_quantity;
    }

    public int getGift_quantity() {
        return gift_quantity;
    }

    public JSONArray getProducts() {
        return products;
    }
}
