/*
 * Mapping step that deletes one fixed file as a side effect and passes its input value through
 * unchanged.
 */
package com.beltavia.voicemsgtotext.data.service.audio;

import io.reactivex.functions.Function;

import java.io.File;

final class DeleteFileFunction implements Function {

    private final File file;

    private DeleteFileFunction(File aFile) {
        file = aFile;
    }

    public static Function create(File aFile) {
        return new DeleteFileFunction(aFile);
    }

    @Override
    public Object apply(Object o) {
        // The result of the delete is ignored, so a file that cannot be removed does not break the
        // stream.
        FfmpegWrapper.deleteFile(file);
        return o;
    }
}
