package com.ss.myrechargedmt.model;

public class PinDetails {

    private int position;
    private String productName;
    private String productId;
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

    public void setDescription(String description) {
        this.description = description;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    // The product list shows productName, description and imagePath under these names
    public String getPname() {
        return productName;
    }

    public String getPin() {
        return description;
    }

    public String getSerial() {
        return imagePath;
    }
}
