package com.beltavia.voicemsgtotext.data.service.audio;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import com.beltavia.voicemsgtotext.EmptyHooks;
import com.github.hiteshsondhi88.libffmpeg.a.a_2;
import com.github.hiteshsondhi88.libffmpeg.d_2;

/**
 * Both callbacks parse the output, since probing with only an input can be reported as a failure
 * yet still print the duration.
 */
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
      ffmpegWrapper.ffmpeg.a(command, new d_2() {
        @Override public void a(String s) {
          EmptyHooks.logEvent(FfmpegWrapper.TAG, s);
          b(s);
        }

        @Override public void b(String s) {
          try {
            e.onNext(ffmpegWrapper.parseDuration(s));
          } catch (RuntimeException ex) {
            e.onError(ex);
          }
        }
      });
    } catch (a_2 e1) {
      // Only one command can run at a time; a concurrent call fails here.
      e.onError(new Throwable("FFmpeg is already running"));
    }
  }
}
