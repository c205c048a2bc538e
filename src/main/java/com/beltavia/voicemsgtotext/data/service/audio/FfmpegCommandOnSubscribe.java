/*
 * Wraps one ffmpeg command run as an Observable. On success the command's output text is emitted,
 * on failure it becomes the error message, and no completion signal follows the value.
 */
package com.beltavia.voicemsgtotext.data.service.audio;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import com.beltavia.voicemsgtotext.EmptyHooks;
import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;

final class FfmpegCommandOnSubscribe implements ObservableOnSubscribe<String> {

  private final FfmpegWrapper ffmpegWrapper;
  private final String[] command;

  private FfmpegCommandOnSubscribe(FfmpegWrapper ffmpegWrapper, String[] command) {
    this.ffmpegWrapper = ffmpegWrapper;
    this.command = command;
  }

  public static ObservableOnSubscribe<String> create(FfmpegWrapper ffmpegWrapper, String[] command) {
    return new FfmpegCommandOnSubscribe(ffmpegWrapper, command);
  }

  @Override public void subscribe(final ObservableEmitter<String> e) {
    try {
      ffmpegWrapper.ffmpeg.execute(command, new ExecuteBinaryResponseHandler() {
        @Override public void onFailure(String s) {
          // Because the failure output becomes the error message, AudioTranscriber's doOnError
          // prints it before the slice falls back to TextPayload(10).
          e.onError(new Throwable(s));
        }

        @Override public void onSuccess(String s) {
          EmptyHooks.logEvent(FfmpegWrapper.TAG, "onSuccess: " + s);
          e.onNext(s);
        }
      });
    } catch (FFmpegCommandAlreadyRunningException e1) {
      EmptyHooks.logEvent(FfmpegWrapper.TAG, "FFmpeg is already running");
      // A command started while another is still running fails here instead of waiting.
      e.onError(new Throwable("FFmpeg is already running"));
    }
  }
}
