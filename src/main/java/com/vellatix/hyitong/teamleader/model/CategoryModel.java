/*
 * A plain pair of text fields, the id and the name of one category, each read and written through
 * a getter and setter.
 */
package com.vellatix.hyitong.teamleader.model;

import java.io.Serializable;

/**
 * A course category of the training broadcasts.
 */
public class CategoryModel implements Serializable {
    private String categoryID;
    private String categoryName;

    public String getCategoryID() {
        return categoryID;
    }

    public void setCategoryID(String categoryID) {
        this.categoryID = categoryID;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
}
