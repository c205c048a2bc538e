// Stand-in for FFmpeg Android's execute response handler, written from this project's calls.
package com.github.hiteshsondhi88.libffmpeg;

public interface d_2 {

    /** Failure, with ffmpeg's output. */
    void a(String output);

    /** Success, with ffmpeg's output. */
    void b(String output);
}
