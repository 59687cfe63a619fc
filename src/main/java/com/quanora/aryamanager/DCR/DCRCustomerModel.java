package com.quanora.aryamanager.DCR;

/**
 * One customer entry for DCRCustomerAdapter. All six constructor arguments are Strings, so a
 * swapped pair still compiles. productDetails is returned by getProduct_details and classification
 * by getC_lass.
 */
public class DCRCustomerModel {
    String fullname, address, product_details, c_lass, type, remark;

    public DCRCustomerModel(String fullname, String address, String productDetails, String classification, String type, String remark) {
        this.fullname = fullname;
        this.address = address;
        this.product_details = productDetails;
        this.c_lass = classification;
        this.type = type;
        this.remark = remark;
    }

    public String getFullname() {
        return fullname;
    }

    public String getAddress() {
        return address;
    }

    public String getProduct_details() {
        return product_details;
    }

    public String getC_lass() {
        return c_lass;
    }

    public String getType() {
        return type;
    }

    public String getRemark() {
        return remark;
    }
}
