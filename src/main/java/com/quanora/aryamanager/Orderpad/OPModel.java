/*
 * Holds a title and a town-covered string for one entry; OPAdapter shows the title as the row name
 * and the town covered in the address field.
 */
package com.quanora.aryamanager.Orderpad;

public class OPModel {
    String title, townCovered;

    public OPModel() {
    }

    public OPModel(String title, String townCovered) {
        this.title = title;
        this.townCovered = townCovered;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTownCovered() {
        return townCovered;
    }

    public void setTownCovered(String townCovered) {
        this.townCovered = townCovered;
    }


}
