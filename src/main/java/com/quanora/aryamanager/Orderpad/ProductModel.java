package com.quanora.aryamanager.Orderpad;

/**
 * One product line of an order, for OpProductAdapter. Note the constructor order: name, price,
 * category, quantity, amount. All are Strings, so a mix-up compiles. amount is quantity × price,
 * e.g. "25.0".
 */
public class ProductModel {
    String name, price, category, quantity, amount;

    public ProductModel(String name, String price, String category, String quantity, String amount) {
        this.name = name;
        this.price = price;
        this.category = category;
        this.quantity = quantity;
        this.amount = amount;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getCategory() {
        return category;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getAmount() {
        return amount;
    }
}
