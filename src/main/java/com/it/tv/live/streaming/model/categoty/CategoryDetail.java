/*
 * Gson model for one category. The cat_id, name and image JSON keys map to private fields that
 * only getters expose, so Gson fills instances and the app only reads them.
 */
package com.it.tv.live.streaming.model.categoty;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One category of get_category.php.
 */
public class CategoryDetail {
    @SerializedName("cat_id")
    @Expose
    private String catId;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("image")
    @Expose
    private String image;

    public String getCatId() {
        return catId;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }
}
