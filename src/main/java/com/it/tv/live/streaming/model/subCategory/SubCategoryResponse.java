/*
 * Gson model for a subcategory reply, holding a String "Success" flag and the "SubcategoryDetail"
 * list.
 */
package com.it.tv.live.streaming.model.subCategory;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SubCategoryResponse {
    /**
     * The key is capitalised and the value is a String, unlike the lowercase Integer "success" in
     * the channel replies, so compare it as text.
     */
    @SerializedName("Success")
    @Expose
    private String success;
    @SerializedName("SubcategoryDetail")
    @Expose
    private List<SubcategoryDetail> subcategoryDetail = null;

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public List<SubcategoryDetail> getSubcategoryDetail() {
        return subcategoryDetail;
    }

    public void setSubcategoryDetail(List<SubcategoryDetail> subcategoryDetail) {
        this.subcategoryDetail = subcategoryDetail;
    }
}
