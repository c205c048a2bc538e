package com.beltavia.voicemsgtotext.ui.main;

import com.beltavia.voicemsgtotext.data.model.TranscriptionHistoryItem;

/**
 * Runs after a record is saved; the saved id is ignored and the record passed in is what gets
 * shown.
 */
final class InsertTranscriptionConsumer implements io.reactivex.functions.Consumer {
	@SuppressWarnings("WeakerAccess")
	private final MainFragment fragment;

	@SuppressWarnings("WeakerAccess")
	private final TranscriptionHistoryItem transcription;

	@SuppressWarnings("WeakerAccess")
	private InsertTranscriptionConsumer(MainFragment fragment, TranscriptionHistoryItem transcription) {
		this.fragment = fragment;
		this.transcription = transcription;
	}

	/**
	 * @return Observer to add record to the transcript list.
	 */
	public static io.reactivex.functions.Consumer create(MainFragment fragment, TranscriptionHistoryItem transcription) {
		return new InsertTranscriptionConsumer(fragment, transcription);
	}

	/**
	 * Add record to the transcript list.
	 *
	 * @param transcriptionId Not used.
	 */
	@Override
	public void accept(Object transcriptionId) {
		// Goes through the fragment, which adds the record to the last loaded instance.
		fragment.addTranscription(transcription);
	}
}
