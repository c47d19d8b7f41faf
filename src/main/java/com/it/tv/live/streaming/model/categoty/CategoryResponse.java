/*
 * Gson wrapper for a success code and the CategoryDetail array. Either getter returns null when
 * the JSON lacks that key, because nothing sets defaults.
 */
package com.it.tv.live.streaming.model.categoty;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Gson body of get_category.php.
 */
public class CategoryResponse {
    @SerializedName("success")
    @Expose
    private Integer success;
    @SerializedName("CategoryDetail")
    @Expose
    private List<CategoryDetail> categoryDetail;

    public Integer getSuccess() {
        return success;
    }

    public List<CategoryDetail> getCategoryDetail() {
        return categoryDetail;
    }
}
