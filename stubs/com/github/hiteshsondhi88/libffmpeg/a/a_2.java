// Stand-in for FFmpeg Android's FFmpegCommandAlreadyRunningException, written from this project's calls.
package com.github.hiteshsondhi88.libffmpeg.a;

public class a_2 extends Exception {

    public a_2(String message) {
        super(message);
    }
}
