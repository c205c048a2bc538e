// Stand-in for FFmpeg Android's FFmpegNotSupportedException, written from this project's calls.
package com.github.hiteshsondhi88.libffmpeg.exceptions;

public class FFmpegNotSupportedException extends Exception {

    public FFmpegNotSupportedException(String message) {
        super(message);
    }
}
