/*
 * Retrofit endpoint definitions that return RxJava Observables of raw response bodies: form and
 * multipart posts to one shared server path, plus a streaming GET for any URL.
 */
package com.drabevan.yuntrains.network;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

/**
 * API集合
 */

public interface NetworkAPI {

    /**
     * Both routing strings go under the same repeated params[] key, so their order is fixed:
     * routing value first, method name second.
     */
    @POST("Student/Index/getApi")
    @FormUrlEncoded
    Observable<ResponseBody> call(@Field("params[]") String shunt, @Field("params[]") String method, @FieldMap Map<String, String> params);

    @Multipart
    @POST("Student/Index/getApi")
    Observable<ResponseBody> upload(@Part("params[]") RequestBody shunt,
                                    @Part("params[]") RequestBody method,
                                    @PartMap Map<String, RequestBody> params,
                                    @Part MultipartBody.Part file);

    @Streaming
    @GET
    Observable<ResponseBody> downloadFile(@Url String fileUrl);
}
