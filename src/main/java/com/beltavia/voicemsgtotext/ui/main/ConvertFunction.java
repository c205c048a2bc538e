/*
 * Connects the ffmpeg duration step to the transcription step of the local path. MainFragment
 * passes an instance to flatMap after getDuration, and apply receives the duration. It reads the
 * language code from the fragment's preferences, asks RemoteConfigManager for a token for that
 * language, and returns what splitAndTranscribe produces, which flatMap then subscribes to. The
 * audio file, output directory and request id are fixed at creation, so one instance serves one
 * request.
 */
package com.beltavia.voicemsgtotext.ui.main;

import java.io.File;

import com.beltavia.voicemsgtotext.R;
import com.beltavia.voicemsgtotext.data.service.audio.AudioTranscriber;
import com.beltavia.voicemsgtotext.data.service.remote.RemoteConfigManager;

final class ConvertFunction implements io.reactivex.functions.Function {
	@SuppressWarnings("WeakerAccess")
	private final MainFragment fragment;

	@SuppressWarnings("WeakerAccess")
	private final AudioTranscriber converter;

	@SuppressWarnings("WeakerAccess")
	private final File audioFile;

	@SuppressWarnings("WeakerAccess")
	private final File outputFile;

	@SuppressWarnings("WeakerAccess")
	private final String requestId;

	/**
	 * Private, so instances come only from create, which returns the raw Function type that the Rx
	 * chain expects.
	 */
	@SuppressWarnings("WeakerAccess")
	private ConvertFunction(
			MainFragment fragment,
			AudioTranscriber converter,
			File audioFile,
			File outputFile,
			String requestId) {
		this.fragment = fragment;
		this.converter = converter;
		this.audioFile = audioFile;
		this.outputFile = outputFile;
		this.requestId = requestId;
	}

	/**
	 * @return Function to transcribe audio file locally.
	 */
	@SuppressWarnings("WeakerAccess")
	public static io.reactivex.functions.Function create(
			MainFragment fragment,
			AudioTranscriber converter,
			File audioFile,
			File outputFile,
			String requestId) {
		return new ConvertFunction(fragment, converter, audioFile, outputFile, requestId);
	}

	/**
	 * Perform converting audio.
	 *
	 * @param audioDuration Result of ffmpeg command, audio duration.
	 * @return Transcription result.
	 */
	@SuppressWarnings({"unchecked", "WeakerAccess"})
	@Override
	public Object apply(Object audioDuration) {
		// This uses the same preference key and default as the remote path, so both paths
		// transcribe in the same language. The fragment must still be attached, since
		// getActivity() is dereferenced.
		String langCode = fragment.preferences.getString(
				fragment.getActivity().getResources().getString(R.string.shared_preference_settings_language),
				fragment.getActivity().getResources().getString(R.string.default_language_code)
		);
		String apiToken = RemoteConfigManager.getInstance(fragment.getContext()).nextToken(langCode);

		// The (long) cast needs getDuration to emit a Long. Any other type throws
		// ClassCastException inside flatMap, and the error then reaches ErrorConsumer.
		return converter.splitAndTranscribe(
				audioFile, outputFile.toString(), (long) audioDuration, requestId, apiToken);
	}
}
