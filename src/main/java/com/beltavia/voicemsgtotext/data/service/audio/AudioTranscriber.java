/*
 * Splits an audio file into time slices with ffmpeg, uploads each slice through WitUploadApi and
 * merges the returned texts into one TextPayload. splitAndTranscribe plans the slices from the
 * remote-config limits. transcribeChunk builds one pipeline per slice: cut, upload, fall back on
 * error, then delete the slice file. Observable.zip waits for one result from every slice before
 * ConcatFunction joins them in slice order. One shared instance holds the FfmpegWrapper and
 * RemoteConfigManager.
 */
package com.beltavia.voicemsgtotext.data.service.audio;

import io.reactivex.Observable;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import com.beltavia.voicemsgtotext.EmptyHooks;
import com.beltavia.voicemsgtotext.data.model.TextPayload;
import com.beltavia.voicemsgtotext.data.service.remote.RemoteConfigManager;
import com.beltavia.voicemsgtotext.data.service.remote.WitUploadApi;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AudioTranscriber {

    private static final String TAG = AudioTranscriber.class.getSimpleName();

    private static AudioTranscriber instance = null;

    private FfmpegWrapper ffmpegWrapper;
    private RemoteConfigManager remoteConfig;

    private AudioTranscriber(FfmpegWrapper ffmpegWrapper, RemoteConfigManager remoteConfig) {
        this.ffmpegWrapper = ffmpegWrapper;
        this.remoteConfig = remoteConfig;
    }

    /**
     * Only the first call's arguments are kept; later calls return the same instance whatever they
     * pass.
     */
    public static AudioTranscriber getInstance(FfmpegWrapper ffmpegWrapper, RemoteConfigManager remoteConfig) {
      if (instance == null) {
          instance = new AudioTranscriber(ffmpegWrapper, remoteConfig);
      }
      return instance;
    }

    // Cuts the audio into parts of the configured length (up to the configured maximum)
    // and joins their transcriptions.
    public Observable<TextPayload> splitAndTranscribe (File inFile, String outFileName, long duration, String requestId, String token) {
        List<Observable<TextPayload>> obsList = new ArrayList<>();
        long timeOffset = 0;
        long maxDuration = remoteConfig.getAudioMaxDuration();
        long partDuration = remoteConfig.getAudioPartDuration();

        // Example: duration 25, part 10 and max 60 give slices at offsets 0, 10 and 20, lasting
        // 10, 10 and 5; with max 20 only the first two are made. A duration of 0 makes no slices,
        // and zip over an empty list completes without emitting.
        while (timeOffset < maxDuration && duration > 0) {
            long chunkDuration = duration >= partDuration ? partDuration : duration;
            // Each piece file is named by offset and request id so pieces of one request do not
            // collide.
            obsList.add(transcribeChunk(inFile, outFileName + "/" + timeOffset + "_" + requestId, timeOffset, chunkDuration, token));
            timeOffset += partDuration;
            duration -= partDuration;
        }

        EmptyHooks.logEvent(TAG, "obsList size: " + obsList.size());
        // zip emits once every slice has produced a value and passes the values in list order, so
        // the texts are joined in time order.
        return Observable.zip(obsList, ConcatFunction.getInstance());
    }

    private Observable<TextPayload> transcribeChunk(File inFile, String outFileName, long timeOffset, long maxDuration, String token) {
        File outFile = new File(outFileName + ".mp3");
        // Failures of the cut or the upload become TextPayload(10) before the delete step. The
        // slice file is therefore removed in both cases, and one slice's error does not fail the
        // whole zip.
        return ffmpegWrapper.cutAudio(inFile, outFile, timeOffset, maxDuration)
                .flatMap(TranscribeFunction.create(this, outFile, token))
                .doOnError(PrintErrorConsumer.getInstance())
                .onErrorReturnItem(new TextPayload(10))
                .map(DeleteFileFunction.create(outFile))
                .subscribeOn(io.reactivex.schedulers.Schedulers.single());
    }

    Observable<TextPayload> uploadFile(File file, String token) {
        // A new Retrofit client is built for every upload, and the token is sent in a Bearer
        // Authorization header.
        RequestBody body = RequestBody.create(MediaType.parse("audio/mpeg3"), file);

        return WitUploadApi
                .WitUploadApiFactory
                .createApi()
                .uploadAudioChunk(remoteConfig.getWitUrl(), "Bearer " + token, body)
                .subscribeOn(io.reactivex.schedulers.Schedulers.single());
    }
}
