/*
 * Success handler of the local transcription chain, receiving a TextPayload. Version 1 hides
 * progress and saves the text as a new history item with status 1. Once it is stored,
 * InsertTranscriptionConsumer adds it to the list. Any other version shows the no-result message.
 * The temp audio copy is deleted in both cases.
 */
package com.beltavia.voicemsgtotext.ui.main;

import java.util.Date;
import java.util.UUID;

import com.beltavia.voicemsgtotext.EmptyHooks;
import com.beltavia.voicemsgtotext.R;
import com.beltavia.voicemsgtotext.data.model.TextPayload;
import com.beltavia.voicemsgtotext.data.model.TranscriptionHistoryItem;
import com.beltavia.voicemsgtotext.data.service.audio.FfmpegWrapper;

final class ResultConsumer implements io.reactivex.functions.Consumer {
	@SuppressWarnings("WeakerAccess")
	private final MainFragment fragment;

	@SuppressWarnings("WeakerAccess")
	private final String tempPath;

	@SuppressWarnings("WeakerAccess")
	private ResultConsumer(MainFragment fragment, String tempPath) {
		this.fragment = fragment;
		this.tempPath = tempPath;
	}

	/**
	 * @return Observer that stores the transcription result.
	 */
	public static io.reactivex.functions.Consumer create(MainFragment fragment, String tempPath) {
		return new ResultConsumer(fragment, tempPath);
	}

	/**
	 * Store transcription result and delete the temporary audio file.
	 *
	 * @param text Transcription result.
	 */
	@Override
	public void accept(final Object text) {
		TextPayload textPayload = (TextPayload) text;
		EmptyHooks.logEvent(MainFragment.TAG, textPayload.text + " - " + textPayload.getVersion());
		if (textPayload.getVersion() == 1) {
			fragment.hideProgress();

			TranscriptionHistoryItem item = new TranscriptionHistoryItem(
					UUID.randomUUID(),
					new Date(),
					1,
					textPayload.text
			);

			// The save goes into the fragment's disposables, so onDestroy cancels a pending save
			// before the list is updated.
			fragment.disposables.add(fragment.transcriptionRepository.save(item).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(InsertTranscriptionConsumer.create(fragment, item)));
		} else
			fragment.showErrorMessage(R.string.state_no_result);

		// This deletes the copy that handleSendAudioLocally made, whichever branch ran above.
		FfmpegWrapper.deleteFile(tempPath);
	}
}
