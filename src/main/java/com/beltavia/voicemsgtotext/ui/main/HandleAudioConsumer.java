package com.beltavia.voicemsgtotext.ui.main;

import android.net.Uri;

import com.beltavia.voicemsgtotext.data.service.audio.FfmpegWrapper;

/**
 * Waits for the ffmpeg setup result before choosing the local or the remote path.
 */
final class HandleAudioConsumer implements io.reactivex.functions.Consumer {
	@SuppressWarnings("WeakerAccess")
	private final MainFragment fragment;

	@SuppressWarnings("WeakerAccess")
	private final Uri uri;

	@SuppressWarnings("WeakerAccess")
	private final FfmpegWrapper ffmpegWrapper;

	@SuppressWarnings("WeakerAccess")
	private HandleAudioConsumer(MainFragment fragment, Uri uri, FfmpegWrapper ffmpegWrapper) {
		this.fragment = fragment;
		this.uri = uri;
		this.ffmpegWrapper = ffmpegWrapper;
	}

	/**
	 * @return Observer that handles the audio once ffmpeg is ready.
	 */
	public static io.reactivex.functions.Consumer create(MainFragment fragment, Uri uri, FfmpegWrapper ffmpegWrapper) {
		return new HandleAudioConsumer(fragment, uri, ffmpegWrapper);
	}

	/**
	 * Handle the audio locally if ffmpeg is usable, remotely otherwise.
	 *
	 * @param ffmpegIsInstalled Result of ffmpeg installation.
	 */
	@Override
	public void accept(Object ffmpegIsInstalled) {
		// Both the emitted flag and the wrapper's support state must be true for local handling.
		fragment.handleAudio(uri, (Boolean) ffmpegIsInstalled && ffmpegWrapper.isSucceeded());
	}
}
