// Stand-in for FFmpeg Android's FFmpegNotSupportedException, written from this project's calls.
package com.github.hiteshsondhi88.libffmpeg.a;

public class b_2 extends Exception {

    public b_2(String message) {
        super(message);
    }
}
