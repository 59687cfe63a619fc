/*
 * Holds one retailer row: name, stock list name, sample and gift names with their counts, and a
 * POB value. The only constructor sets every field. The setters allow later edits, which
 * DCRRetailerAdapter shows on the next bind.
 */
package com.quanora.aryamanager.DCR;

public class DCRRetailerModel {
    String fullName, nameOfStockList, sample, gift;
    /**
     * pob_value is a boxed Double and may be null, unlike the int quantities; any caller that
     * unboxes it must handle null first.
     */
    Double pob_value;
    int sample_quantity, gift_quantity;

    /**
     * Strings come first, then the POB value, then the two int quantities, so swapping
     * sample_quantity and gift_quantity in a call still compiles and shows the wrong counts.
     */
    public DCRRetailerModel(String fullName, String nameOfStockList, String sample, String gift, Double pob_value, int sample_quantity, int gift_quantity) {
        this.fullName = fullName;
        this.nameOfStockList = nameOfStockList;
        this.sample = sample;
        this.gift = gift;
        this.pob_value = pob_value;
        this.sample_quantity = sample_quantity;
        this.gift_quantity = gift_quantity;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getNameOfStockList() {
        return nameOfStockList;
    }

    public void setNameOfStockList(String nameOfStockList) {
        this.nameOfStockList = nameOfStockList;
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

    public Double getPob_value() {
        return pob_value;
    }

    public void setPob_value(Double pob_value) {
        this.pob_value = pob_value;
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
