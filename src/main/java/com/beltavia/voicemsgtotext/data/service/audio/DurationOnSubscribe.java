/*
 * Runs an ffmpeg command through the shared FfmpegWrapper and emits the duration in seconds, as
 * parsed from its output by parseDuration. It emits at most one value and sends no completion
 * signal. Parse exceptions and an already-running ffmpeg reach the subscriber as errors.
 */
package com.beltavia.voicemsgtotext.data.service.audio;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import com.beltavia.voicemsgtotext.EmptyHooks;
import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;

final class DurationOnSubscribe implements ObservableOnSubscribe<Long> {

  private final FfmpegWrapper ffmpegWrapper;
  private final String[] command;

  private DurationOnSubscribe(FfmpegWrapper ffmpegWrapper, String[] command) {
    this.ffmpegWrapper = ffmpegWrapper;
    this.command = command;
  }

  public static ObservableOnSubscribe<Long> create(FfmpegWrapper ffmpegWrapper, String[] command) {
    return new DurationOnSubscribe(ffmpegWrapper, command);
  }

  @Override public void subscribe(final ObservableEmitter<Long> e) {
    try {
      ffmpegWrapper.ffmpeg.execute(command, new ExecuteBinaryResponseHandler() {
        @Override public void onFailure(String s) {
          EmptyHooks.logEvent(FfmpegWrapper.TAG, s);
          // ffmpeg given only an input reports failure, yet its output still carries the Duration
          // line. Failure output is therefore parsed exactly like success output.
          onSuccess(s);
        }

        @Override public void onSuccess(String s) {
          try {
            e.onNext(ffmpegWrapper.parseDuration(s));
          } catch (RuntimeException ex) {
            e.onError(ex);
          }
        }
      });
    } catch (FFmpegCommandAlreadyRunningException e1) {
      e.onError(new Throwable("FFmpeg is already running"));
    }
  }
}
