package com.beltavia.voicemsgtotext.data.service.remote;

import a.b.g_2;

import b.ab;
import b.x;

import com.beltavia.voicemsgtotext.data.model.TranscriptionResponse;

import d.a.a.h;
import d.c.f;
import d.c.k;
import d.c.l;
import d.c.o;
import d.c.q;
import d.c.s;
import d.n;

import java.util.concurrent.TimeUnit;

public interface SpeechApi {

    /**
     * The Bearer header is fixed text in the annotation, not taken from a parameter.
     */
    @k(a = "Authorization: Bearer YOUR_API_TOKEN")
    @l
    @o(a = "audio/v2/{lang}")
    g_2<TranscriptionResponse> uploadAudio(@s(a = "lang") String lang,  @q(a = "audiofile") ab file, @q(a = "fcmt") ab token);

    @k(a = "Authorization: Bearer YOUR_API_TOKEN")
    @f(a = "audio/v2/audiotext/{uuid}")
    g_2<TranscriptionResponse> getTranscription(@s(a = "uuid") String uuid);

    class SpeechApiFactory {

        public static SpeechApi createApi(String backendUrl) {

            // Seconds; one timeout is set to two thirds, with integer arithmetic giving 20.
            int timeout = 30;
            x okHttpClient = new x.a_2()
                    .c(timeout, TimeUnit.SECONDS)
                    .b(timeout / 3 * 2, TimeUnit.SECONDS)
                    .a(timeout, TimeUnit.SECONDS)
                    .a();
            n retrofit = new n.a_2()
                    .a(backendUrl)
                    .a(h.a())
                    .a(d.b.a.a_2.a())
                    .a(okHttpClient)
                    .a();
            return retrofit.a(SpeechApi.class);
        }
    }
}
