/*
 * Holds one list entry as a title and a town-covered string; the no-argument constructor leaves
 * both null, which TextView.setText in DCRAdapter shows as empty text.
 */
package com.quanora.aryamanager.DCR;

public class DCRModel {
    String title, townCovered;

    public DCRModel() {
    }

    public DCRModel(String title, String townCovered) {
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
