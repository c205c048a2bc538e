package com.beltavia.voicemsgtotext.data.service.remote;

import b.ab;

import com.beltavia.voicemsgtotext.data.model.TextPayload;

import d.a.a.h;
import d.c.i;
import d.c.k;
import d.c.o;
import d.c.x;
import d.n;

import java.util.concurrent.TimeUnit;

public interface WitUploadApi {

    @k(a = "Content-Type: audio/mpeg3")
    @o
    a.b.k<TextPayload> uploadAudioChunk(@x String path, @i(a = "Authorization") String token, @d.c.a_2 ab file);

    class WitUploadApiFactory {

        public static WitUploadApi createApi() {

            // Seconds; the last timeout is one and a half times this, giving 90.
            int timeout = 60;
            b.x okHttpClient = new b.x.a_2()
                    .c(timeout, TimeUnit.SECONDS)
                    .b(timeout, TimeUnit.SECONDS)
                    .a(timeout + timeout / 2, TimeUnit.SECONDS)
                    .a();
            n retrofit = new n.a_2()
                    .a("https://api.wit.ai/")
                    .a(h.a())
                    .a(d.b.a.a_2.a())
                    .a(okHttpClient)
                    .a();
            return retrofit.a(WitUploadApi.class);
        }
    }
}
