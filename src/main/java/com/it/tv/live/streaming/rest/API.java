package com.it.tv.live.streaming.rest;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class API {
    /**
     * Builds a new Retrofit instance on every call. The base URL ends in '/' so relative paths
     * like "login.php" resolve under /api/. The system property "api.base.url" points it at
     * another server.
     */
    private static <T> T builder(Class<T> clazz) {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("api.base.url", "https://streaming.example/api/"))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(clazz);
    }

    public static Cetegory category() {
        return builder(Cetegory.class);
    }

    public static Channel channel() {
        return builder(Channel.class);
    }

    public static User user() {
        return builder(User.class);
    }

    public static RequestURL requestURL() { return builder(RequestURL.class); }
}
