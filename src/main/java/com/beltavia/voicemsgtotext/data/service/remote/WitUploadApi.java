/*
 * Retrofit interface that posts one audio slice as a raw mpeg3 body with an Authorization header
 * supplied by the caller. The response is parsed by Gson into a TextPayload. Each call to
 * createApi builds a fresh client with longer timeouts, and AudioTranscriber.uploadFile calls it
 * once per slice.
 */
package com.beltavia.voicemsgtotext.data.service.remote;

import okhttp3.RequestBody;

import com.beltavia.voicemsgtotext.data.model.TextPayload;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;
import retrofit2.Retrofit;

import java.util.concurrent.TimeUnit;

public interface WitUploadApi {

    @Headers("Content-Type: audio/mpeg3")
    @POST
    io.reactivex.Observable<TextPayload> uploadAudioChunk(@Url String path, @Header("Authorization") String token, @retrofit2.http.Body RequestBody file);

    class WitUploadApiFactory {

        public static WitUploadApi createApi() {

            int timeout = 60;
            okhttp3.OkHttpClient okHttpClient = new okhttp3.OkHttpClient.Builder()
                    .connectTimeout(timeout, TimeUnit.SECONDS)
                    .writeTimeout(timeout, TimeUnit.SECONDS)
                    .readTimeout(timeout + timeout / 2, TimeUnit.SECONDS)
                    .build();
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl("https://api.wit.ai/")
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                    .client(okHttpClient)
                    .build();
            return retrofit.create(WitUploadApi.class);
        }
    }
}
