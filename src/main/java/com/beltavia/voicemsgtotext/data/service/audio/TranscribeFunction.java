package com.beltavia.voicemsgtotext.data.service.audio;

import a.b.d.e;

import java.io.File;

/**
 * Uploads the cut file for a piece, turning upload errors into a version 10 payload so one piece
 * does not fail the whole join.
 */
final class TranscribeFunction implements e {

    private final AudioTranscriber transcriber;
    private final File file;
    private final String token;

    private TranscribeFunction(AudioTranscriber transcriber, File file, String token) {
      this.transcriber = transcriber;
      this.file = file;
      this.token = token;
    }


    public static e create(AudioTranscriber transcriber, File file, String token) {
        return new TranscribeFunction(transcriber, file, token);
    }

    @Override
    public Object a(Object o) {
        return transcriber.uploadFile(file, token).c(ErrorToResultFunction.getInstance());
    }
}
