package com.quanora.aryamanager.Orderpad;

import com.quanora.aryamanager.DCR.DCRDateModel;

/**
 * The order-pad screen's name for a spinner date entry; it is DCRDateModel.
 */
public class OPDateModel extends DCRDateModel {

    public OPDateModel(int id, String value) {
        super(id, value);
    }
}
