/*
 * Error handler of the local transcription chain. It logs the message, clears progress and shows
 * the no-result message on MainFragment.instance when one exists, and deletes the temporary audio
 * copy.
 */
package com.beltavia.voicemsgtotext.ui.main;

import com.beltavia.voicemsgtotext.EmptyHooks;
import com.beltavia.voicemsgtotext.R;
import com.beltavia.voicemsgtotext.data.service.audio.FfmpegWrapper;

final class ErrorConsumer implements io.reactivex.functions.Consumer {
	@SuppressWarnings("WeakerAccess")
	private final String tempPath;

	@SuppressWarnings("WeakerAccess")
	private ErrorConsumer(String tempPath) {
		this.tempPath = tempPath;
	}

	/**
	 * @return Handle error result.
	 */
	public static io.reactivex.functions.Consumer create(String tempPath) {
		return new ErrorConsumer(tempPath);
	}

	/**
	 * Handle error result.
	 *
	 * @param throwable The error.
	 */
	@Override
	public void accept(Object throwable) {
		Throwable e = (Throwable) throwable;
		EmptyHooks.logEvent(MainFragment.TAG, e.getMessage());

		if (MainFragment.instance != null) {
			MainFragment.instance.hideProgress();
			MainFragment.instance.showErrorMessage(R.string.state_no_result);
		}

		// This runs even when there is no fragment, so every failure that reaches here removes the
		// copy.
		FfmpegWrapper.deleteFile(tempPath);
	}
}
