/*
 * Gson model for one subcategory entry, with id, name, image, active flag, owning c_id and order
 * value. Its fields are boxed Integers or Strings, so any key absent from the JSON leaves its
 * field null.
 */
package com.it.tv.live.streaming.model.subCategory;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SubcategoryDetail {
    @SerializedName("s_id")
    @Expose
    private Integer sId;
    @SerializedName("s_name")
    @Expose
    private String sName;
    @SerializedName("s_image")
    @Expose
    private String sImage;
    /**
     * This is an Integer, not a boolean, so test it against a number, and guard against null
     * before unboxing.
     */
    @SerializedName("s_active")
    @Expose
    private Integer sActive;
    @SerializedName("c_id")
    @Expose
    private Integer cId;


    /**
     * The order is kept as a String, so sorting by it directly is lexical: "10" sorts before "9"
     * unless it is parsed to a number first.
     */
    @SerializedName("s_order")
    @Expose
    private String sOrder;

    public Integer getSId() {
        return sId;
    }

    public void setSId(Integer sId) {
        this.sId = sId;
    }

    public String getSName() {
        return sName;
    }

    public void setSName(String sName) {
        this.sName = sName;
    }

    public String getSImage() {
        return sImage;
    }

    public void setSImage(String sImage) {
        this.sImage = sImage;
    }

    public Integer getSActive() {
        return sActive;
    }

    public void setSActive(Integer sActive) {
        this.sActive = sActive;
    }

    public Integer getCId() {
        return cId;
    }

    public void setCId(Integer cId) {
        this.cId = cId;
    }

    public String getSOrder() {
        return sOrder;
    }

    public void setSOrder(String sOrder) {
        this.sOrder = sOrder;
    }

}
