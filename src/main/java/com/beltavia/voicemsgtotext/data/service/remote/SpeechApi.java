/*
 * Retrofit description of a transcription backend. uploadAudio posts an audio file and a token as
 * multipart parts for a language, and getTranscription fetches a TranscriptionResponse by uuid.
 * SpeechApiFactory builds a client for a base URL given by the caller, with Gson conversion and
 * RxJava 2 Flowable results.
 */
package com.beltavia.voicemsgtotext.data.service.remote;

import io.reactivex.Flowable;

import okhttp3.RequestBody;
import okhttp3.OkHttpClient;

import com.beltavia.voicemsgtotext.data.model.TranscriptionResponse;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.Retrofit;

import java.util.concurrent.TimeUnit;

public interface SpeechApi {

    @Headers("Authorization: Bearer YOUR_API_TOKEN")
    @Multipart
    @POST("audio/v2/{lang}")
    Flowable<TranscriptionResponse> uploadAudio(@Path("lang") String lang,  @Part("audiofile") RequestBody file, @Part("fcmt") RequestBody token);

    @Headers("Authorization: Bearer YOUR_API_TOKEN")
    @GET("audio/v2/audiotext/{uuid}")
    Flowable<TranscriptionResponse> getTranscription(@Path("uuid") String uuid);

    class SpeechApiFactory {

        public static SpeechApi createApi(String backendUrl) {

            int timeout = 30;
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(timeout, TimeUnit.SECONDS)
                    .writeTimeout(timeout / 3 * 2, TimeUnit.SECONDS)
                    .readTimeout(timeout, TimeUnit.SECONDS)
                    .build();
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(backendUrl)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                    .client(okHttpClient)
                    .build();
            return retrofit.create(SpeechApi.class);
        }
    }
}
