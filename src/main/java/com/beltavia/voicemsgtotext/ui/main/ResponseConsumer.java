package com.beltavia.voicemsgtotext.ui.main;

import com.beltavia.voicemsgtotext.R;
import com.beltavia.voicemsgtotext.data.model.TranscriptionResponse;

/**
 * Handles only the upload acknowledgement; the transcription itself arrives later by push
 * broadcast.
 */
final class ResponseConsumer implements io.reactivex.functions.Consumer {
	@SuppressWarnings("WeakerAccess")
	private final MainFragment fragment;

	@SuppressWarnings("WeakerAccess")
	private ResponseConsumer(MainFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * @return Observer for the response to upload audio file request.
	 */
	public static io.reactivex.functions.Consumer create(MainFragment fragment) {
		return new ResponseConsumer(fragment);
	}

	/**
	 * Handle the response to upload audio file request.
	 *
	 * @param response Result of upload audio file request.
	 */
	@Override
	public void accept(Object response) {
		TranscriptionResponse result = (TranscriptionResponse) response;
		// 30 means the upload was accepted; any other code is shown as no result.
		if (Integer.parseInt(result.statusCode) != 30)
			fragment.showErrorMessage(R.string.state_no_result);
	}
}
