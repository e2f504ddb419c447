/*
 * Plain city record. The id, name and order are read through getters, while parentid and sub are
 * public fields read directly.
 */
package com.dalnetra.data;

/**
 * 城市数据
 */
public class CityData {
    private String id;
    private String categoryname;
    private String category_order;
    public String parentid;
    public String sub;

    public String getId() {
        return id;
    }

    public String getCategoryname() {
        return categoryname;
    }

    public String getCategory_order() {
        return category_order;
    }
}
