/*
 * Holds two Retrofit clients, one for each base host. Each has its own OkHttp client that carries
 * the shared ServerSetting interceptor and parses JSON bodies with Gson. Each static helper builds
 * a RequestSpec proxy on the matching client and enqueues the call, so the result reaches the
 * caller's Callback asynchronously.
 */
package com.bririlor.libs.api;

import app.net.ServerSetting;
import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiInstance {
    public static Retrofit retrofit = new Retrofit.Builder()
            .baseUrl("https://package-api.example")
            .client(new OkHttpClient.Builder().addInterceptor(ServerSetting.INTERCEPTOR).build())
            .addConverterFactory(GsonConverterFactory.create())
            .build();

    /**
     * Only getRewardAdInfo uses this client, so its request path resolves against this host rather
     * than the package host.
     */
    public static Retrofit adConfigRetrofit=new Retrofit.Builder()
            .baseUrl("https://ad-config.example")
            .client(new OkHttpClient.Builder().addInterceptor(ServerSetting.INTERCEPTOR).build())
            .addConverterFactory(GsonConverterFactory.create())
            .build();
    /**
     * A fresh proxy is created on every call, and enqueue returns before the response arrives.
     */
    public static void getPackageInfo (Callback<ResponsePackageInfo> callback){
        RequestSpec packageInfoSpec = retrofit.create(RequestSpec.class);
        Call<ResponsePackageInfo> packageInfo = packageInfoSpec.getPackageInfo();
        packageInfo.enqueue(callback);
    }

    public static void getRewardAdInfo (Callback<ResponseRewardAdInfo> callback){
        RequestSpec rewardAdInfoSpec = adConfigRetrofit.create(RequestSpec.class);
        Call<ResponseRewardAdInfo> rewardAdInfo = rewardAdInfoSpec.getRewardAdInfo();
        rewardAdInfo.enqueue(callback);
    }
}
