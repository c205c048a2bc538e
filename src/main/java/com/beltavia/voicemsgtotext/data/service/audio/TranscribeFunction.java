/*
 * flatMap step that runs once a slice is cut: it uploads the fixed slice file and ignores the
 * ffmpeg output text it receives.
 */
package com.beltavia.voicemsgtotext.data.service.audio;

import io.reactivex.functions.Function;

import java.io.File;

final class TranscribeFunction implements Function {

    private final AudioTranscriber transcriber;
    private final File file;
    private final String token;

    private TranscribeFunction(AudioTranscriber transcriber, File file, String token) {
      this.transcriber = transcriber;
      this.file = file;
      this.token = token;
    }


    public static Function create(AudioTranscriber transcriber, File file, String token) {
        return new TranscribeFunction(transcriber, file, token);
    }

    @Override
    public Object apply(Object o) {
        // onErrorReturn turns an upload error into TextPayload(10) through ErrorToResultFunction.
        // A failed upload still yields a value, so the file-delete map after it still runs.
        return transcriber.uploadFile(file, token).onErrorReturn(ErrorToResultFunction.getInstance());
    }
}
