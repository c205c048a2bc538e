// Stand-in for FFmpeg Android's execute response handler, written from this project's calls.
package com.github.hiteshsondhi88.libffmpeg;

public class ExecuteBinaryResponseHandler {

    /** Called with ffmpeg's output when the command succeeds. */
    public void onSuccess(String output) {
    }

    /** Called with ffmpeg's output when the command fails. */
    public void onFailure(String output) {
    }
}
