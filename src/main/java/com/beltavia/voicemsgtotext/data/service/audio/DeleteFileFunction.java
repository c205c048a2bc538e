package com.beltavia.voicemsgtotext.data.service.audio;

import a.b.d.e;

import com.beltavia.voicemsgtotext.data.model.TextPayload;

import java.io.File;

/**
 * Removes the temporary piece file and passes the payload through unchanged.
 */
final class DeleteFileFunction implements e {

    private final File file;

    private DeleteFileFunction(File aFile) {
        file = aFile;
    }

    public static e create(File aFile) {
        return new DeleteFileFunction(aFile);
    }

    @Override
    public Object a(Object o) {
        FfmpegWrapper.deleteFile(file);
        return (TextPayload) o;
    }
}
