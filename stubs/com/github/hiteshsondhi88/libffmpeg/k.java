// Stand-in for FFmpeg Android's load-binary response handler, written from this project's calls.
package com.github.hiteshsondhi88.libffmpeg;

public interface k {

    /** Start. */
    void a();

    /** Failure. */
    void b();

    /** Success. */
    void c();

    /** Finish. */
    void d();
}
