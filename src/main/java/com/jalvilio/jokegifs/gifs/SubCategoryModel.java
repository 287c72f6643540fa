/*
 * Holds one sub-category's numeric id, display name and URL as a mutable value object with a
 * getter and setter for each field, storing only what the constructor or setters receive.
 */
package com.jalvilio.jokegifs.gifs;

public class SubCategoryModel {
    private int id;
    private String subCateName;
    private String subUrl;

    public SubCategoryModel(int id, String subCateName, String subUrl) {
        this.id = id;
        this.subCateName = subCateName;
        this.subUrl = subUrl;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSubCateName() {
        return subCateName;
    }

    public void setSubCateName(String subCateName) {
        this.subCateName = subCateName;
    }

    public String getSubUrl() {
        return subUrl;
    }

    public void setSubUrl(String subUrl) {
        this.subUrl = subUrl;
    }
}
