/*
 * Retrofit interface with one body-less POST to get_category.php, parsed into CategoryResponse.
 */
package com.it.tv.live.streaming.rest;

import com.it.tv.live.streaming.model.categoty.CategoryResponse;

import retrofit2.Call;
import retrofit2.http.POST;

public interface Cetegory {

        @POST("get_category.php")
        Call<CategoryResponse> getCategoryResponse();
}
