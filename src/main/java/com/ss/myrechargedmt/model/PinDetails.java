/*
 * Mutable holder of one selectable product: its name, id, prices, category, description and image
 * path, plus a row position and a selected flag. PinClickListener copies the name, id, pv, mrp and
 * category into its broadcast.
 */
package com.ss.myrechargedmt.model;

public class PinDetails {

    /**
     * Defaults to 0, and selected defaults to false, until their setters run.
     */
    private int position;
    private String productName;
    private String productId;
    /**
     * Amounts are kept as text, so any sum or comparison must parse them first.
     */
    private String mrp;
    private String pv;
    private String category;
    private boolean selected;
    private String description;
    private String imagePath;

    public void setPosition(int position) {
        this.position = position;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getMrp() {
        return mrp;
    }

    public void setMrp(String mrp) {
        this.mrp = mrp;
    }

    public String getPv() {
        return pv;
    }

    public void setPv(String pv) {
        this.pv = pv;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
