/*
 * Holds the app's single ffmpeg library handle. It loads the binary, tracks whether loading
 * finished and whether it succeeded, and builds Observables for cutting audio and reading a file's
 * duration. The command Observables run only when subscribed, through FfmpegCommandOnSubscribe and
 * DurationOnSubscribe, which call back into the ffmpeg field and parseDuration. loadFfmpeg is
 * meant to run before any command is subscribed. Callers can watch getResultSubject or poll
 * isStarted and isSucceeded.
 */
package com.beltavia.voicemsgtotext.data.service.audio;

import android.content.Context;
import android.text.TextUtils;

import com.beltavia.voicemsgtotext.EmptyHooks;
import com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Responsible of communicating with Ffmpeg library.
 */
public class FfmpegWrapper {

  static final String TAG = FfmpegWrapper.class.getSimpleName();

  /**
   * Shared by all calls. parseDuration sets its zone to UTC before each parse so that the parsed
   * time in milliseconds equals the elapsed time.
   */
  private static final DateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");

  private static FfmpegWrapper instance = null;

  private AtomicBoolean started = new AtomicBoolean(false);
  private AtomicBoolean succeeded = new AtomicBoolean(false);
  /**
   * Replays the latest load result to late subscribers: true once loading finishes, false if the
   * device is unsupported.
   */
  private io.reactivex.subjects.BehaviorSubject<Boolean> resultSubject = io.reactivex.subjects.BehaviorSubject.create();

  com.github.hiteshsondhi88.libffmpeg.FFmpeg ffmpeg;

  private FfmpegWrapper(Context context){
      ffmpeg = com.github.hiteshsondhi88.libffmpeg.FFmpeg.getInstance(context);
  }

  /**
   * The Context is used only on the first call.
   */
  public static FfmpegWrapper getInstance(Context context) {
    if (instance == null) {
      instance = new FfmpegWrapper(context);
    }
    return instance;
  }

  public void loadFfmpeg() {
    // Sets a command timeout of 20000 ms, which is 20 seconds.
    ffmpeg.setTimeout(20000L);

    try {
      ffmpeg.loadBinary(new LoadBinaryResponseHandler() {
        @Override public void onStart() {
          EmptyHooks.logEvent(TAG, "onStart");
        }

        @Override public void onFailure() {
          EmptyHooks.logEvent(TAG, "onFailure");
        }
        @Override public void onSuccess() {

          EmptyHooks.logEvent(TAG, "onSuccess");
          markSucceeded();
        }
        @Override public void onFinish() {
          EmptyHooks.logEvent(TAG, "onFinish");
          // Publishes true whether or not onSuccess ran; isSucceeded tells the two cases apart.
          publishResult(true);
        }
      });
    } catch (com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException e) {
      EmptyHooks.logEvent(TAG, "FFmpeg is not supported by device");
      publishResult(false);
    }
  }



  public io.reactivex.Observable<String> cutAudio(File inFile, File outFile, long offset, long maxDuration) {
    return runCommand(
        "-i", inFile.getAbsolutePath(),
        "-ss", Long.toString(offset), "-t", Long.toString(maxDuration),
        "-y",
        "-ac", "1", "-ar", "16000", outFile.getAbsolutePath()
    );
  }

  private io.reactivex.Observable<String> runCommand(final String... command) {
    return io.reactivex.Observable.create(FfmpegCommandOnSubscribe.create(this, command));
  }

  public io.reactivex.Observable<Long> getDuration(File inFile) {
      return io.reactivex.Observable.create(DurationOnSubscribe.create(this, new String[]{"-i", inFile.getAbsolutePath()}));
  }

  // Reads "Duration: HH:mm:ss.xx" from ffmpeg output; drops the fraction and adds one second.
  long parseDuration(String text) {
    EmptyHooks.logEvent(TAG, "getDurationFromString: " + text);
    // Example: output containing Duration: 00:01:05.43, start: 0.0 splits to 00:01:05.43, which is
    // cut at the dot to 00:01:05. That parses to 65000 ms, so 65 + 1 = 66 is returned.
    int beginIndex = TextUtils.indexOf(text, "Duration:");
    // If "Duration:" is absent, indexOf gives -1 and the split or substring below can throw rather
    // than return 0; DurationOnSubscribe passes that on as the stream's error.
    String duration = TextUtils.substring(text, beginIndex, text.length());
    String[] splitArray = TextUtils.split(duration, " ");
    duration = splitArray[1];
    int durationTo = TextUtils.indexOf(duration, ".");
    if (durationTo >= 0)
      duration = duration.substring(0, durationTo);
    EmptyHooks.logEvent(TAG, "timeString >" + duration + "<");
    long seconds = 0;
    try {
      timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
      Date refTime = timeFormat.parse(duration);
      seconds = refTime.getTime() / 1000l;
      EmptyHooks.logEvent(TAG, "seconds : " + seconds);
      seconds = seconds + 1;
    } catch (ParseException e) {
      EmptyHooks.logEvent(TAG, "Error: " + e);
    }
    return seconds;
  }

  private void publishResult(boolean value) {
    // started means loading finished or was refused; it does not mean loading succeeded.
    started.set(true);
    resultSubject.onNext(value);
  }

  private void markSucceeded() {
    succeeded.set(true);
  }

  public boolean isStarted() {
    return started.get();
  }

  public boolean isSucceeded() {
    return succeeded.get();
  }

  public io.reactivex.subjects.BehaviorSubject<Boolean> getResultSubject() {
    return resultSubject;
  }



  public static boolean deleteFile(String pathName) {
    return deleteFile(new File(pathName));
  }

  /**
   * Returns false for null, for a delete that fails and for a delete that throws.
   */
  public static boolean deleteFile(File file) {
    try {
      if (file != null) {
        return file.delete();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return false;
  }
}
